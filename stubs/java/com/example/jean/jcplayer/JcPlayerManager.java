/*
 * Plays a playlist through android.media.MediaPlayer, with one manager kept per application
 * context. getInstance swaps in the caller's playlist and listener. playAudio checks the path,
 * prepares asynchronously and starts once prepared; on completion it moves to the next index or
 * stops. playState gates pause and continue and drives the once-a-second time updates. kill
 * releases the player, cancels the notification and clears the instance. In this stub a missing
 * file or a non-http URL goes to onPathError without playing, and the notification carries only
 * the title and a status line.
 */
package com.example.jean.jcplayer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.JcStatus.PlayState;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the player library's engine (the library is not served by any registry). It plays
 * a playlist through android.media.MediaPlayer, one track after another, and tells the listener
 * as playback goes. There is one player for the app.
 */
public class JcPlayerManager {

    private static final String CHANNEL_ID = "jcplayer";
    private static final int NOTIFICATION_ID = 1001;
    private static final long TIME_UPDATE_MS = 1000;

    private static JcPlayerManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<JcAudio> playlist;
    private JcPlayerManagerListener listener;
    private MediaPlayer mediaPlayer;
    private JcAudio currentAudio;
    private PlayState playState = PlayState.STOP;

    private final Runnable timeUpdate = new Runnable() {
        @Override
        public void run() {
            if (playState == PlayState.PLAY) {
                listener.onTimeChanged(status());
                handler.postDelayed(this, TIME_UPDATE_MS);
            }
        }
    };

    private JcPlayerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The app's one player, now playing from this playlist and reporting to this listener.
     */
    public static JcPlayerManager getInstance(Context context, List<JcAudio> playlist, JcPlayerManagerListener listener) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new JcPlayerManager(context);
        }
        instance.playlist = playlist;
        instance.listener = listener;
        return instance;
    }

    public List<JcAudio> getPlaylist() {
        return playlist;
    }

    /**
     * A missing file or a URL that is not http(s) goes to the listener's onPathError, if it has
     * one; anything else is prepared and played.
     */
    public void playAudio(final JcAudio audio) {
        if (!isValidPath(audio)) {
            if (listener instanceof OnInvalidPathListener) {
                ((OnInvalidPathListener) listener).onPathError(audio);
            }
            return;
        }
        releasePlayer();
        currentAudio = audio;
        playState = PlayState.PREPARING;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                playState = PlayState.PLAY;
                listener.onPreparedAudio(status());
                listener.onPlaying(status());
                handler.postDelayed(timeUpdate, TIME_UPDATE_MS);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletedAudio();
                int next = playlist.indexOf(currentAudio) + 1;
                if (next > 0 && next < playlist.size()) {
                    playAudio(playlist.get(next));
                } else {
                    playState = PlayState.STOP;
                    listener.onStopped(status());
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playState = PlayState.STOP;
                listener.onJcpError(new IllegalStateException("Cannot play " + audio.getTitle() + " (error " + what + ")"));
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(audio.getPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            playState = PlayState.STOP;
            listener.onJcpError(e);
        }
    }

    public void pauseAudio() {
        if (playState == PlayState.PLAY) {
            mediaPlayer.pause();
            playState = PlayState.PAUSE;
            listener.onPaused(status());
        }
    }

    public void continueAudio() {
        if (playState == PlayState.PAUSE) {
            mediaPlayer.start();
            playState = PlayState.PLAY;
            listener.onContinueAudio(status());
            handler.postDelayed(timeUpdate, TIME_UPDATE_MS);
        }
    }

    public boolean isPlaying() {
        return playState == PlayState.PLAY;
    }

    public boolean isPaused() {
        return playState == PlayState.PAUSE;
    }

    /**
     * Posts the player's notification: the current track's title and whether it plays or is
     * paused.
     */
    public void createNotification(int iconResource) {
        if (currentAudio == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
        }
        notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconResource)
                .setContentTitle(currentAudio.getTitle())
                .setContentText(playState == PlayState.PAUSE ? "Paused" : playState == PlayState.STOP ? "Stopped" : "Playing")
                .build());
    }

    /**
     * Stops and releases the player and removes its notification; the next getInstance starts a
     * new one.
     */
    public void kill() {
        releasePlayer();
        playState = PlayState.STOP;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        if (instance == this) {
            instance = null;
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(timeUpdate);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private boolean isValidPath(JcAudio audio) {
        String path = audio.getPath();
        if (path == null) {
            return false;
        }
        if (audio.isUrl()) {
            return path.startsWith("http://") || path.startsWith("https://");
        }
        return new File(path).isFile();
    }

    private JcStatus status() {
        return new JcStatus(currentAudio, playState);
    }
}
