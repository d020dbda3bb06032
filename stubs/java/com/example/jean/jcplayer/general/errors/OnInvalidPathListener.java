package com.example.jean.jcplayer.general.errors;

import com.example.jean.jcplayer.model.JcAudio;

/**
 * Stand-in for the player library's bad-path callback, made to a playlist listener that also
 * implements it when a track's file is missing or its URL is not http(s).
 */
public interface OnInvalidPathListener {
    void onPathError(JcAudio jcAudio);
}
