/*
 * Shows a fixed screen under a title bar, whose top-left control closes it with finish(); the
 * status-bar spacer is sized to the height BaseActivity reports.
 */
package com.bradelin.jjb.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseActivity;

/**
 * The user agreement, opened from the register form of ActivityLogin (text: agreement_text).
 */
public class ActivityAgreement extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // The spacer is resized after setContentView, which must run first so findViewById can
        // find it.
        findViewById(R.id.statusBarView).getLayoutParams().height = getStatusBarHeight();
        ((TextView) findViewById(R.id.top_title)).setText(R.string.agreement_title);
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
