/*
 * Builds a dialog with a title, a message and one button through chained calls. builder() must
 * come first, because the setters use the views it looks up. show() adds the dialog to a static
 * list, and its dismiss listener removes it again, so removeLoading can close every open one.
 */
package com.bradelin.jjb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.bradelin.jjb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿 iOS 提示框
 */
public class AlertDialog {
    private static List<Dialog> showing = new ArrayList<>();
    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(R.layout.view_alertdialog);
        txtTitle = dialog.findViewById(R.id.alert_title);
        txtMsg = dialog.findViewById(R.id.alert_msg);
        btnPos = dialog.findViewById(R.id.alert_pos);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                showing.remove(dialog);
            }
        });
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        // The title view is made visible here; if setTitle is never called, it keeps the
        // visibility set by the layout.
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btnPos.setText(text);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then the dialog closes whatever that listener
                // did.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        showing.add(dialog);
        dialog.show();
    }

    /**
     * 关闭所有显示中的提示框
     */
    public static void removeLoading() {
        // A copy is iterated because each dismiss fires the listener that removes the dialog from
        // showing.
        for (Dialog d : new ArrayList<>(showing)) {
            d.dismiss();
        }
        showing.clear();
    }
}
