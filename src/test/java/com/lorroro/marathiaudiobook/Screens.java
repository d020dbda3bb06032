/*
 * Shared helpers for the Robolectric tests: they start and follow screens, tap and type into
 * views, read lists, dialogs and toasts, and store file rows in the local tables. start is the one
 * place screens are created; it installs the paced AsyncTask executor and records the screen in
 * shown. follow then checks and opens whichever screen the app asked for next. Work that leaves
 * the main thread is awaited by waitUntil, which idles the main looper between checks;
 * waitForReply, waitForScreen and launch build on it. SERVER is created when the class is first
 * used, before any screen starts.
 */
package com.lorroro.marathiaudiobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.lorroro.marathiaudiobook.Activity.DashBoardActivity;
import com.lorroro.marathiaudiobook.Activity.LoginActivity;
import com.lorroro.marathiaudiobook.Activity.SplashActivity;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.webservice.WebServiceStandIn;

/**
 * Drives the app's screens the way a person does, and waits for the work that they hand to other
 * threads (AsyncTask, Filter) to come back to the main looper.
 */
final class Screens {

    /** The web service stand-in, started once for all tests, with the app pointed at it. */
    static final WebServiceStandIn SERVER = serve();

    /**
     * The host's part. On a device the network's latency lets the main thread take each web
     * service reply before the next call overwrites WebServiceHandler's one shared reply; the
     * stand-in here answers at once. So AsyncTask work runs one task at a time, and the next one
     * starts once the main looper has taken the last one's result.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * The worker runs one task, then sleeps in 2 ms steps until the main looper has nothing left.
     * The task's result has thus been delivered before the single worker takes the next task.
     */
    private static final Executor devicePaced = runnable -> worker.execute(() -> {
        runnable.run();
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            sleep(2);
        }
    });

    private Screens() {
    }

    /**
     * An interrupt becomes an AssertionError, so a waiting test fails instead of going on early.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static WebServiceStandIn serve() {
        try {
            WebServiceStandIn server = new WebServiceStandIn(0);
            // Set in the static initializer, so the property is in place before any screen starts,
            // since any call into Screens runs this first.
            System.setProperty("webservice.url", server.url());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void offline() {
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle() {
        // Runs what is already due on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier condition) {
        // 400 rounds of 25 ms give a little over ten seconds before failing. Each round idles the
        // main looper first, so results posted from other threads are delivered before the
        // condition is read.
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(25);
        }
        fail("timed out");
    }

    /** The screen started last, to be closed as the system closes it. */
    static ActivityController<? extends Activity> shown;

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // the host's part: a device has an id
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b3d4e67");
        // Installed on every start, so each screen's AsyncTasks run on the paced worker.
        ShadowPausedAsyncTask.overrideExecutor(devicePaced);
        // setup takes the screen through create, start, resume and becoming visible, as a launch
        // does.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shown = controller;
        T activity = controller.get();
        // Lets the work that the screen posted while starting run before the caller looks at it.
        idle();
        return activity;
    }

    /** Opens the screen that the app started last, with the intent that the app built. */
    static <T extends Activity> T follow(Class<T> screen) {
        // Idle first, so a start request still waiting on the looper is recorded.
        idle();
        // getNextStartedActivity consumes the intent, so successive follows open successive
        // started screens in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Waits for the web service call behind the progress dialog that is showing to come back. */
    static void waitForReply() {
        // Also true when no progress dialog has shown at all, so this returns at once if the
        // screen made no call.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    static void waitForScreen() {
        // peek leaves the intent in place for the follow that comes next.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Starts the app from its launcher and returns the dashboard that it opens. */
    static DashBoardActivity launch() {
        start(SplashActivity.class, new Intent(app(), SplashActivity.class));
        // The splash opens the dashboard from its own work, so the start request is waited for
        // before follow checks its class.
        waitForScreen();
        DashBoardActivity dashboard = follow(DashBoardActivity.class);
        waitForReply();
        return dashboard;
    }

    /** Registers through the login screen and returns it, back on its login form. */
    static LoginActivity register(DashBoardActivity dashboard, String name, String email) {
        drawerItem(dashboard, R.id.reg_login);
        LoginActivity login = follow(LoginActivity.class);
        // The register control switches the login screen to its registration form before those
        // fields are filled.
        click(login.getWindow().getDecorView(), R.id.register);
        type(login, R.id.etUserNameRegister, name);
        type(login, R.id.etEmailReg, email);
        click(login.getWindow().getDecorView(), R.id.registerBtn);
        waitForReply();
        return login;
    }

    static DashBoardActivity logIn(LoginActivity login, String user, String password) {
        type(login, R.id.etUserName, user);
        type(login, R.id.etPassword, password);
        // After the login reply the app starts the dashboard, which follow opens.
        click(login.getWindow().getDecorView(), R.id.loginBtn);
        waitForReply();
        return follow(DashBoardActivity.class);
    }

    /** A new account, registered and logged in from the app's start; returns its dashboard. */
    static DashBoardActivity loggedIn(String email) {
        LoginActivity login = register(launch(), "Asha", email);
        // The password that SERVER recorded for this email at registration, so the address must
        // have been registered just above.
        return logIn(login, email, SERVER.passwordSentTo(email));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The message of the alert dialog (ApplicationDialog) that shows last. */
    static String alert() {
        // Reads the message view of the latest dialog; a dialog without R.id.message makes this
        // throw a NullPointerException.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    static DashBoardActivity dashboard() {
        return start(DashBoardActivity.class, new Intent(app(), DashBoardActivity.class));
    }

    /** The view of one of the dashboard's two tabs. */
    static View tab(DashBoardActivity dashboard, Class<? extends Fragment> tab) {
        // The dashboard holds one fragment in fragment_container, and the tabs are its child
        // fragments, so they are searched there by type.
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
        // performIdentifierAction runs the menu item's action as a tap would, without opening the
        // drawer.
        navigationView.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // A layout pass of 480 by 4000 pixels binds as many rows as fit; without it the
        // RecyclerView has no view holders for row to find. Each call lays out again, so rows show
        // the adapter's latest data.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static View row(View root, int position) {
        // A position beyond what fits in 4000 pixels has no holder, and this throws a
        // NullPointerException.
        return list(root).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the screen's list down, as a person does to refresh it. */
    static void pull(View root) {
        // The listener is SwipeRefreshLayout's private mListener, read by reflection and called
        // directly in place of a drag.
        SwipeRefreshLayout layout = root.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        idle();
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
        // The search view is the action view of the toolbar's action_search item.
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // false sets the text without submitting it, so only the query-text listener reacts.
        searchView.setQuery(query, false);
    }

    /** Taps OK (or any other button) on the dialog that is showing. */
    static void confirm(int which) {
        // The latest dialog must be an androidx AlertDialog, or the cast fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    static void confirm() {
        confirm(DialogInterface.BUTTON_POSITIVE);
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The app's custom toast layout holds its text in tvtext; plain toasts fall back to the
        // text Robolectric recorded.
        TextView custom = toast.getView() == null ? null : toast.getView().findViewById(R.id.tvtext);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Writes a small file into the app's files dir, where downloads go, and returns its path; to
     * Robolectric's MediaPlayer it is a second long.
     */
    static String file(String name) throws IOException {
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 64 zero bytes; Robolectric's MediaPlayer takes the track's length from the info
            // registered below, not from the bytes.
            out.write(new byte[64]);
        }
        // 1000 ms long with no preparation delay, so a track completes after one second of looper
        // time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return file.getPath();
    }

    /** A downloaded file's row, stored with the arguments that the download code passes. */
    static void downloaded(int user, String id, String title, String album, String part) throws IOException {
        // The fifth argument joins album and part with a slash, and the file is named from the
        // title, so two rows with one title share a file.
        new TransactionManager(app()).insert(id, title, "1 MB", "00:30", album + "/" + part, file(title + ".mp3"),
                String.valueOf(user), album, album + " title", album + " about", part, part + " name");
    }

    static void playlisted(int user, String id, String title, String album, String part) throws IOException {
        // The same row shape, written into the playlist table through insertintoPlaylist.
        new TransactionManager(app()).insertintoPlaylist(id, title, "1 MB", "00:30", album + "/" + part, file(title + ".mp3"),
                String.valueOf(user), album, album + " title", album + " about", part, part + " name");
    }
}
