/*
 * Exercises MusicPlayerActivity on JcPlayerManager with three downloaded files and no network.
 * @Before stores user 7's rows One, Two and Three in part P1, each a 1000 ms file to Robolectric's
 * MediaPlayer. The helpers at the bottom turn those rows into the AudioList extra the player
 * receives, with Title naming the track to start from. The tests then drive playback through taps,
 * audio focus callbacks, lifecycle steps and a missing path. They read the player view's state,
 * the title label, notifications and toasts.
 */
package com.lorroro.marathiaudiobook;

import static com.lorroro.marathiaudiobook.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.lorroro.marathiaudiobook.Activity.DownloadAudioFilesActivity;
import com.lorroro.marathiaudiobook.Activity.MusicPlayerActivity;
import com.lorroro.marathiaudiobook.Data.AudioDetails;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * The player screen: the list it is given, from the tapped title on, and how it follows audio
 * focus, the screen's lifecycle and a file that is not there.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Before
    public void downloadedPart() throws Exception {
        // With no active network the tests depend only on the rows stored below.
        offline();
        // The rows are stored for user 7, the same id saved as the session, so the screens read
        // them as this account's.
        new SharedPrefUtil(app()).saveInt("session_id", 7);
        for (String title : new String[]{"One", "Two", "Three"}) {
            // The lower-cased title is the row's id, and file(title + ".mp3") gives each row its
            // own path.
            downloaded(7, title.toLowerCase(), title, "A1", "P1");
        }
    }

    @Test
    public void playsTheDownloadedListFromTheTappedTitleOn() {
        DownloadAudioFilesActivity files = start(DownloadAudioFilesActivity.class,
                new Intent(app(), DownloadAudioFilesActivity.class).putExtra("PartId", "P1"));
        // Row 1 is "Two" in stored order. The player must receive all three tracks but start at
        // the tapped one.
        click(row(files.getWindow().getDecorView(), 1), R.id.tvTitleAD);

        MusicPlayerActivity player = follow(MusicPlayerActivity.class);
        JcPlayerView view = player.findViewById(R.id.jcplayer);
        assertEquals(3, view.getMyPlaylist().size());
        assertEquals("Two", text(player.getWindow().getDecorView(), R.id.tvTitleOfMusic));
        assertTrue(view.isPlaying());

        // Each file lasts 1000 ms to Robolectric's MediaPlayer, so 1100 ms of main-looper time
        // completes "Two". The completion handler then starts the next index, "Three".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("Three", text(player.getWindow().getDecorView(), R.id.tvTitleOfMusic));
    }

    @Test
    public void focusLossPausesAndGainResumes() {
        // Makes the player the top running task, so the in-front check that guards resuming on a
        // gain passes.
        ActivityManager activityManager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), MusicPlayerActivity.class);
        shadowOf(activityManager).setTasks(Collections.singletonList(task));
        MusicPlayerActivity player = player("Two");
        JcPlayerView view = player.findViewById(R.id.jcplayer);
        // The listener attached to the last AudioFocusRequest, the one the player made when it
        // started.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app().getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;

        // A transient loss pauses the current track without stopping it, and a gain continues the
        // same track.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(view.isPaused());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(view.isPlaying());
        assertEquals("Two", text(player.getWindow().getDecorView(), R.id.tvTitleOfMusic));

        // before API 26 the screen itself is the listener, and a gain resumes only in front
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(view.isPaused());
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(view.isPlaying());
    }

    @Test
    public void leavingTheScreenPostsTheNotificationAndDestroyingItKillsThePlayer() {
        // Built here rather than with start, so the test keeps the controller and steps the
        // lifecycle itself.
        ActivityController<MusicPlayerActivity> controller = Robolectric.buildActivity(MusicPlayerActivity.class, intent("One")).setup();
        // idle runs the posted prepare, so "One" is playing before the screen is left.
        idle();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        // Leaving the screen (pause then stop) must post the notification for the current track.
        controller.pause().stop();
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("One", notification.extras.getString(Notification.EXTRA_TITLE));

        JcPlayerView view = controller.get().findViewById(R.id.jcplayer);
        ShadowAudioManager audio = shadowOf((AudioManager) app().getSystemService(Context.AUDIO_SERVICE));
        // Destroying must stop playback, abandon the very focus request it took and cancel the
        // notification.
        controller.destroy();
        assertFalse(view.isPlaying());
        assertSame(audio.getLastAudioFocusRequest().audioFocusRequest, audio.getLastAbandonedAudioFocusRequest());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aFileThatIsGoneShowsAToast() {
        ArrayList<AudioDetails> gone = new ArrayList<>();
        // A path under the files directory where no file was ever written. The manager rejects it
        // before preparing and reports a path error, which the screen shows as the toast below.
        gone.add(new AudioDetails(app().getFilesDir() + "/gone.mp3", "Gone", true, "9"));
        start(MusicPlayerActivity.class, new Intent(app(), MusicPlayerActivity.class)
                .putParcelableArrayListExtra("AudioList", gone).putExtra("Title", "Gone"));
        assertEquals(app().getFilesDir() + "/gone.mp3 with problems", toast());
    }

    private static ArrayList<AudioDetails> tracks() {
        ArrayList<AudioDetails> tracks = new ArrayList<>();
        // Rows come back in stored order, One, Two, Three, which decides the index the player
        // treats as next.
        for (com.lorroro.marathiaudiobook.Data.DownloadAudioData row : new TransactionManager(app()).getAllAudioFiles("7", "P1")) {
            tracks.add(new AudioDetails(row.getAudioPath(), row.getAudioTitle(), true, row.getAudioId()));
        }
        return tracks;
    }

    private static Intent intent(String title) {
        // Title picks the track to start from within AudioList.
        return new Intent(app(), MusicPlayerActivity.class)
                .putParcelableArrayListExtra("AudioList", tracks()).putExtra("Title", title);
    }

    private static MusicPlayerActivity player(String title) {
        return start(MusicPlayerActivity.class, intent(title));
    }
}
