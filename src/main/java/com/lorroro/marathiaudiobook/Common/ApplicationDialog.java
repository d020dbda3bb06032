/*
 * Shows a modal NiftyDialogBuilder alert: the caller's message on a dialog of the caller's colour,
 * with the app icon, a 700 ms slide-from-top effect and one OK button; it closes on OK or an
 * outside touch.
 */
package com.lorroro.marathiaudiobook.Common;

import android.content.Context;
import android.view.View;

import com.lorroro.marathiaudiobook.R;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public class ApplicationDialog {

    Context mContext;
    String dColor;
    String msg, title;

    /**
     * The context must be able to show dialogs and supply the icon; dColor goes straight to
     * withDialogColor as a hex string like the ones below.
     */
    public void getApplicationDialog(final Context mContext, String title, String dColor, String msg) {
        this.mContext = mContext;
        this.dColor = dColor;
        this.msg = msg;

        // OK dismisses through this same final builder, captured below.
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(mContext);
        dialogBuilder
                .withTitle("Alert")
                .withTitleColor("#FFFFFFFF")
                .withDividerColor("#11000000")
                .withMessage(msg)
                .withMessageColor("#212121")
                .withDialogColor(dColor)
                .withIcon(mContext.getResources().getDrawable(R.mipmap.icon))
                .withDuration(700)
                .withEffect(Effectstype.Slidetop)
                .withButton1Text("OK")
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }
}
