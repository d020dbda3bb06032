package com.example.jean.jcplayer;

import com.example.jean.jcplayer.general.JcStatus;

/**
 * Stand-in for the player library's listener: JcPlayerManager calls it as playback goes.
 */
public interface JcPlayerManagerListener {
    void onPreparedAudio(JcStatus status);

    void onCompletedAudio();

    void onPaused(JcStatus status);

    void onContinueAudio(JcStatus status);

    void onPlaying(JcStatus status);

    void onTimeChanged(JcStatus status);

    void onStopped(JcStatus status);

    void onJcpError(Throwable throwable);
}
