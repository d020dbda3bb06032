package com.example.jean.jcplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.jean.jcplayer.JcPlayerManager;
import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.model.JcAudio;

import java.util.List;

/**
 * Stand-in for the player library's view (the library is not served by any registry): the calls
 * that the player screens make, handed on to JcPlayerManager. It draws no controls of its own.
 */
public class JcPlayerView extends LinearLayout {

    private JcPlayerManager jcPlayerManager;
    private JcPlayerManagerListener listener;

    public JcPlayerView(Context context) {
        super(context);
    }

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJcPlayerManagerListener(JcPlayerManagerListener listener) {
        this.listener = listener;
    }

    public void initPlaylist(List<JcAudio> playlist, JcPlayerManagerListener listener) {
        jcPlayerManager = JcPlayerManager.getInstance(getContext(), playlist, listener != null ? listener : this.listener);
    }

    public List<JcAudio> getMyPlaylist() {
        return jcPlayerManager.getPlaylist();
    }

    public void playAudio(JcAudio jcAudio) {
        jcPlayerManager.playAudio(jcAudio);
    }

    public void pause() {
        if (jcPlayerManager != null) {
            jcPlayerManager.pauseAudio();
        }
    }

    public void continueAudio() {
        if (jcPlayerManager != null) {
            jcPlayerManager.continueAudio();
        }
    }

    public boolean isPlaying() {
        return jcPlayerManager != null && jcPlayerManager.isPlaying();
    }

    public boolean isPaused() {
        return jcPlayerManager != null && jcPlayerManager.isPaused();
    }

    public void createNotification(int iconResource) {
        if (jcPlayerManager != null) {
            jcPlayerManager.createNotification(iconResource);
        }
    }

    public void kill() {
        if (jcPlayerManager != null) {
            jcPlayerManager.kill();
        }
    }
}
