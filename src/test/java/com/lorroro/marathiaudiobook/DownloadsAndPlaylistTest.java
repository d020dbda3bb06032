/*
 * Exercises the offline screens against the app's local database. Each test seeds rows with the
 * Screens helpers downloaded and playlisted, opens screens from the dashboard or directly with an
 * id extra, then checks list counts and row text. logInOffline switches to offline and stores
 * session id 7, so only rows saved for user 7 should appear. nothingBought empties the purchase
 * list after every test, so a purchase set in one test cannot leak into the next.
 */
package com.lorroro.marathiaudiobook;

import static com.lorroro.marathiaudiobook.Screens.*;
import static org.junit.Assert.assertEquals;

import com.lorroro.marathiaudiobook.Activity.AboutApplicationActivity;
import com.lorroro.marathiaudiobook.Activity.DashBoardActivity;
import com.lorroro.marathiaudiobook.Activity.DownloadAudioFilesActivity;
import com.lorroro.marathiaudiobook.Activity.DownloadAudioPartsActivity;
import com.lorroro.marathiaudiobook.Activity.MusicPlayerActivity;
import com.lorroro.marathiaudiobook.Activity.PlayListActivity;
import com.lorroro.marathiaudiobook.Activity.PlayListAudioPartsActivity;
import com.lorroro.marathiaudiobook.Activity.PlayListFilesActivity;
import com.lorroro.marathiaudiobook.Activity.RestoreActivity;
import com.lorroro.marathiaudiobook.Fragment.MyDownloadsAudioFragment;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.billing.BillingStandIn;

/**
 * The jobs that need no server, run offline from the dashboard: My Downloads, the playlist,
 * About and Restore.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsAndPlaylistTest {

    /**
     * Built on app(), the same application context the screens run in, so reads and deletes here
     * act on what they show.
     */
    private final TransactionManager db = new TransactionManager(app());

    @Before
    public void logInOffline() {
        offline();
        // 7 matches the owner id passed to the seeding helpers below. Rows seeded for another id,
        // such as 8, must stay hidden.
        new SharedPrefUtil(app()).saveInt("session_id", 7);
    }

    @After
    public void nothingBought() {
        BillingStandIn.setPurchasesForTest(Arrays.asList());
    }

    @Test
    public void myDownloadsGoesFromAlbumsToPartsToFilesSearchesAndDeletes() throws Exception {
        // Three files for user 7 in album A1, split over parts P1 and P2, plus one file for user 8
        // in A9. The albums list should therefore show exactly one row, and A1 should show two
        // parts.
        downloaded(7, "11", "Chapter One", "A1", "P1");
        downloaded(7, "12", "Chapter Two", "A1", "P1");
        downloaded(7, "13", "Prologue", "A1", "P2");
        downloaded(8, "14", "Not mine", "A9", "P9");

        View downloads = tab(dashboard(), MyDownloadsAudioFragment.class);
        assertEquals(1, list(downloads).getAdapter().getItemCount());
        assertEquals("A1 title", text(row(downloads, 0), R.id.tvTitle));

        row(downloads, 0).performClick();
        DownloadAudioPartsActivity parts = follow(DownloadAudioPartsActivity.class);
        assertEquals(2, list(parts.getWindow().getDecorView()).getAdapter().getItemCount());
        search(parts, "p2");
        // Filtering completes on a later pass, so the count is polled rather than read at once.
        // The lowercase "p2" still matches P2, leaving 1 of the 2 parts.
        waitUntil(() -> list(parts.getWindow().getDecorView()).getAdapter().getItemCount() == 1);
        search(parts, "");
        waitUntil(() -> list(parts.getWindow().getDecorView()).getAdapter().getItemCount() == 2);

        row(parts.getWindow().getDecorView(), 0).performClick();
        DownloadAudioFilesActivity files = follow(DownloadAudioFilesActivity.class);
        View screen = files.getWindow().getDecorView();
        assertEquals(2, list(screen).getAdapter().getItemCount());
        // Capitalised "TWO" still finds "Chapter Two", leaving one of P1's two files.
        search(files, "TWO");
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 1);
        assertEquals("Chapter Two", text(row(screen, 0), R.id.tvTitleAD));

        click(row(screen, 0), R.id.ivDelete);
        // confirm accepts the delete dialog; nothing is removed before that.
        confirm();
        assertEquals("Deleted!!!", toast());
        // The filtered list held only the deleted file, so it drops to 0. One file still remains
        // in P1, as the database read below shows.
        assertEquals(0, list(screen).getAdapter().getItemCount());
        assertEquals(1, db.getAllAudioFiles("7", "P1").size());
        assertEquals("Chapter One", db.getAllAudioFiles("7", "P1").get(0).getAudioTitle());
        // Clearing the search lists the one remaining file, which shows the list is rebuilt from
        // the database after the delete.
        search(files, "");
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 1);
    }

    @Test
    public void playlistGoesFromAlbumsToPartsToFilesAndRemoves() throws Exception {
        // Two playlist files in one part of one album, so the albums and parts screens each show
        // one row and the files screen shows two.
        playlisted(7, "21", "Song A", "A2", "P5");
        playlisted(7, "22", "Song B", "A2", "P5");

        drawerItem(dashboard(), R.id.nav_draw_playlist);
        PlayListActivity albums = follow(PlayListActivity.class);
        assertEquals("A2 title", text(row(albums.getWindow().getDecorView(), 0), R.id.tvTitle));
        row(albums.getWindow().getDecorView(), 0).performClick();
        PlayListAudioPartsActivity parts = follow(PlayListAudioPartsActivity.class);
        assertEquals("P5 name", text(row(parts.getWindow().getDecorView(), 0), R.id.tvPartsTitle));
        row(parts.getWindow().getDecorView(), 0).performClick();
        PlayListFilesActivity files = follow(PlayListFilesActivity.class);
        View screen = files.getWindow().getDecorView();
        assertEquals(2, list(screen).getAdapter().getItemCount());

        click(row(screen, 0), R.id.ivDelete);
        confirm();
        assertEquals("Removed !!!", toast());
        assertEquals(1, list(screen).getAdapter().getItemCount());
        // Removing row 0, Song A, leaves Song B as the part's only playlist row in the database.
        assertEquals("Song B", db.getPlayListFiles("7", "P5").get(0).getAudioTitle());
        click(row(screen, 0), R.id.tvTitleAD);
        // Tapping the one remaining title hands the player a list holding exactly that track under
        // the AudioList extra.
        assertEquals(1, follow(MusicPlayerActivity.class).getIntent().getParcelableArrayListExtra("AudioList").size());
    }

    @Test
    public void playlistPartsRefreshFromThePlaylistNotFromTheDownloads() throws Exception {
        // Album A2 has part P5 in the playlist and part P6 in the downloads. After a pull only P5
        // may show, so a refresh that read the downloads would fail this test.
        playlisted(7, "21", "Song A", "A2", "P5");
        downloaded(7, "23", "Song C", "A2", "P6");
        PlayListAudioPartsActivity parts = start(PlayListAudioPartsActivity.class,
                new Intent(app(), PlayListAudioPartsActivity.class).putExtra("AlbumId", "A2"));
        View screen = parts.getWindow().getDecorView();
        pull(screen);
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals("P5 name", text(row(screen, 0), R.id.tvPartsTitle));
    }

    @Test
    public void aRefreshThatFindsNothingLeavesNoRowShown() throws Exception {
        downloaded(7, "11", "Chapter One", "A1", "P1");
        playlisted(7, "21", "Song A", "A2", "P5");
        // One screen for each list that supports pull-to-refresh, each opened with its album or
        // part id so that it first shows its single seeded row.
        View[] screens = {
                tab(dashboard(), MyDownloadsAudioFragment.class),
                start(DownloadAudioPartsActivity.class, new Intent(app(), DownloadAudioPartsActivity.class).putExtra("AlbumId", "A1")).getWindow().getDecorView(),
                start(DownloadAudioFilesActivity.class, new Intent(app(), DownloadAudioFilesActivity.class).putExtra("PartId", "P1")).getWindow().getDecorView(),
                start(PlayListAudioPartsActivity.class, new Intent(app(), PlayListAudioPartsActivity.class).putExtra("AlbumId", "A2")).getWindow().getDecorView(),
                start(PlayListFilesActivity.class, new Intent(app(), PlayListFilesActivity.class).putExtra("PartId", "P5")).getWindow().getDecorView()};
        // Rows are deleted while the screens stay open, so each still shows its stale row until it
        // is pulled.
        db.deleteAll();
        db.deleteTemp();
        for (View screen : screens) {
            // getChildCount counts row views actually attached, not the adapter's count. An
            // adapter that reports 0 but leaves an old row on screen would therefore still fail
            // this check.
            assertEquals(1, list(screen).getChildCount());
            pull(screen);
            assertEquals(0, list(screen).getChildCount());
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheFeedbackMail() {
        drawerItem(dashboard(), R.id.about);
        AboutApplicationActivity about = follow(AboutApplicationActivity.class);
        assertEquals("Version - 1.0", text(about.getWindow().getDecorView(), R.id.tvVersion));

        click(about.getWindow().getDecorView(), R.id.tvFE);
        // The feedback link starts a chooser that wraps a mail intent. The address is the part of
        // that intent's data URI after its scheme.
        Intent chooser = org.robolectric.Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@audiobooks.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void restoreHasNothingToRestoreUntilSomethingWasBought() {
        DashBoardActivity dashboard = dashboard();
        drawerItem(dashboard, R.id.restore);
        RestoreActivity restore = follow(RestoreActivity.class);
        assertEquals("Nothing to restore: no purchases were found.", text(restore.getWindow().getDecorView(), R.id.tvRestore));

        // Reopening Restore after a purchase is set shows the new text, which proves the screen
        // queries purchases on every creation.
        BillingStandIn.setPurchasesForTest(Arrays.asList("album_1"));
        drawerItem(dashboard, R.id.restore);
        restore = follow(RestoreActivity.class);
        assertEquals("Restored : album_1", text(restore.getWindow().getDecorView(), R.id.tvRestore));
    }
}
