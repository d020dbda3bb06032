/*
 * Callback type handing a ProgressDialog to the class that implements it.
 */
package com.lorroro.marathiaudiobook.Common;

import android.app.ProgressDialog;

public interface DataTransferInterface {

    void setValues(ProgressDialog dialog);
}
