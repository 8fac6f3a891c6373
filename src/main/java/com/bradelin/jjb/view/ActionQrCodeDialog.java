/*
 * Builds a dialog that shows a text and a QR code of the same text. builder() must run before
 * setCanceledOnTouchOutside or show(), because it creates the dialog they use. A static list holds
 * every shown dialog so removeLoading can dismiss them all at once, and each dialog removes itself
 * from the list when dismissed.
 */
package com.bradelin.jjb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradelin.jjb.R;
import com.bradelin.jjb.unit.QRCodeUtil;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维码对话框
 */
public class ActionQrCodeDialog {
    /**
     * Shared by all instances; it holds each dialog from show() until its dismissal.
     */
    private static List<Dialog> showing = new ArrayList<>();
    private Context context;
    private String text;
    private Dialog dialog;

    public ActionQrCodeDialog(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public ActionQrCodeDialog builder() {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(R.layout.view_qrcode_dialog);
        ((TextView) dialog.findViewById(R.id.qrcode_text)).setText(text);
        try {
            ((ImageView) dialog.findViewById(R.id.qrcode_img)).setImageBitmap(QRCodeUtil.Create2DCode(text));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                showing.remove(dialog);
            }
        });
        return this;
    }

    public ActionQrCodeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        showing.add(dialog);
        dialog.show();
    }

    /**
     * 去掉当前所有二维码对话框
     */
    public static void removeLoading() {
        // A copy is iterated because each dismiss can remove its dialog from showing through the
        // dismiss listener.
        for (Dialog d : new ArrayList<>(showing)) {
            d.dismiss();
        }
        showing.clear();
    }
}
