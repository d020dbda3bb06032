/*
 * Checks the app's start: launching saves an access token and loads the albums with it. A token
 * the service refuses ends in an error alert and an empty list, and with no network the dashboard
 * still opens on the stored downloads.
 */
package com.lorroro.marathiaudiobook;

import static com.lorroro.marathiaudiobook.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lorroro.marathiaudiobook.Activity.DashBoardActivity;
import com.lorroro.marathiaudiobook.Fragment.MyDownloadsAudioFragment;
import com.lorroro.marathiaudiobook.Fragment.OnlineLibraryAudioFragment;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the access token from the web service stand-in, then the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theStartSavesTheIssuedTokenAndTheDashboardListsTheAlbumsWithIt() {
        DashBoardActivity dashboard = launch();
        assertNotNull(new SharedPrefUtil(app()).getString("accesstoken"));
        assertEquals(2, list(tab(dashboard, OnlineLibraryAudioFragment.class)).getAdapter().getItemCount());
    }

    @Test
    public void aTokenThatTheServiceDidNotIssueIsRefused() {
        new SharedPrefUtil(app()).saveString("accesstoken", "made-up");
        // Started directly, skipping the splash, so the made-up token is the one the dashboard
        // sends.
        DashBoardActivity dashboard = start(DashBoardActivity.class, new Intent(app(), DashBoardActivity.class));
        waitForReply();
        assertEquals("OOPs Something went wrong!!! Please try again...", alert());
        assertEquals(0, list(tab(dashboard, OnlineLibraryAudioFragment.class)).getAdapter().getItemCount());
    }

    @Test
    public void offlineTheStartStillOpensTheDashboardWithTheDownloads() throws Exception {
        offline();
        // Stored for user 0, the id the app reads when no one is logged in, so the downloads tab
        // shows it to a guest.
        downloaded(0, "11", "Chapter One", "A1", "P1");
        DashBoardActivity dashboard = launch();
        // Offline, the start obtains no token.
        assertNull(new SharedPrefUtil(app()).getString("accesstoken"));
        assertEquals(1, list(tab(dashboard, MyDownloadsAudioFragment.class)).getAdapter().getItemCount());
    }
}
