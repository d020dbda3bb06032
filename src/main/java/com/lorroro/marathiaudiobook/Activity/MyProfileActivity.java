/*
 * Shows the logged-in user's profile and lets them change their name. onCreate reads the session
 * id and access token from shared preferences and encrypts the app id once. It then either shows a
 * not-logged-in toast, when the id is 0, or calls getData. getData and the Update button each
 * check connectivity, encrypt their fields and start an AsyncTask that calls a static
 * WebServiceHandler method off the main thread. Both tasks share the single mProgressDialog field,
 * which onPreExecute creates and onPostExecute dismisses, and both read the outcome through
 * WebServiceHandler.getResponse() to fill views or show a dialog.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorroro.marathiaudiobook.Common.ApplicationDialog;
import com.lorroro.marathiaudiobook.Common.CheckInternetConnection;
import com.lorroro.marathiaudiobook.Common.EnDecode;
import com.lorroro.marathiaudiobook.NetworkCall.Response;
import com.lorroro.marathiaudiobook.NetworkCall.WebServiceHandler;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends AppCompatActivity {

    private TextView TVName, TVMobile, TVEmail, TVRenewDate, TVPurchaseDate,TVType;
    private Button BTNUpdate;
    private EditText ETName;
    private ProgressDialog mProgressDialog;
    private ApplicationDialog appDialog;
    private Context context;
    private SharedPrefUtil sharedPrefUtil;
    private EnDecode enDecode;
    /**
     * accessToken comes from preferences and is sent as read, without encryption. encryptAppId is
     * computed once in onCreate and reused by both requests. encryptUserId is set only inside
     * getData.
     */
    private String accessToken, encryptAppId,encryptUserId;
    /**
     * Session id from preferences; onCreate treats the value 0 as not logged in and skips the
     * profile fetch.
     */
    private int userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }

        TVName = findViewById(R.id.tvName);
        TVType = findViewById(R.id.tvUserType);
        ETName = findViewById(R.id.etName);
        TVMobile = findViewById(R.id.tvMobile);
        TVEmail = findViewById(R.id.tvEmail);
        BTNUpdate = findViewById(R.id.btnUpdate);



        context = this;
        appDialog = new ApplicationDialog();
        sharedPrefUtil = new SharedPrefUtil(context);
        enDecode = new EnDecode(context);

        userID = sharedPrefUtil.getInt("session_id");
        accessToken = sharedPrefUtil.getString("accesstoken");


        // The app id is encrypted before the login check, so the value is ready for the Update
        // button in both branches below.
        encryptAppId = enDecode.encrypt("YOUR_APP_ID", "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        // Only the initial fetch depends on this check; the Update listener further down is
        // attached whether or not the user is logged in.
        if (userID == 0) {
            // The toast is created with empty text and its view is then swapped for the toast_text
            // layout, so the message has to be written into that layout's tvtext view. The same
            // pattern recurs for every toast in these screens.
            Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);

            //set custom layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toast.setView(inflater.inflate(R.layout.toast_text, null));

            // initiate view
            TextView toastTV = toast.getView().findViewById(R.id.tvtext);

            toastTV.setText("You are not Logged In , Please Login to access this content!!!");
            toast.show();
        } else {
            getData();
        }
        BTNUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is not editable here. It is whatever TVEmail currently shows, which
                // AsyncGetData fills from the server, so the update sends back the loaded email
                // alongside the new name.
                String name = ETName.getText().toString();
                String email = TVEmail.getText().toString();

                // Only the name is validated. An empty field shows a toast and no request is sent.
                if (name == null || name.equals("")) {
                    Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                    //set custom layout
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    toast.setView(inflater.inflate(R.layout.toast_text, null));
                    // initiate view
                    TextView toastTV = toast.getView().findViewById(R.id.tvtext);
                    toastTV.setText("Please Enter User Name !!!");
                    toast.show();
                } else {
                    // Each field is encrypted separately with the same key and IV strings that are
                    // used for the app id and the user id.
                    String encryptName = enDecode.encrypt(name, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                    String encryptEmail = enDecode.encrypt(email, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                    String encryptId = enDecode.encrypt(String.valueOf(userID), "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                    // Connectivity is checked at click time. Without a connection, only the dialog
                    // appears and no task starts.
                    boolean isInternet = CheckInternetConnection.isInternetAvailable(getApplicationContext());
                    if (isInternet) {
                        AsynchTaskUpdateProfile task = new AsynchTaskUpdateProfile();
                        // The array order must match getUpdateprofile(params[0..4]): user id,
                        // name, email, app id, then the plain token.
                        task.execute(new String[]{encryptId, encryptName, encryptEmail, encryptAppId, accessToken});
                    } else {

                        appDialog.getApplicationDialog(context, "Connectivity-Error", "#FFD35B", "No Internet Connectivity Found!!!");
                    }
                }


            }
        });
    }

    /**
     * Fetches the profile, provided a connection is available. The user id is encrypted here, on
     * each call, rather than once in onCreate.
     */
    public void getData() {
        boolean isInternet = CheckInternetConnection.isInternetAvailable(context);
        if (isInternet) {
            encryptUserId = enDecode.encrypt(String.valueOf(userID), "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
            System.out.println("Data1:" + encryptAppId);
            System.out.println("Data1:" + encryptUserId);
            // The argument order app id, token, user id must match the
            // getMyProfileContent(params[0], params[1], params[2]) call in doInBackground.
            new AsyncGetData().execute(new String[]{encryptAppId, accessToken, encryptUserId});
        } else {
            appDialog.getApplicationDialog(context, "Connectivity-Error", "#FFD35B", "No Internet Connectivity Found!!!");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            // The toolbar's up arrow closes this screen; any other item falls through to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Loads the profile in the background and copies the returned user fields into the views on
     * the main thread.
     */
    class AsyncGetData extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run creates a new dialog and stores it in the shared field. onPostExecute
            // dismisses whatever that field holds when it runs.
            mProgressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
            mProgressDialog.setMessage("Please Wait!");
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Returns only a status code. The response body is fetched separately through
            // WebServiceHandler.getResponse() in onPostExecute.
            return WebServiceHandler.getMyProfileContent(params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            mProgressDialog.dismiss();
            // There are two levels of checks: first the transport code, then resp.status. A code
            // that is not SUCCESS, ERROR_SERVER or ERROR_NETWORK only dismisses the progress
            // dialog and shows nothing.
            if (result == WebServiceHandler.SUCCESS) {
                Response resp = WebServiceHandler.getResponse();
                if (resp.status == Response.STATUS_SUCCESS) {
                    try {
                        // resp.data must be a JSON object with a "Users" array. Each element
                        // overwrites the same views, so with two users the second one's values
                        // remain, and an empty array leaves the views untouched. A missing key
                        // throws JSONException, which is only printed; an element is applied only
                        // after all five reads on it succeed.
                        JSONObject res = new JSONObject(resp.data);
                        System.out.println("Result : " + res.toString());
                        JSONArray Users = res.getJSONArray("Users");
                        for (int i = 0; i < Users.length(); i++) {
                            JSONObject usr = Users.getJSONObject(i);
                            usr.getString("UserId");
                            String uName = usr.getString("UserName");
                            String uEmail = usr.getString("EmailId");
                            String uMobile = usr.getString("MobileNo");
                            String uType = usr.getString("PlanType");


                            TVName.setText(uName);
                            ETName.setText(uName);
                            TVEmail.setText(uEmail);
                            TVMobile.setText(uMobile);
                            TVType.setText(uType);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    appDialog.getApplicationDialog(context,"Alert", "#FFD35B","OOPs Something went wrong!!! Please try again...");
                }
            } else if (result == WebServiceHandler.ERROR_SERVER) {
                appDialog.getApplicationDialog(context,"Error-Server", "#FFD35B","OOPs Something went wrong.Please try after some time...");
            } else if (result == WebServiceHandler.ERROR_NETWORK) {
                appDialog.getApplicationDialog(context,"Error-Network", "#FFD35B","OOps Something went wrong.Please try after some time...");
            }

        }
    }

    /**
     * Sends the edited name, with the unchanged email, to the server and reports the outcome.
     */
    class AsynchTaskUpdateProfile extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
            mProgressDialog.setMessage("Please Wait!");
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // params maps to id, name, email, app id, token, in the order built by the Update
            // button's click handler.
            return WebServiceHandler.getUpdateprofile(params[0], params[1], params[2], params[3], params[4]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            mProgressDialog.dismiss();
            if (result == WebServiceHandler.SUCCESS) {
                Response resp = WebServiceHandler.getResponse();
                // On success, the server's resp.data text becomes the toast message and on failure
                // resp.error fills the dialog. The name views are not refreshed from the server
                // here.
                if (resp.status == Response.STATUS_SUCCESS) {
                    System.out.println("Result : " + resp);
                    Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);

                    //set custom layout
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    toast.setView(inflater.inflate(R.layout.toast_text, null));

                    // initiate view
                    TextView toastTV = toast.getView().findViewById(R.id.tvtext);

                    toastTV.setText(resp.data);
                    toast.show();
                } else {
                    appDialog.getApplicationDialog(context, "Alert", "#FFD35B", resp.error);
                }
            } else if (result == WebServiceHandler.ERROR_SERVER) {
                appDialog.getApplicationDialog(context, "Error-Server", "#FFD35B", "OOPs Something went wrong.Please try after some time...");
            } else if (result == WebServiceHandler.ERROR_NETWORK) {
                appDialog.getApplicationDialog(context, "Error-Network", "#FFD35B", "OOps Something went wrong.Please try after some time...");
            }
        }
    }
}
