package com.example.jean.jcplayer.general;

import com.example.jean.jcplayer.model.JcAudio;

/**
 * Stand-in for the player library's status: the track that a listener call is about, and the
 * state the player is in.
 */
public class JcStatus {

    public enum PlayState {
        PREPARING, PLAY, PAUSE, STOP
    }

    private final JcAudio jcAudio;
    private final PlayState playState;

    public JcStatus(JcAudio jcAudio, PlayState playState) {
        this.jcAudio = jcAudio;
        this.playState = playState;
    }

    public JcAudio getJcAudio() {
        return jcAudio;
    }

    public PlayState getPlayState() {
        return playState;
    }
}
