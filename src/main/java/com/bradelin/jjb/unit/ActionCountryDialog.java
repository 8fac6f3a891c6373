/*
 * Builds a full-width list dialog whose window is placed just below a given layout and filled with
 * one text row per added item. The constructor reads the default display, and builder must be
 * called next because it creates the dialog and its scroll views; setCancelable,
 * setCanceledOnTouchOutside and show all use them. Items collected by addSheetItem are turned into
 * rows only when show runs. A row click reports that row's 1-based position to its listener and
 * then dismisses the dialog.
 */
package com.bradelin.jjb.unit;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradelin.jjb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义对话框类
 */

public class ActionCountryDialog {
    private Context context;
    private Dialog dialog;
    private Display display;

    private ScrollView scroll_list;
    private LinearLayout scroll_lin;

    /**
     * Created lazily by the first addSheetItem; it stays null if no item is ever added, and
     * setSheetItems then adds no rows.
     */
    private List<SheetItem> sheetItemList;

    public ActionCountryDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ActionCountryDialog builder(LinearLayout hiddenLayout) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_dialogcountry, null);
        // Minimum width equal to the screen width, so the dialog spans the display.
        view.setMinimumWidth(display.getWidth());

        scroll_list = view.findViewById(R.id.scroll_list);
        scroll_lin = view.findViewById(R.id.scroll_lin);

        dialog = new Dialog(context, R.style.ActionCountryDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 状态栏高度
        Resources resources = Resources.getSystem();
        // The system status bar height in pixels, read from the platform's own resources.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int result = resources.getDimensionPixelSize(resourceId);

        int[] location = new int[2];
                /* 方法1:在OnCreate中不能得到正确的值,需要在OnResume或者有个布局显示完成才能调用 */
                hiddenLayout.getLocationInWindow(location);
                /* 方法2:在OnCreate中不能得到正确的值,需要在OnResume或者有个布局显示完成才能调用 */
                hiddenLayout.getLocationOnScreen(location);

        lp.x = 0; // 新位置X坐标
        // The top of hiddenLayout on screen plus its height gives its bottom edge, minus the
        // status bar height. For example, a top of 200, a height of 100 and a status bar of 60
        // give y = 240. getLocationOnScreen writes last, so its values are the ones used.
        lp.y = location[1] + hiddenLayout.getHeight() - result; // 新位置Y坐标
        // With LEFT and TOP gravity, lp.x and lp.y are offsets from the top-left corner.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        dialogWindow.setAttributes(lp);
        return this;
    }

    public ActionCountryDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionCountryDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionCountryDialog addSheetItem(String strItem,
                                            SheetItemColor color, OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /** 设置条目布局 */
    private void setSheetItems() {
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }

        int size = sheetItemList.size();

        // From 7 items on, the scroll area is capped at 8 rows of 30dp. At density 2 that is 2 ×
        // 30 × 8 + 0.5 = 480.5, which truncates to 480 pixels.
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scroll_list.getLayoutParams();
            params.height = (int) (context.getResources().getDisplayMetrics().density * 30 * 8 + 0.5f);
            scroll_list.setLayoutParams(params);
        }

        // 循环添加条目
        for (int i = 1; i <= size; i++) {
            // i runs from 1, so the first item reports 1 to its listener, not 0.
            final int index = i;
            SheetItem sheetItem = sheetItemList.get(i - 1);
            String strItem = sheetItem.name;
            SheetItemColor color = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.itemClickListener;

            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.color.main_bac);
            // 没有设置字体颜色就取蓝色
            if (color == null) {
                // A null color falls back to the Blue constant's value, which Color.parseColor
                // reads as a hex color string.
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }

            // 高度
            int height = (int) (context.getResources().getDisplayMetrics().density * 30 + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            textView.setLayoutParams(params);

            // 点击事件
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener runs before the dialog closes.
                    listener.onClick(index);
                    dialog.dismiss();
                }
            });
            // Rows are added without removing earlier ones, so each show call appends another full
            // set of rows.
            scroll_lin.addView(textView);
        }
    }

    public void show() {
        // Rows are built from the current item list immediately before the dialog appears.
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        public SheetItem(String name, SheetItemColor color,
                         OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        Blue("#BDD0E4"), Red("#BDD0E4");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Changes the value held by the enum constant itself, so every later use of that constant
         * sees it.
         */
        public void setName(String name) {
            this.name = name;
        }
    }

}
