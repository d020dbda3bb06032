/*
 * Checks the online library end to end through Screens. Each test launches the app and walks from
 * the dashboard's library tab to an album's parts and then a part's files. It then asserts on
 * rows, labels, toasts, the local TransactionManager tables and SERVER's play and download
 * counters. The helpers at the bottom chain that navigation, and each returns only after the web
 * service reply behind the progress dialog has arrived. filesWithTheFirstDownloaded stores a
 * download row for a fresh account before its files screen loads, and @Before gives Robolectric
 * free space and a playable streamed file.
 */
package com.lorroro.marathiaudiobook;

import static com.lorroro.marathiaudiobook.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.view.View;

import com.lorroro.marathiaudiobook.Activity.AudioFilesActivity;
import com.lorroro.marathiaudiobook.Activity.AudioPartsActivity;
import com.lorroro.marathiaudiobook.Activity.DashBoardActivity;
import com.lorroro.marathiaudiobook.Activity.LoginActivity;
import com.lorroro.marathiaudiobook.Activity.MusicPlayerActivity;
import com.lorroro.marathiaudiobook.Activity.MusicPlayerStremingActivity;
import com.lorroro.marathiaudiobook.Fragment.OnlineLibraryAudioFragment;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/**
 * The online library against the web service stand-in: albums, parts, files, streaming,
 * downloading, and what a downloaded file offers, each from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * One TransactionManager per test instance, read after the app acts, so assertions see the
     * rows that the app's own database code wrote.
     */
    private final TransactionManager db = new TransactionManager(app());

    @Before
    public void host() {
        // the host's part: free space on the data partition, and the stand-in's files as media
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        // SERVER.url() ends in the WebAPI.asmx path, so swapping that suffix gives the server's
        // URL of aai-11-2.wav. It is registered as 1000 ms long with no preparation delay, so
        // Robolectric's MediaPlayer can prepare it when that file is streamed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SERVER.url().replace("/webservice/WebAPI.asmx", "/files/aai-11-2.wav")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void theOnlineLibraryListsTheAlbums() {
        // launch already waited for the album reply, so the library tab's adapter is filled here.
        View library = tab(launch(), OnlineLibraryAudioFragment.class);
        assertEquals(2, list(library).getAdapter().getItemCount());
        assertEquals("Shyamchi Aai", text(row(library, 0), R.id.tvTitle));
        // The duration label is compared as the whole formatted string, prefix included.
        assertEquals("Total Duration - 00:02", text(row(library, 0), R.id.textDuration));
    }

    @Test
    public void aSessionThatTheServiceNoLongerKnowsIsLoggedOut() {
        // A session id that the server never issued; the only requirement on 41 is that the
        // service does not know it.
        new SharedPrefUtil(app()).saveInt("session_id", 41);
        launch();
        assertEquals("Your session has expired. Please log in again.", toast());
        // The app's logout leaves getInt reading 0, the value these tests take as logged out.
        assertEquals(0, new SharedPrefUtil(app()).getInt("session_id"));
        // An expired session must not block the start: the next screen started is still the
        // dashboard.
        follow(DashBoardActivity.class);
    }

    @Test
    public void partsAreListedAndSearched() {
        AudioPartsActivity parts = parts(launch());
        View screen = parts.getWindow().getDecorView();
        assertEquals(2, list(screen).getAdapter().getItemCount());
        // The query is upper case while the title is "Ratra Dusri", so the match must ignore case.
        // The adapter's Filter works off the main thread, hence the polling wait below rather than
        // a single idle.
        search(parts, "DUSRI");
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 1);
        assertEquals("Ratra Dusri", text(row(screen, 0), R.id.tvPartsTitle));
    }

    @Test
    public void filesAreLabelledFromTheDownloadsAndThePlaylist() throws Exception {
        // Row 0 (file 101) is stored as downloaded for this account and row 1 is not, so the two
        // rows show both labellings.
        View screen = filesWithTheFirstDownloaded("isha@example.com").getWindow().getDecorView();
        // The Play label is padded with four spaces on each side, and the assertion compares it
        // exactly.
        assertEquals("    Play    ", text(row(screen, 0), R.id.tvDownload));
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.tvAddPlaylist).getVisibility());
        assertEquals("Add To Playlist", text(row(screen, 0), R.id.tvAddPlaylist));
        assertEquals("Download", text(row(screen, 1), R.id.tvDownload));
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.tvAddPlaylist).getVisibility());
    }

    @Test
    public void streamingAFileReportsThePlay() {
        View screen = files(loggedIn("dev@example.com")).getWindow().getDecorView();
        // Tapping the title of a file that is not downloaded streams it; row 1 is file 102.
        click(row(screen, 1), R.id.tvFilesTitle);
        MusicPlayerStremingActivity player = follow(MusicPlayerStremingActivity.class);
        // The play report is a separate web service call, so its counter is polled.
        waitUntil(() -> SERVER.playCount("102") == 1);
        assertEquals("Ratra Pahili - 2", text(player.getWindow().getDecorView(), R.id.tvTitleOfMusic));

        ShadowAudioManager audio = shadowOf((AudioManager) app().getSystemService(Context.AUDIO_SERVICE));
        // shown is the streaming screen that follow started. Closing it as the system does must
        // give back the very focus request it took, which assertSame checks by identity.
        shown.pause().stop().destroy();
        assertSame(audio.getLastAudioFocusRequest().audioFocusRequest, audio.getLastAbandonedAudioFocusRequest());
    }

    @Test
    public void refreshingTheFilesKeepsOneTrackARowInTheStreamingQueue() {
        View screen = files(launch()).getWindow().getDecorView();
        // pull calls the list's refresh listener directly, and waitForReply waits for the reload
        // before the row is tapped.
        pull(screen);
        waitForReply();
        click(row(screen, 0), R.id.tvFilesTitle);
        MusicPlayerStremingActivity player = follow(MusicPlayerStremingActivity.class);
        // The AudioList extra must hold exactly as many tracks as the list has rows after the
        // reload, so a refresh that left extra entries in the queue fails here.
        assertEquals(list(screen).getAdapter().getItemCount(),
                player.getIntent().getParcelableArrayListExtra("AudioList").size());
    }

    @Test
    public void downloadingSavesTheFileStoresItsRowRelabelsItAndReportsIt() {
        AudioFilesActivity files = files(loggedIn("gita@example.com"));
        // After logIn, session_id holds the account's user id, which keys the downloads table.
        int user = new SharedPrefUtil(app()).getInt("session_id");
        click(row(files.getWindow().getDecorView(), 0), R.id.tvDownload);
        // The download runs on the paced AsyncTask worker in Screens, so SERVER's counter is
        // polled until the one fetch of file 101 lands.
        waitUntil(() -> SERVER.downloadCount("101") == 1);
        assertEquals("Download Completed !!!", toast());

        File saved = new File(app().getFilesDir(), "aai-11-1.wav");
        // More than 44 bytes, the size of a plain WAV header, means audio data was written and not
        // just a header.
        assertTrue(saved.length() > 44);
        // The stored path must be the saved file's, since a downloaded track is later played from
        // the path in its row.
        assertEquals(saved.getPath(), db.getAudioFilesDetails("101", String.valueOf(user)).path);
        // Only the tapped row is fetched.
        assertEquals(0, SERVER.downloadCount("102"));
        // The screen relabels after reloading behind a progress dialog, so the row is fetched
        // again only after that reply.
        waitForReply();
        View row = row(files.getWindow().getDecorView(), 0);
        assertEquals("    Play    ", text(row, R.id.tvDownload));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvAddPlaylist).getVisibility());
    }

    @Test
    public void downloadingWithoutSpaceOrWithoutLoggingInIsRefused() {
        // reset drops the free space registered in @Before, so the app finds no room and must
        // refuse the download.
        ShadowStatFs.reset();
        AudioFilesActivity files = files(loggedIn("hari@example.com"));
        click(row(files.getWindow().getDecorView(), 0), R.id.tvDownload);
        waitUntil(() -> "There is insufficient space in your device".equals(toast()));
        // A refused download stores nothing for the account in part 11.
        assertEquals(0, db.getAllAudioFiles(String.valueOf(new SharedPrefUtil(app()).getInt("session_id")), "11").size());

        // removeSessionID logs out, and the second launch reaches the same file as a guest.
        new SharedPrefUtil(app()).removeSessionID();
        files = files(launch());
        click(row(files.getWindow().getDecorView(), 0), R.id.tvDownload);
        // The refusal is read right after the tap, with no wait, and it must lead to the login
        // screen.
        assertEquals("You are not Logged In , Please Login to access this content!!!", toast());
        follow(LoginActivity.class);
    }

    @Test
    public void aDownloadedFilePlaysFromTheFilesListAndItsPlayIsReported() throws Exception {
        AudioFilesActivity files = filesWithTheFirstDownloaded("jai@example.com");
        // On a downloaded row the same button reads Play and opens the local player instead of
        // downloading.
        click(row(files.getWindow().getDecorView(), 0), R.id.tvDownload);
        MusicPlayerActivity player = follow(MusicPlayerActivity.class);
        assertEquals("Ratra Pahili - 1", text(player.getWindow().getDecorView(), R.id.tvTitleOfMusic));
        // Playing a downloaded file is reported to the server like a stream, here for file 101.
        waitUntil(() -> SERVER.playCount("101") == 1);
    }

    @Test
    public void aDownloadedFileIsAddedToThePlaylist() throws Exception {
        AudioFilesActivity files = filesWithTheFirstDownloaded("kavya@example.com");
        String user = String.valueOf(new SharedPrefUtil(app()).getInt("session_id"));
        click(row(files.getWindow().getDecorView(), 0), R.id.tvAddPlaylist);
        assertEquals("Added !!!", toast());
        // The playlist row is keyed by the account's id and part 11, and holds file 101.
        assertEquals("101", db.getPlayListFiles(user, "11").get(0).getAudioId());
        // The label changes only after the screen reloads behind its progress dialog.
        waitForReply();
        assertEquals("Added to Playlist", text(row(files.getWindow().getDecorView(), 0), R.id.tvAddPlaylist));
    }

    /** A new account's files screen of part 11, its first file stored as the download code stores it. */
    private static AudioFilesActivity filesWithTheFirstDownloaded(String email) throws Exception {
        // Logging in first sets session_id, so the row below is stored for this new account.
        DashBoardActivity dashboard = loggedIn(email);
        // Id 101, album "1" and part "11" are the ids the files screen looks up for its first row,
        // so that row reads as downloaded.
        downloaded(new SharedPrefUtil(app()).getInt("session_id"), "101", "Ratra Pahili - 1", "1", "11");
        // The files screen is opened only after the row exists, because it labels its rows when it
        // loads.
        return files(dashboard);
    }

    private static AudioPartsActivity parts(DashBoardActivity dashboard) {
        // Taps the first album in the library tab.
        row(tab(dashboard, OnlineLibraryAudioFragment.class), 0).performClick();
        AudioPartsActivity parts = follow(AudioPartsActivity.class);
        // The parts are fetched behind a progress dialog, and returning before the reply would
        // leave the list empty.
        waitForReply();
        return parts;
    }

    private static AudioFilesActivity files(DashBoardActivity dashboard) {
        // Opens the first part's files the same way, waiting for that reply before returning.
        row(parts(dashboard).getWindow().getDecorView(), 0).performClick();
        AudioFilesActivity files = follow(AudioFilesActivity.class);
        waitForReply();
        return files;
    }
}
