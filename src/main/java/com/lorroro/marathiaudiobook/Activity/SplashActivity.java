/*
 * Decides the token state before the first real screen opens. onCreate checks connectivity. If
 * online, it encrypts a base string and hands it to an AsyncTask: doInBackground makes the web
 * call, and onPostExecute runs on the main thread, saves the token through SharedPrefUtil, then
 * calls openDashBoard. If offline, openDashBoard runs at once. Every path ends in openDashBoard,
 * which finishes this activity.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorroro.marathiaudiobook.Common.CheckInternetConnection;
import com.lorroro.marathiaudiobook.Common.EnDecode;
import com.lorroro.marathiaudiobook.NetworkCall.Response;
import com.lorroro.marathiaudiobook.NetworkCall.WebServiceHandler;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

/**
 * The launcher. When online it asks the web service for an access token, sent as the encrypted
 * createBaseString, and saves it under "accesstoken", where every screen reads it. Then, with a
 * token or without one (offline, or the call failed), it opens the dashboard, so that downloads
 * and the playlist open either way.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * These three are assigned in onCreate before the task starts, and onPostExecute relies on
     * sharedPrefUtil being set by then.
     */
    private Context context;
    private SharedPrefUtil sharedPrefUtil;
    private EnDecode enDecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = SplashActivity.this;
        sharedPrefUtil = new SharedPrefUtil(context);
        enDecode = new EnDecode(context);

        if (CheckInternetConnection.isInternetAvailable(context)) {
            // The encrypted string is the only parameter the task receives, and it becomes the
            // single argument to getAccessToken.
            String encryptBaseString = enDecode.encrypt(enDecode.createBaseString(), "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
            new AsynchTaskAccessToken().execute(encryptBaseString);
        } else {
            openDashBoard();
        }
    }

    private void openDashBoard() {
        startActivity(new Intent(context, DashBoardActivity.class));
        // finish takes the launcher off the back stack, so pressing back on the dashboard leaves
        // the app instead of returning here.
        finish();
    }

    class AsynchTaskAccessToken extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            // Runs off the main thread and returns only an outcome code, which onPostExecute
            // compares with WebServiceHandler.SUCCESS.
            return WebServiceHandler.getAccessToken(params[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // 0 means a reply was read; its data is the token when its status is 1.
            if (result == WebServiceHandler.SUCCESS) {
                // The parsed reply is read back from WebServiceHandler, not carried as the task's
                // result, which holds only the code.
                Response response = WebServiceHandler.getResponse();
                if (response.status == Response.STATUS_SUCCESS) {
                    // Only a status-1 reply writes the token. Any other reply leaves an earlier
                    // saved token untouched rather than clearing it.
                    sharedPrefUtil.saveString("accesstoken", response.data);
                }
            }
            openDashBoard();
        }
    }
}
