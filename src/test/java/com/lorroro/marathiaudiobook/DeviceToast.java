/*
 * Replaces Toast.makeText for tests that use this shadow. It builds Robolectric's toast as usual,
 * then attaches a TextView holding the same text, so app code that reads or styles the toast's
 * view gets a view instead of null.
 */
package com.lorroro.marathiaudiobook;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: on a device, Toast.makeText gives an app that targets SDK 29 a toast with a
 * view, which ChangePasswordActivity colours; Robolectric's own Toast has none.
 */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        return toast;
    }
}
