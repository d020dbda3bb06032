/*
 * Runs a login screen that can switch in place to a registration form and open a forgot-password
 * popup, each backed by a web call. onCreate wires the views and listeners and encrypts the fixed
 * request values once. Click handlers validate input, encrypt it with EnDecode and, when
 * CheckInternetConnection reports a connection, start one of three AsyncTask subclasses. Each task
 * shows a progress dialog kept in a shared field, calls a static WebServiceHandler method off the
 * UI thread, then reads WebServiceHandler.getResponse() and branches on its status. A successful
 * login stores the returned userId under "session_id" and opens DashBoardActivity.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorroro.marathiaudiobook.Common.ApplicationDialog;
import com.lorroro.marathiaudiobook.Common.CheckInternetConnection;
import com.lorroro.marathiaudiobook.Common.EnDecode;
import com.lorroro.marathiaudiobook.NetworkCall.Response;
import com.lorroro.marathiaudiobook.NetworkCall.WebServiceHandler;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private Button BTNLogin,BTNReg;
    private EditText ETUsername, ETPassword,ETUsernamereg,ETEmailreg,ETMobilereg;
    /**
     * The plain input strings are overwritten on each click, while accessToken, deviceId and the
     * encrypt* values are set once in onCreate and reused by every request.
     */
    private String username, password,accessToken,deviceId,encryptdeviceId,encryptAppId,usernamereg,emailreg;
    private String fcmToken="";
    private String device="Android";
    private String encryptFcmToken,encryptDevice;
    /**
     * Starts as "0", but each register click replaces it with the mobile field's text before it is
     * used.
     */
    private String mobilereg="0";
    /**
     * Shared by all three tasks: each onPreExecute stores a new dialog here, and the matching
     * onPostExecute dismisses whatever the field holds at that moment.
     */
    private ProgressDialog mProgressDialog;
    private ApplicationDialog appDialog;
    private Context context;
    private SharedPrefUtil sharedPrefUtil;
    private TextView forgot;
    private Button registerPage;
    private Button backToLogin;
    private LinearLayout loginLayout,registerLayout;
    private EnDecode enDecode;
    /**
     * Holds the most recently built forgot-password popup, so AsynchTaskForgotPassword can close
     * it after a successful request.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up button is set up, with a close icon and
        // an empty title, only when an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_login);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        BTNLogin = findViewById(R.id.loginBtn);
        BTNReg = findViewById(R.id.registerBtn);
        ETUsername = findViewById(R.id.etUserName);
        ETPassword = findViewById(R.id.etPassword);

        ETUsernamereg= findViewById(R.id.etUserNameRegister);
        ETEmailreg = findViewById(R.id.etEmailReg);
        ETMobilereg= findViewById(R.id.etMobileNoReg);
        registerPage = findViewById(R.id.register);
        backToLogin = findViewById(R.id.backtologin);
        forgot=findViewById(R.id.tvForgotPassword);
        loginLayout=findViewById(R.id.loginLayout);
        registerLayout=findViewById(R.id.registerLayout);

        // The activity itself serves as the context for dialogs and toasts; getApplicationContext
        // is used for connectivity checks and for the post-login preferences and intent.
        context = LoginActivity.this;
        appDialog = new ApplicationDialog();
        sharedPrefUtil = new SharedPrefUtil(context);
        enDecode=new EnDecode(context);
        // Read once here; the same token is passed unchanged to the login, registration and
        // forgot-password calls.
        accessToken = sharedPrefUtil.getString("accesstoken");
        // ANDROID_ID is the per-device identifier string from Settings.Secure; it is sent only in
        // encrypted form.
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // These fixed request values are encrypted once with the same key and IV strings used for
        // user input, so every argument handed to WebServiceHandler is encoded the same way.
        encryptAppId = enDecode.encrypt("YOUR_APP_ID", "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptFcmToken = enDecode.encrypt(fcmToken, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptdeviceId = enDecode.encrypt(deviceId, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptDevice = enDecode.encrypt(device, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        System.out.println("Token:" + fcmToken);

        // One toast with a custom layout is built here and shared by the login and register
        // listeners; each listener replaces the text in mText before calling show.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        @SuppressLint("InflateParams") View toastView = LayoutInflater.from(context).inflate(R.layout.toast_text, null);
        toast.setView(toastView);
        TextView mText = toast.getView().findViewById(R.id.tvtext);

        // Registration and login share this activity; switching only toggles which layout is
        // visible, so anything typed into either form stays in its fields.
        registerPage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                loginLayout.setVisibility(View.GONE);
                registerLayout.setVisibility(View.VISIBLE);
            }
        });
        backToLogin.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                loginLayout.setVisibility(View.VISIBLE);
                registerLayout.setVisibility(View.GONE);
            }
        });
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showForgotPopup();
            }
        });

        BTNLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                username = ETUsername.getText().toString();
                password = ETPassword.getText().toString();
                // When both fields are empty, both get errors at once. Otherwise the username is
                // checked first, so a filled username with an empty password produces only the
                // password error and toast.
                if (username.equals("")&&password.equals("")){
                    ETUsername.setError("Enter Email / Mobile Number");
                    ETPassword.setError("Enter Password");
                } else if(username != null && !username.equals("")) {
                    if (password != null && !password.equals("")) {
                        System.out.println("Data:"+username);
                        System.out.println("Data:"+deviceId);
                        String encryptusername = enDecode.encrypt(username, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                        String encryptpass = enDecode.encrypt(password, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                        if (CheckInternetConnection.isInternetAvailable(getApplicationContext())) {
                            // The argument order must match getLoginFlag's parameters, because
                            // doInBackground forwards params[0] through params[6] by position.
                            new AsynchTaskLogin().execute(encryptusername, encryptpass, accessToken,encryptAppId, encryptdeviceId ,encryptFcmToken,encryptDevice);
                        }
                        else {
                            // When offline, no task starts, so no progress dialog appears and
                            // nothing is sent.
                            appDialog.getApplicationDialog(LoginActivity.this, "Connectivity-Error", "#FFD35B", "No Internet Connectivity Found!!!");
                        }
                    }
                    else {
                        ETPassword.setError("Enter Password");
                        mText.setText(" Please Enter Password !!!");
                        toast.show();
                    }
                }
                else {
                    ETUsername.setError("Enter Email / Mobile Number");
                    mText.setText(" Please Enter Email / Mobile Number !!!");
                    toast.show();
                }
            }
        });

        BTNReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usernamereg=ETUsernamereg.getText().toString();
                emailreg=ETEmailreg.getText().toString();
                mobilereg=ETMobilereg.getText().toString();
                System.out.println("Data:"+usernamereg);
                System.out.println("Data:"+emailreg);
                System.out.println("Data1:"+mobilereg);

                // The toast fires only when the username is empty and at least one contact field
                // is also empty. With the username empty but both email and mobile filled, control
                // falls through, and isStringOnlyAlphabet("") fails with "Enter Alphabets Only".
                if (usernamereg.equals("")&&(emailreg.equals("")||mobilereg.equals("")))
                {
                    mText.setText(" Please Enter User Name,Mobile Number/Email !!!");
                    toast.show();
                }
                else
                {
                    // The username must be letters and spaces before any contact field is looked
                    // at.
                    if (isStringOnlyAlphabet(usernamereg))
                    {
                        // A non-empty email takes this branch and is the only contact value
                        // validated; the mobile text is encrypted and sent as typed. The mobile
                        // number is validated only when the email is left empty.
                        if(!emailreg.equals(""))
                        {
                            if(emailreg!=""&&emailreg!=null)
                            {
                                if(isValidEmail(emailreg))
                                {
                                    System.out.println("Data:"+usernamereg);
                                    System.out.println("Data:"+emailreg);
                                    System.out.println("Data1:"+mobilereg);
                                    String encryptuser = enDecode.encrypt(usernamereg, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                                    String encryptemail = enDecode.encrypt(emailreg, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                                    String encryptMobile = enDecode.encrypt(mobilereg, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                                    System.out.println("Data1:"+encryptMobile);
                                    if (CheckInternetConnection.isInternetAvailable(getApplicationContext()))
                                    {
                                        // Eight positional arguments in getUserRegistration's
                                        // order: the encrypted username fills both the first and
                                        // third slots, and the image path is passed unencrypted.
                                        new AsynchTaskregister().execute(encryptuser,encryptemail,encryptuser,"img/default.png",encryptAppId, encryptdeviceId ,encryptMobile,accessToken);
                                    }
                                    else
                                    {
                                        appDialog.getApplicationDialog(LoginActivity.this, "Connectivity-Error", "#FFD35B", "No Internet Connectivity Found!!!");
                                    }
                                }
                                else {

                                    ETEmailreg.setError("Enter Valid Email");
                                }
                            }
                            else
                            {
                                ETEmailreg.setError("Enter Email");
                            }
                        }
                        else
                       {
                            // Reached only with an empty email, so the mobile number becomes the
                            // required contact value.
                            if(!mobilereg.equals(""))
                            {
                                if(isValidMobile(mobilereg))
                                {
                                    System.out.println("Data:"+usernamereg);
                                    System.out.println("Data:"+emailreg);
                                    System.out.println("Data1:"+mobilereg);
                                    String encryptuser = enDecode.encrypt(usernamereg, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                                    String encryptemail = enDecode.encrypt(emailreg, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                                    String encryptMobile = enDecode.encrypt(mobilereg, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                                    System.out.println("Data1:"+encryptMobile);
                                    if (CheckInternetConnection.isInternetAvailable(getApplicationContext()))
                                    {
                                        new AsynchTaskregister().execute(encryptuser,encryptemail,encryptuser,"img/default.png",encryptAppId, encryptdeviceId ,encryptMobile,accessToken);
                                    }
                                    else
                                    {
                                        appDialog.getApplicationDialog(LoginActivity.this, "Connectivity-Error", "#FFD35B", "No Internet Connectivity Found!!!");
                                    }
                                }
                                else
                                {
                                    ETMobilereg.setError("Enter Valid Mobile Number");
                                }
                            }
                            else
                            {
                                ETMobilereg.setError("Enter Mobile Number");
                            }

                        }
                    }
                    else
                    {
                        // This also covers an empty username, since the pattern needs at least one
                        // character.
                        ETUsernamereg.setError("Enter Alphabets Only");
                    }
                }
            }
        });
    }
    /**
     * find() locates the first matching substring, and comparing group() with the whole input
     * turns that into a full-string match. "9876543210" matches entirely (a leading 9 in 6-9, then
     * nine digits), so the result is true. For "19876543210" the match is "9876543210" starting at
     * index 1, which differs from the input, so the result is false. The optional prefix is the
     * literal text "0/91".
     */
    public static boolean isValidMobile(String phone)
    {
        {
            Pattern pattern = Pattern.compile("(0/91)?[6-9][0-9]{9}");
            Matcher matcher = pattern.matcher(phone);
            return matcher.find() && matcher.group().equals(phone);
        }
    }

    /**
     * Requires at least one character, each an ASCII letter or a space: "Ravi Kumar" passes, while
     * "Ravi1" and "" fail.
     */
    public static boolean isStringOnlyAlphabet(String str)
    {
        String expression = "^[ A-Za-z]+$";
        if(str.matches(expression))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean isValidEmail(String email)
    {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\."+
                "[a-zA-Z0-9_+&*-]+)*@" +
                "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,7}$");
        if (email == null)
        {
            return false;
        }
        return pattern.matcher(email).matches();
    }

    /**
     * The toolbar's home button reports RESULT_CANCELED to the caller before finish delivers it,
     * and the event is still passed to super in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED, new Intent(LoginActivity.this, DashBoardActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so it can reach the activity's fields and views. onPreExecute and
     * onPostExecute run on the UI thread, and doInBackground runs on a worker thread.
     */
    class AsynchTaskLogin extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
            mProgressDialog.setMessage("Please Wait!");
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Returns a status code rather than the payload; the payload is read later through
            // getResponse.
            return WebServiceHandler.getLoginFlag(params[0], params[1], params[2],params[3], params[4],params[5],params[6]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            mProgressDialog.dismiss();
            // Only SUCCESS leads to reading the Response. ERROR_SERVER and ERROR_NETWORK show
            // dialogs, and any other code only dismisses the progress dialog.
            if (result == WebServiceHandler.SUCCESS) {
                Response res = WebServiceHandler.getResponse();
                // A successful transport can still carry a failed status. In that case res.error
                // is shown and both fields are cleared for a new attempt.
                if (res.status == Response.STATUS_SUCCESS) {
                    try {
                        // res.data must parse as a JSON object with an int userId. Bad JSON or a
                        // missing key throws JSONException, which is only printed, so the user
                        // stays on this screen with no message.
                        JSONObject jsonObject = new JSONObject(res.data);
                        System.out.println("Result : " + jsonObject.toString());
                        int id = jsonObject.getInt("userId");
                        System.out.println("LoginId : " + id);
                        // The id is saved as an int under "session_id" through a fresh
                        // SharedPrefUtil built on the application context.
                        new SharedPrefUtil(getApplicationContext()).saveInt("session_id", id);
                        Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                        // If a DashBoardActivity already sits lower in the task,
                        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above it, this one
                        // included; this code never calls finish itself.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    appDialog.getApplicationDialog(context, "Alert", "#FFD35B", res.error);
                    ETUsername.getText().clear();
                    ETPassword.getText().clear();
                    ETUsername.requestFocus();
                }

            } else if (result == WebServiceHandler.ERROR_SERVER) {
                appDialog.getApplicationDialog(context, "Error-Server", "#FFD35B", "OOPs Something went wrong.Please try after some time...");
            } else if (result == WebServiceHandler.ERROR_NETWORK) {
                appDialog.getApplicationDialog(context, "Error-Network", "#FFD35B", "OOps Something went wrong.Please try after some time...");
            }

        }
    }
    /**
     * Same lifecycle as the login task, but it forwards eight arguments to getUserRegistration.
     */
    class AsynchTaskregister extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
            mProgressDialog.setMessage("Please Wait!");
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            return WebServiceHandler.getUserRegistration(params[0], params[1], params[2],params[3], params[4],params[5],params[6],params[7]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            mProgressDialog.dismiss();
            // Branches on the code the same way as the login task; an unlisted code only dismisses
            // the progress dialog.
            if (result == WebServiceHandler.SUCCESS)
            {
                Response res = WebServiceHandler.getResponse();
                if (res.status == Response.STATUS_SUCCESS)
                {
                    System.out.println("Result : " + res);
                    // On success the form switches back to login and the register fields are
                    // cleared, so the user can sign in with the password the toast says was sent.
                    loginLayout.setVisibility(View.VISIBLE);
                    registerLayout.setVisibility(View.GONE);
                    Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                    @SuppressLint("InflateParams") View toastView = LayoutInflater.from(context).inflate(R.layout.toast_text, null);
                    toast.setView(toastView);
                    TextView mText = toast.getView().findViewById(R.id.tvtext);
                    mText.setText("Your password has been sent to you on your email address and mobile number.");
                    toast.show();
                    ETEmailreg.getText().clear();
                    ETMobilereg.getText().clear();
                    ETUsernamereg.getText().clear();
                    ETUsernamereg.requestFocus();
                }

                else
                {
                    // A failed status shows res.data rather than res.error, then clears all three
                    // register fields.
                    appDialog.getApplicationDialog(context, "Alert", "#FFD35B", res.data);
                    ETEmailreg.getText().clear();
                    ETMobilereg.getText().clear();
                    ETUsernamereg.getText().clear();
                    ETUsernamereg.requestFocus();
                }
            }
            else if (result == WebServiceHandler.ERROR_SERVER)
            {
                appDialog.getApplicationDialog(context, "Error-Server", "#FFD35B", "OOPs Something went wrong.Please try after some time...");
            }
            else if (result == WebServiceHandler.ERROR_NETWORK)
            {
                appDialog.getApplicationDialog(context, "Error-Network", "#FFD35B", "OOps Something went wrong.Please try after some time...");
            }
        }
    }

    /**
     * Each call builds a new dialog from layout_forgot_password and stores it in dialog, replacing
     * the earlier reference. Both the close icon and the task's success path dismiss that stored
     * dialog.
     */
    public void showForgotPopup(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LoginActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_forgot_password, null);
        final EditText mEmail = dialogView.findViewById(R.id.etEmail);
        ImageView mClose = dialogView.findViewById(R.id.ivOne);
        Button mLogin = dialogView.findViewById(R.id.btnLogin);
        dialogBuilder.setView(dialogView);
        dialog= dialogBuilder.create();
        dialog.show();

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, so whitespace or a non-email value is still
                // encrypted and sent.
                if (!mEmail.getText().toString().isEmpty()){
                    String email = mEmail.getText().toString();
                    String encryptemail = enDecode.encrypt(email, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
                    if (CheckInternetConnection.isInternetAvailable(getApplicationContext())){
                    // The order differs from login: app id, access token, then the encrypted
                    // email, matching how doInBackground forwards them to getForgotPassword.
                    new AsynchTaskForgotPassword().execute(encryptAppId,accessToken,encryptemail);
                    }
                    else{
                        appDialog.getApplicationDialog(LoginActivity.this, "Connectivity-Error", "#FFD35B", "No Internet Connectivity Found!!!");
                    }
                }
                else {
                    Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                    @SuppressLint("InflateParams") View toastView = LayoutInflater.from(context).inflate(R.layout.toast_text, null);
                    toast.setView(toastView);
                    TextView mText = toast.getView().findViewById(R.id.tvtext);
                    mText.setText("Please Enter User Name !!!");
                    toast.show();
                }

            }
        });
    }

    /**
     * Same lifecycle as the other tasks, but it forwards three arguments and reports the outcome
     * in a toast or an alert.
     */
    class AsynchTaskForgotPassword extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
            mProgressDialog.setMessage("Please Wait!");
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            return WebServiceHandler.getForgotPassword(params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            mProgressDialog.dismiss();
            if (result == WebServiceHandler.SUCCESS)
            {
                Response res = WebServiceHandler.getResponse();
                if (res.status == Response.STATUS_SUCCESS)
                {
                    Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                    @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.toast_text, null);
                    toast.setView(view);
                    TextView mText = toast.getView().findViewById(R.id.tvtext);
                    // The server's res.data becomes the toast text and the popup is closed. On a
                    // failed status the popup stays open behind the alert so the user can retry.
                    mText.setText(res.data);
                    toast.show();
                    dialog.dismiss();
                }
                else
                {
                    appDialog.getApplicationDialog(context, "Alert", "#FFD35B", res.error);
                }
            }
            else if (result == WebServiceHandler.ERROR_SERVER)
            {
                appDialog.getApplicationDialog(context, "Error-Server", "#FFD35B", "OOPs Something went wrong.Please try after some time...");
            }
            else if (result == WebServiceHandler.ERROR_NETWORK)
            {
                appDialog.getApplicationDialog(context, "Error-Network", "#FFD35B", "OOps Something went wrong.Please try after some time...");
            }
        }
    }
}
