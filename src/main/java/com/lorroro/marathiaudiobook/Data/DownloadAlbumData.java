/*
 * Holds an album's id, title and description as plain strings with no JSON annotations, built
 * either in one call or empty and then filled through setters.
 */
package com.lorroro.marathiaudiobook.Data;

public class DownloadAlbumData {
    String albid;
    String albTitle;
    String albDescription;

    /**
     * All three fields stay null until a setter fills them.
     */
    public DownloadAlbumData() {

    }

    public DownloadAlbumData(String albid, String albTitle, String albDescription) {
        this.albid = albid;
        this.albTitle = albTitle;
        this.albDescription = albDescription;
    }


    public String getAlbid() {
        return albid;
    }

    public void setAlbid(String albid) {
        this.albid = albid;
    }

    public String getAlbTitle() {
        return albTitle;
    }

    public void setAlbTitle(String albTitle) {
        this.albTitle = albTitle;
    }

    public String getAlbDescription() {
        return albDescription;
    }

    public void setAlbDescription(String albDescription) {
        this.albDescription = albDescription;
    }
}
