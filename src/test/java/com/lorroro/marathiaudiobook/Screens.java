package com.lorroro.marathiaudiobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lorroro.marathiaudiobook.Activity.DashBoardActivity;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app's screens the way a person does, and waits for the work that they hand to other
 * threads (AsyncTask, Filter) to come back to the main looper.
 */
final class Screens {

    private Screens() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the app started last, with the intent that the app built. */
    static <T extends Activity> T follow(Class<T> screen) {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    static DashBoardActivity dashboard() {
        return start(DashBoardActivity.class, new Intent(app(), DashBoardActivity.class));
    }

    /** The view of one of the dashboard's two tabs. */
    static View tab(DashBoardActivity dashboard, Class<? extends Fragment> tab) {
        Fragment home = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    static void drawerItem(DashBoardActivity dashboard, int id) {
        NavigationView navigationView = dashboard.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static View row(View root, int position) {
        return list(root).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static void search(Activity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        searchView.setQuery(query, false);
    }

    /** Taps OK (or any other button) on the dialog that is showing. */
    static void confirm(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    static void confirm() {
        confirm(DialogInterface.BUTTON_POSITIVE);
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView custom = toast.getView() == null ? null : toast.getView().findViewById(R.id.tvtext);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Writes a small file into the app's files dir, where downloads go, and returns its path. */
    static String file(String name) throws IOException {
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        return file.getPath();
    }

    /** A downloaded file's row, stored with the arguments that the download code passes. */
    static void downloaded(int user, String id, String title, String album, String part) throws IOException {
        new TransactionManager(app()).insert(id, title, "1 MB", "00:30", album + "/" + part, file(title + ".mp3"),
                String.valueOf(user), album, album + " title", album + " about", part, part + " name");
    }

    static void playlisted(int user, String id, String title, String album, String part) throws IOException {
        new TransactionManager(app()).insertintoPlaylist(id, title, "1 MB", "00:30", album + "/" + part, file(title + ".mp3"),
                String.valueOf(user), album, album + " title", album + " about", part, part + " name");
    }
}
