package com.valrerex.photovideomakertool.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valrerex.photovideomakertool.R;

public class DialogUtil {

    /**
     * A dialog that can't be cancelled, with a circle progress bar and the given text. Its content
     * is created at once, so its views can be looked up before it shows.
     */
    public static AlertDialog createProgressDialog(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        ((TextView) view.findViewById(R.id.progressDialogText)).setText(message);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        dialog.create();
        return dialog;
    }
}
