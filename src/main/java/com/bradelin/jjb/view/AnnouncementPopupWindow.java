/*
 * A full-screen popup that shows an announcement's title, content and date over a dimmed backdrop.
 * It has a details button that calls back to the caller and a close button that only dismisses it.
 */
package com.bradelin.jjb.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradelin.jjb.R;

/**
 * 公告弹窗
 */
public class AnnouncementPopupWindow extends PopupWindow {

    public AnnouncementPopupWindow(Context context, String title, String content, String date, final ISeeDetails seeDetails) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_announcement, null);
        ((TextView) view.findViewById(R.id.announce_title)).setText(title);
        ((TextView) view.findViewById(R.id.announce_content)).setText(content);
        ((TextView) view.findViewById(R.id.announce_date)).setText(date);
        view.findViewById(R.id.announce_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before seeDetails runs, so it is already closing when the
                // callback acts.
                dismiss();
                seeDetails.seeDetails();
            }
        });
        view.findViewById(R.id.announce_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 0x80000000 is black with alpha 0x80, about half opacity, which dims the screen under the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setFocusable(true);
    }

    public interface ISeeDetails {
        void seeDetails();
    }
}
