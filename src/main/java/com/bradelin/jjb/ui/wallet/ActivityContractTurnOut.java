/*
 * Shows the target phone and contract code passed in by the caller and, on confirm, asks the
 * server to transfer the contract out to that phone. onCreate reads the "phone" and "mcode" extras
 * before the layout is bound, and initView copies them into the two text views. A tap on bt_go
 * goes through a click guard and a self-transfer check, then shows the loading dialog and calls
 * getData. The response callback removes the dialog and acts on errno: "0" shows success and
 * closes screens through MyApp.finishAll, other codes go to httpErrno, and unparseable or empty
 * bodies show value_err.
 */
package com.bradelin.jjb.ui.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.base.MyApp;
import com.bradelin.jjb.bean.ContractTurnOutBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.unit.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 合约转出
 */

public class ActivityContractTurnOut extends BaseActivity {

    /**
     * Passed to OkhttpUtils.postFromDate as the request tag and used as the class's identifier.
     */
    private static final String TAG = "ActivityContractTurnOut";

    @BindView(R.id.statusBarView)
    TextView statusBarView;
    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.bt_go)
    TextView btGo;

   /**
    * Both start as empty strings so they hold a value when the caller's extras lack the key; phone
    * is later compared with the cached phone and both are sent as request parameters.
    */
   String phone = "";
   String mcode = "";
   /**
    * Posts the transfer-out request built from the token, mcode and phone; only onViewClicked
    * calls it, after the loading dialog is shown, so both callbacks remove that dialog first.
    */
   private void getData() {
       Map<String, String> map = new HashMap<String, String>();
       map.put("version", "1.1");
       map.put("cl", "app");
       map.put("app", "android");
       // The "" + prefix turns each value into a String, so a null token becomes the text "null"
       // rather than a null map value.
       map.put("token", "" + UserCache.getToken());
       map.put("ccode", "" + mcode);
       map.put("outphone", "" + phone);
       OkhttpUtils.postFromDate(TAG, Ini.kkbconoutput, map, new OkhttpUtils.RequestCallBack() {

           @Override
           public void onFailure(String msg, Call call, IOException e) {
               removeLoading();
               showTips(msg);
           }

           @Override
           public void onResponse(String response) {
               removeLoading();
               try {
                   // Gson returns null for an empty body, handled by the else branch; malformed
                   // JSON throws JsonSyntaxException, handled by the catch; both show value_err.
                   ContractTurnOutBean infoBean = new Gson().fromJson(response, ContractTurnOutBean.class);
                   if (infoBean != null) {
                       if (infoBean.getErrno().equals("0")) {
                           showTips(getString(R.string.successto));
                           // finish() closes this screen and MyApp.finishAll() is then called as
                           // well, so after success the user does not return to earlier screens of
                           // the flow.
                           finish();
                           MyApp.finishAll();
                       } else {
                           httpErrno(infoBean.getErrno(), infoBean.getErr_msg());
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
    private void initView() {
        // Sizes the placeholder view to the status bar height so the top bar starts below it.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        tvPhone.setText("" + phone);
        tvCode.setText("" + mcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("phone")) {
            phone = bundle.getString("phone");
        }
        if (bundle.containsKey("mcode")) {
            mcode = bundle.getString("mcode");
        }
        // The extras are read before setContentView, but initView must run after ButterKnife.bind,
        // because the @BindView fields stay null until the binding is made.
        setContentView(R.layout.activity_contractturnout);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Bound by ButterKnife to both the back button and the confirm button; the view id selects the
     * action.
     */
    @OnClick({R.id.top_left, R.id.bt_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                finish();
                break;
            case R.id.bt_go:
                // The request goes ahead only when Utils.isFastClick() returns true; otherwise the
                // tap does nothing.
                if (Utils.isFastClick()) {
                    // Refuses a transfer to the user's own account: if the target phone equals the
                    // cached login phone, a tip is shown and no request is made.
                    if (phone.equals(UserCache.getPhone())) {
                        showTips("" + getString(R.string.metome));
                        return;
                    }

                    // A new LoadingDialog is created for each confirmed tap; removeLoading in
                    // getData's callbacks takes it down again.
                    mLoading = new LoadingDialog(ActivityContractTurnOut.this, R.style.dialog);
                    mLoading.setMessage("" + getString(R.string.loading));
                    mLoading.show();
                    getData();
                }
                break;
        }
    }

}
