package com.example.jean.jcplayer.model;

/**
 * Stand-in for the player library's track (the library is not served by any registry): a title
 * and where to play it from, a URL or a file on the device.
 */
public class JcAudio {

    private final String title;
    private final String path;
    private final boolean url;

    private JcAudio(String title, String path, boolean url) {
        this.title = title;
        this.path = path;
        this.url = url;
    }

    public static JcAudio createFromURL(String title, String url) {
        return new JcAudio(title, url, true);
    }

    public static JcAudio createFromFilePath(String title, String filePath) {
        return new JcAudio(title, filePath, false);
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public boolean isUrl() {
        return url;
    }
}
