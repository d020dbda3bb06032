/*
 * Lets a signed-in user change their password. The button handler checks the three fields in order
 * and stops at the first problem with a custom toast. When all checks pass, it encrypts the user
 * id and passwords and starts AsynchTaskChangePassword. The task calls the update service in the
 * background. Back on the main thread it either shows the server's message and clears all fields,
 * or shows the server's error and clears only the current password. Session id, token and the
 * encrypted app id are loaded once in onCreate and reused by every click.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.annotation.SuppressLint;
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

public class ChangePasswordActivity extends AppCompatActivity {
    private EditText ETCurrentPass, ETNewPass, ETConfirmPass;
    private SharedPrefUtil sharedPrefUtil;
    private ProgressDialog mProgressDialog;
    private int userID;
    private EnDecode enDecode;
    private String accessToken, encryptAppId, encryptUserId;
    private Context context;
    private ApplicationDialog appDialog;
    private Button updatePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }

        ETCurrentPass = findViewById(R.id.etCurrentPassword);
        ETNewPass = findViewById(R.id.etNewPassword);
        ETConfirmPass = findViewById(R.id.etConfirmPassword);
        updatePassword = findViewById(R.id.btnUpdatePass);

        context = ChangePasswordActivity.this;
        appDialog = new ApplicationDialog();
        sharedPrefUtil = new SharedPrefUtil(context);
        enDecode = new EnDecode(context);
        // Read only here, so every click uses the session values present when the screen opened.
        userID = sharedPrefUtil.getInt("session_id");
        accessToken = sharedPrefUtil.getString("accesstoken");
        encryptAppId = enDecode.encrypt("YOUR_APP_ID", "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");

        updatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in the order current, new, confirm, then match, and only the
                // first failing one is reported. Only an exactly empty field fails, so input made
                // only of spaces passes as filled.
                String currentPass = ETCurrentPass.getText().toString();
                String newPass = ETNewPass.getText().toString();
                String confirmPass = ETConfirmPass.getText().toString();

                if (currentPass == null || currentPass.equals("")) {
                    // Each validation toast is built the same way: a toast with empty text gets
                    // its view replaced by the inflated toast_text layout, and the message is
                    // written into that layout's tvtext view. Inflating with a null parent is what
                    // the suppressed lint warning refers to.
                    Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    @SuppressLint("InflateParams") View customToastroot = inflater.inflate(R.layout.toast_text, null);
                    toast.setView(customToastroot);
                    TextView toastText = toast.getView().findViewById(R.id.tvtext);
                    toastText.setText("Please Enter Current Password !!!");
                    toast.show();
                } else if (newPass == null || newPass.equals("")) {
                    Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    @SuppressLint("InflateParams") View customToastroot = inflater.inflate(R.layout.toast_text, null);
                    toast.setView(customToastroot);
                    TextView toastText = toast.getView().findViewById(R.id.tvtext);
                    toastText.setText("Please Enter New Password !!!");
                    toast.show();
                } else if (confirmPass == null || confirmPass.equals("")) {
                    Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    @SuppressLint("InflateParams") View customToastroot = inflater.inflate(R.layout.toast_text, null);
                    toast.setView(customToastroot);
                    TextView toastText = toast.getView().findViewById(R.id.tvtext);
                    toastText.setText("Please Enter Confirm Password !!!");
                    toast.show();
                } else if (!newPass.equals(confirmPass)) {
                    Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    @SuppressLint("InflateParams") View customToastroot = inflater.inflate(R.layout.toast_text, null);
                    toast.setView(customToastroot);
                    TextView toastText = toast.getView().findViewById(R.id.tvtext);
                    toastText.setText("New Password & Confirmed Password Must be Same!!!");
                    toast.show();
                } else {
                    // Every value is encrypted with the same key and IV used for the app id in
                    // onCreate.
                    String encryptCurrentPass = enDecode.encrypt(currentPass, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                    String encryptNewPass = enDecode.encrypt(newPass, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                    enDecode.encrypt(confirmPass, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                    String encryptUserIdValue = enDecode.encrypt(String.valueOf(userID), "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                    // Connectivity is checked only after validation passes, so invalid input still
                    // gets its toast while offline.
                    if (CheckInternetConnection.isInternetAvailable(getApplicationContext())) {
                        // The argument order is user id, current password, new password, app id,
                        // token. doInBackground passes them by position, so this order must match
                        // what getUpdatePassword expects.
                        new AsynchTaskChangePassword().execute(encryptUserIdValue, encryptCurrentPass, encryptNewPass, encryptAppId, accessToken);
                    } else {
                        appDialog.getApplicationDialog(context, "Connectivity-Error", "#FFD35B", "No Internet Connectivity Found!!!");
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a progress dialog, runs the update call off the main thread, then handles the outcome
     * on the main thread using the activity's context and fields.
     */
    class AsynchTaskChangePassword extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
            mProgressDialog.setMessage("Please Wait!");
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Returns only a status code; the reply body is fetched afterward from
            // WebServiceHandler.getResponse().
            return WebServiceHandler.getUpdatePassword(params[0], params[1], params[2], params[3], params[4]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The dialog is dismissed before branching, so every outcome clears it. A result other
            // than the three handled codes shows nothing.
            mProgressDialog.dismiss();
            if (result == WebServiceHandler.SUCCESS) {
                Response response = WebServiceHandler.getResponse();
                // On success the reply must be an object with a Users array. For each element, the
                // server's Message is shown as a toast and all three fields are cleared, so a
                // reply with two entries shows two toasts.
                if (response.status == Response.STATUS_SUCCESS) {
                    System.out.println("Result : " + response);
                    try {
                        JSONObject object = new JSONObject(response.data);
                        System.out.println("Result : " + object.toString());
                        JSONArray jsonArray = object.getJSONArray("Users");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            jsonObject.getString("UserId");
                            String message = jsonObject.getString("Message");
                            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                            // Unlike the validation toasts, this one keeps the default toast view
                            // and only recolours its background with colorPrimary.
                            toast.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            toast.show();
                            ETCurrentPass.getText().clear();
                            ETConfirmPass.getText().clear();
                            ETNewPass.getText().clear();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a failed status the server's own error text is shown. Only the current
                    // password is cleared and focused, so the new and confirm entries stay in
                    // place for a retry.
                    appDialog.getApplicationDialog(context, "Alert", "#FFD35B", response.error);
                    ETCurrentPass.getText().clear();
                    ETCurrentPass.requestFocus();
                }
            } else if (result == WebServiceHandler.ERROR_SERVER) {
                appDialog.getApplicationDialog(context, "Error-Server", "#FFD35B", "OOPs Something went wrong.Please try after some time...");
            } else if (result == WebServiceHandler.ERROR_NETWORK) {
                appDialog.getApplicationDialog(context, "Error-Network", "#FFD35B", "OOps Something went wrong.Please try after some time...");
            }
        }
    }

}
