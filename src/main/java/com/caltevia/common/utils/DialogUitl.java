/*
 * Builds a non-cancellable dialog that shows only a spinner; the caller must show and dismiss it.
 */
package com.caltevia.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class DialogUitl {

    public static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }
}
