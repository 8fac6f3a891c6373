/*
 * Keeps a clear-button container visible only while an EditText holds text.
 */
package com.bradelin.jjb.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ViewTool {

    /**
     * 输入框有内容时显示清除按钮
     */
    public static void isClean(EditText editText, final LinearLayout clean) {
        // The state is set once now, so text already in the field shows the button before any
        // edit.
        setClean(editText.getText(), clean);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged acts; TextWatcher requires the other two callbacks, which
                // are left empty.
                setClean(s, clean);
            }
        });
    }

    private static void setClean(CharSequence text, LinearLayout clean) {
        clean.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
