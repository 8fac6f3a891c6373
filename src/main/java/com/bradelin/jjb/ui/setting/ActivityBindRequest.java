/*
 * Shows the code from the launching intent and, when the bind button is tapped, posts it with
 * version, client and token fields through OkhttpUtils. Utils.isFastClick gates both the loading
 * dialog and the request, so one accepted tap makes one dialog and one request. The reply is
 * parsed as a KkbBindBean: errno "0" shows a success tip and closes the screen, other errnos go to
 * httpErrno, and an unparsable body shows a value error.
 */
package com.bradelin.jjb.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.bean.KkbBindBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.unit.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Binds the device code checked by ActivityScan (extra "code") through Ini.kkbbind. On success it
 * closes; ActivityBinding's pull-to-refresh then shows the new count.
 */
public class ActivityBindRequest extends BaseActivity {
    private static final String TAG = "ActivityBindRequest";
    /**
     * It starts as an empty string so the label and the request still have text when the intent
     * has no "code" extra.
     */
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The code is read before the views are filled, because tv_code shows it right after
        // setContentView.
        if (bundle.containsKey("code")) {
            code = bundle.getString("code");
        }
        setContentView(R.layout.activity_bindrequest);
        findViewById(R.id.statusBarView).getLayoutParams().height = getStatusBarHeight();
        ((TextView) findViewById(R.id.top_title)).setText(R.string.bindrequest_title);
        ((TextView) findViewById(R.id.tv_code)).setText("" + code);
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.bt_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick returns true when the tap is accepted; a tap within 500 ms of the
                // last accepted one gets false, so no second dialog or request starts.
                if (Utils.isFastClick()) {
                    // A new dialog is made for each accepted tap and kept in BaseActivity's
                    // mLoading, which both callbacks clear through removeLoading.
                    mLoading = new LoadingDialog(ActivityBindRequest.this, R.style.dialog);
                    mLoading.setMessage("" + getString(R.string.loading));
                    mLoading.show();
                    bind();
                }
            }
        });
    }

    private void bind() {
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("token", "" + UserCache.getToken());
        // codenum carries the code; the empty-string prefix turns a null code into the text
        // "null".
        map.put("codenum", "" + code);
        OkhttpUtils.postFromDate(TAG, Ini.kkbbind, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                showTips(msg);
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                try {
                    KkbBindBean bean = new Gson().fromJson(response, KkbBindBean.class);
                    if (bean != null) {
                        if (bean.getErrno().equals("0")) {
                            showTips(getString(R.string.bind_success));
                            // finish() follows the tip at once, returning to the previous screen.
                            finish();
                        } else {
                            // A server-side error keeps the screen open, so the user can tap bind
                            // again.
                            httpErrno(bean.getErrno(), bean.getErr_msg());
                        }
                    } else {
                        showTips(getString(R.string.value_err));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }
            }
        });
    }
}
