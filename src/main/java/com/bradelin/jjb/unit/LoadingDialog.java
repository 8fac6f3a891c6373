/*
 * A dialog in the given theme that shows the dialog_loading layout. setMessage changes its text,
 * and callers show and dismiss it themselves.
 */
package com.bradelin.jjb.unit;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bradelin.jjb.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {
    private TextView tvMsg;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        tvMsg = findViewById(R.id.loading_msg);
    }

    public void setMessage(String msg) {
        tvMsg.setText(msg);
    }
}
