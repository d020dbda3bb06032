/*
 * Drives the account screens end to end under Robolectric, starting each test from launch or
 * loggedIn in Screens. It checks what a user would see: toasts, alert text, field errors, drawer
 * menu items and the saved session_id. SERVER's passwordSentTo gives the password the app had
 * mailed, so tests log in with a password that was actually issued. After any action that calls
 * the server, waitForReply runs before the assertions that depend on the reply.
 */
package com.lorroro.marathiaudiobook;

import static com.lorroro.marathiaudiobook.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.lorroro.marathiaudiobook.Activity.ChangePasswordActivity;
import com.lorroro.marathiaudiobook.Activity.DashBoardActivity;
import com.lorroro.marathiaudiobook.Activity.LoginActivity;
import com.lorroro.marathiaudiobook.Activity.MyProfileActivity;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The account's jobs against the web service stand-in, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void registerSendsAPasswordThatLogsIn() {
        LoginActivity login = register(launch(), "Asha", "asha@example.com");
        assertEquals("Your password has been sent to you on your email address and mobile number.", toast());
        // A visible login layout shows that a successful registration leaves the user on the login
        // form.
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginLayout).getVisibility());

        DashBoardActivity dashboard = logIn(login, "asha@example.com", SERVER.passwordSentTo("asha@example.com"));
        // Any positive id counts as logged in, because 0 is the logged-out value.
        assertTrue(new SharedPrefUtil(app()).getInt("session_id") > 0);
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        // The logout item tells the logged-in drawer apart from the logged-out one, which offers
        // reg_login instead.
        assertNotNull(drawer.getMenu().findItem(R.id.nav_draw_logout));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity login = register(launch(), "Ravi", "ravi@example.com");
        type(login, R.id.etUserName, "ravi@example.com");
        type(login, R.id.etPassword, "not-the-password");
        click(login.getWindow().getDecorView(), R.id.loginBtn);
        waitForReply();
        assertEquals("Invalid Email / Mobile Number or Password.", alert());
        // The username field is emptied after a refused login, so the empty string is the expected
        // text.
        assertEquals("", text(login.getWindow().getDecorView(), R.id.etUserName));
        // A null next activity proves that a failed login opens no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // getInt gives 0 when nothing is saved, so this shows the failed login stored no id.
        assertEquals(0, new SharedPrefUtil(app()).getInt("session_id"));
    }

    @Test
    public void anInvalidEmailIsNotSent() {
        LoginActivity login = register(launch(), "Mira", "mira@example");
        // The address lacks a domain suffix, so the field's own error is shown and nothing is
        // sent: passwordSentTo stays null.
        assertEquals("Enter Valid Email", ((EditText) login.findViewById(R.id.etEmailReg)).getError().toString());
        assertNull(SERVER.passwordSentTo("mira@example"));
    }

    @Test
    public void forgotPasswordSendsItToARegisteredEmailOnly() {
        LoginActivity login = register(launch(), "Neha", "neha@example.com");
        click(login.getWindow().getDecorView(), R.id.tvForgotPassword);
        // getLatestDialog returns the forgot-password popup that the click just opened.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.etEmail)).setText("nobody@example.com");
        click(popup.getWindow().getDecorView(), R.id.btnLogin);
        waitForReply();
        assertEquals("This email id is not registered.", alert());
        // An unregistered address keeps the popup open so it can be corrected. A registered one
        // closes it, as checked below.
        assertTrue(popup.isShowing());

        ((EditText) popup.findViewById(R.id.etEmail)).setText("neha@example.com");
        click(popup.getWindow().getDecorView(), R.id.btnLogin);
        waitForReply();
        assertEquals("Your password has been sent to your email id.", toast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void logOutEndsTheSessionAndShowsTheLoggedOutDrawer() {
        DashBoardActivity dashboard = loggedIn("omkar@example.com");
        // follow(DashBoardActivity.class) takes the dashboard started after logout, and its drawer
        // is the one checked.
        drawerItem(dashboard, R.id.nav_draw_logout);
        waitForReply();
        assertEquals("You have been logged out successfully.", toast());
        assertEquals(0, new SharedPrefUtil(app()).getInt("session_id"));
        NavigationView drawer = follow(DashBoardActivity.class).findViewById(R.id.nav_view);
        assertNotNull(drawer.getMenu().findItem(R.id.reg_login));
        assertNull(drawer.getMenu().findItem(R.id.nav_draw_logout));
    }

    @Test
    public void profileIsShownAndTheNameUpdated() {
        DashBoardActivity dashboard = loggedIn("sai@example.com");
        drawerItem(dashboard, R.id.nav_draw_profile);
        MyProfileActivity profile = follow(MyProfileActivity.class);
        waitForReply();
        // The profile is filled from the server's reply, so it is read only after waitForReply.
        assertEquals("Asha", text(profile.getWindow().getDecorView(), R.id.tvName));
        assertEquals("sai@example.com", text(profile.getWindow().getDecorView(), R.id.tvEmail));

        type(profile, R.id.etName, "Sai Patil");
        click(profile.getWindow().getDecorView(), R.id.btnUpdate);
        waitForReply();
        assertEquals("Profile updated successfully.", toast());
        // Reopening the profile fetches it again, which shows the new name was saved on the server
        // and not only in the form.
        drawerItem(dashboard, R.id.nav_draw_profile);
        profile = follow(MyProfileActivity.class);
        waitForReply();
        assertEquals("Sai Patil", text(profile.getWindow().getDecorView(), R.id.tvName));
    }

    @Test
    public void changePasswordChecksTheConfirmationAndTheCurrentPassword() {
        DashBoardActivity dashboard = loggedIn("tara@example.com");
        drawerItem(dashboard, R.id.nav_draw_cahngepass);
        ChangePasswordActivity screen = follow(ChangePasswordActivity.class);
        type(screen, R.id.etCurrentPassword, SERVER.passwordSentTo("tara@example.com"));
        type(screen, R.id.etNewPassword, "new-secret");
        type(screen, R.id.etConfirmPassword, "new-secrets");
        click(screen.getWindow().getDecorView(), R.id.btnUpdatePass);
        // The confirmation differs by one letter and the screen rejects it locally. The toast
        // appears before any server call, so no waitForReply is needed.
        assertEquals("New Password & Confirmed Password Must be Same!!!", toast());

        type(screen, R.id.etConfirmPassword, "new-secret");
        click(screen.getWindow().getDecorView(), R.id.btnUpdatePass);
        waitForReply();
        assertEquals("Password changed successfully.", toast());

        // The registration password was replaced by the previous step, so offering it again as the
        // current password must be refused.
        type(screen, R.id.etCurrentPassword, SERVER.passwordSentTo("tara@example.com"));
        type(screen, R.id.etNewPassword, "third");
        type(screen, R.id.etConfirmPassword, "third");
        click(screen.getWindow().getDecorView(), R.id.btnUpdatePass);
        waitForReply();
        assertEquals("Current password is incorrect.", alert());
    }
}
