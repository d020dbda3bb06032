/*
 * Shows the main screen: a toolbar, a navigation drawer and an AudioFragment placed in the
 * fragment container. onCreate reads the stored access token and session id and the device's
 * ANDROID_ID, and encrypts the values sent on requests. It then picks the drawer menu from the
 * session id. Drawer selections open other activities, except logout, which runs AsynchTaskLogout
 * against WebServiceHandler. After a successful logout the session id is removed and the dashboard
 * restarts itself, so the new instance builds its drawer again from preferences. The encrypted
 * fields and the progress dialog are shared by onCreate, the drawer handler and the logout task.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.lorroro.marathiaudiobook.Common.ApplicationDialog;
import com.lorroro.marathiaudiobook.Common.CheckInternetConnection;
import com.lorroro.marathiaudiobook.Common.EnDecode;
import com.lorroro.marathiaudiobook.Fragment.AudioFragment;
import com.lorroro.marathiaudiobook.Fragment.MyDownloadsAudioFragment;
import com.lorroro.marathiaudiobook.Fragment.OnlineLibraryAudioFragment;
import com.lorroro.marathiaudiobook.NetworkCall.Response;
import com.lorroro.marathiaudiobook.NetworkCall.WebServiceHandler;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;
import com.google.android.material.navigation.NavigationView;

public class DashBoardActivity extends AppCompatActivity
        implements
        NavigationView.OnNavigationItemSelectedListener,
        AudioFragment.OnFragmentInteractionListener,
        OnlineLibraryAudioFragment.OnFragmentInteractionListener,
        MyDownloadsAudioFragment.OnFragmentInteractionListener{
    boolean isLoggedin =true;
    private EnDecode enDecode;
    /**
     * Encrypted copies of request values, computed once in onCreate before the drawer listener is
     * attached. Logout sends the app id, user id and device id forms from here.
     */
    private String encryptAppId,encryptFcmToken,encryptdeviceId,encryptDevice,encryptUserId;
    private String fcmToken="";
    private String deviceId, device="Android";
    /**
     * Read from the "session_id" preference. The value 0 selects the drawer menu shown without a
     * session.
     */
    private int  userid;
    private String username,password,accessToken;
    private Context context;
    private ApplicationDialog appDialog;
    private SharedPrefUtil sharedPrefUtil;
    /**
     * Created in the logout task's onPreExecute and dismissed in its onPostExecute, so it exists
     * only while a logout request runs.
     */
    private ProgressDialog mProgressDialog;
    private AlertDialog dialog;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        context = this;
        appDialog = new ApplicationDialog();
        sharedPrefUtil = new SharedPrefUtil(context);
        enDecode = new EnDecode(context);
        // The access token is the only request value passed to logout without encryption.
        accessToken = sharedPrefUtil.getString("accesstoken");
        userid = sharedPrefUtil.getInt("session_id");
        // ANDROID_ID identifies this device on the logout request.
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Every value uses the same fixed key and IV, so the same input always gives the same
        // ciphertext.
        encryptAppId = enDecode.encrypt("YOUR_APP_ID", "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptFcmToken = enDecode.encrypt(fcmToken, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptdeviceId = enDecode.encrypt(deviceId, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptDevice = enDecode.encrypt(device, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        // The int session id is encrypted as text, for example 42 becomes "42" before encryption.
        encryptUserId = enDecode.encrypt(String.valueOf(userid), "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");


        Toolbar toolbar = findViewById(R.id.toolbar);
        // Set a Toolbar to replace the ActionBar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The menu is cleared before inflating because inflateMenu adds items to the current menu.
        // Without the clear, the items of both menus could appear together.
        if (userid == 0) {
            navigationView.getMenu().clear(); //clear old inflated items.
            navigationView.inflateMenu(R.menu.menu_drawer_logout); //inflate new items.
        } else {
            navigationView.getMenu().clear(); //clear old inflated items.
            navigationView.inflateMenu(R.menu.activity_dash_board_drawer); //inflate new items.
        }
        System.out.println("LoginId : "+userid);
        navigationView.setNavigationItemSelectedListener(this);

        // The dashboard opens on AudioFragment. Later fragment changes would go through
        // loadFragment, which replaces the container's content rather than stacking it.
        loadFragment(new AudioFragment());
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Each known item id starts its screen. Ids not matched here do nothing except close the
        // drawer below.
        if (id == R.id.nav_draw_profile) {
            startActivity(new Intent(DashBoardActivity.this,MyProfileActivity.class));
        } else if (id == R.id.nav_draw_cahngepass) {
            startActivity(new Intent(DashBoardActivity.this,ChangePasswordActivity.class));
        } else  if (id == R.id.about) {
            startActivity(new Intent(DashBoardActivity.this,AboutApplicationActivity.class));
        } else if (id == R.id.nav_draw_logout) {
            // Logout needs a connection. Without one, only a dialog is shown and the session is
            // kept.
            if (CheckInternetConnection.isInternetAvailable(getApplicationContext())) { // logic for internet connection.is internet connection available
                // The arguments are passed to getLogoutFlag in this order: app id, access token,
                // user id, device id.
                new AsynchTaskLogout().execute(encryptAppId, accessToken, encryptUserId, encryptdeviceId);
            } else {
                appDialog.getApplicationDialog(context, "Connectivity-Error", "#FFD35B", "No Internet Connectivity Found!!!");
            }
        } else if(id == R.id.reg_login){
            startActivity(new Intent(DashBoardActivity.this,LoginActivity.class));
        }else if(id == R.id.restore){
            startActivity(new Intent(DashBoardActivity.this,RestoreActivity.class));
        }else if(id ==R.id.nav_draw_playlist){
            Intent intent = new Intent(DashBoardActivity.this, PlayListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // The drawer closes after every selection. Returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * One empty method meets the callback of all three fragment listener interfaces. Fragment
     * interactions are ignored here.
     */
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Returns false and changes nothing for a null fragment. commitAllowingStateLoss lets the
     * replace run even after state was saved, at the cost that the change may be lost if the
     * activity is restored.
     */
    private boolean loadFragment(Fragment fragment) {
        //switching fragment
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    class AsynchTaskLogout extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
            mProgressDialog.setMessage("Please Wait!");
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... strings) {
            // Runs off the main thread and returns only a result code. The parsed reply is fetched
            // afterwards from WebServiceHandler.getResponse().
            return WebServiceHandler.getLogoutFlag(strings[0], strings[1], strings[2], strings[3]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            mProgressDialog.dismiss();
            // The response is read only when the call itself succeeded. A failed server status
            // shows response.error instead.
            if (result == WebServiceHandler.SUCCESS) {
                Response response = WebServiceHandler.getResponse();
                if (response.status == Response.STATUS_SUCCESS) {// logic for status is equal to 1 or not
                    System.out.println("Result : "+response.data);
                    // The toast uses the custom toast_text layout so the server's message appears
                    // in its tvtext view.
                    Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                    LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    toast.setView(inflater.inflate(R.layout.toast_text,null));
                    TextView tv = toast.getView().findViewById(R.id.tvtext);
                    tv.setText(response.data);
                    toast.show();
                    SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(getApplicationContext());
                    // The session is cleared before the dashboard restarts, so the new instance
                    // reads the updated preferences when it picks its drawer menu.
                    sharedPrefUtil.removeSessionID();
                    Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // This instance finishes and a fresh one starts with CLEAR_TOP, which reruns
                    // onCreate with the new session state.
                    finish();
                    startActivity(intent);

                } else {
                    appDialog.getApplicationDialog(context, "Alert", "#FFD35B", response.error);
                }
            } else if (result == WebServiceHandler.ERROR_SERVER) {
                appDialog.getApplicationDialog(context, "Error-Server", "#FFD35B", "OOPs Something went wrong.Please try after some time...");
            } else if (result == WebServiceHandler.ERROR_NETWORK) {
                appDialog.getApplicationDialog(context, "Error-Network", "#FFD35B", "OOps Something went wrong.Please try after some time...");
            }
        }
    }
}
