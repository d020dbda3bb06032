/*
 * Callback passing a clicked view, its position and whether the press was long.
 */
package com.lorroro.marathiaudiobook.Common;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
