/*
 * Lets the user recycle a contract: it shows the account and numbering passed in, requests an SMS
 * code, then sends the code with the recycle request. sedPhoneCod posts to Ini.sendmsg for the
 * logged-in user's cached phone and starts the countdown timer on numberSend only when errno is
 * "0". goHttp refuses an empty code, then posts token, numbering as ccode, account as outphone and
 * the typed code as msgcode to Ini.contract_recycle. On success it posts a "recycle" MyEvent over
 * EventBus and finishes; other errno values go to httpErrno, and empty or malformed replies show
 * value_err.
 */
package com.bradelin.jjb.ui.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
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
import com.bradelin.jjb.bean.ContractTurnOut;
import com.bradelin.jjb.bean.MyEvent;
import com.bradelin.jjb.bean.SendCodeBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.LogCat;
import com.bradelin.jjb.unit.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ActivityRecycleDetails extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ActivityRecycleDetails";
    @BindView(R.id.top_left)
    LinearLayout top_left;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.number_send)
    TextView numberSend;
    @BindView(R.id.et_code)
    EditText et_code;
    /**
     * Created in onCreate and started only after a send-code request succeeds.
     */
    private CountDownTime mTime;

    /**
     * Both stay null if the caller did not pass the matching extra; goHttp then sends the text
     * "null" for them.
     */
    private String account;
    private String numbering;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike ActivityContractTurnOut, the views are bound before the extras are read, because
        // the extras are written straight into the text views.
        setContentView(R.layout.act_recycle_details);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("account")){
            account = bundle.getString("account");
            tv_phone.setText(account);
        }
        if (bundle.containsKey("numbering")){
            numbering = bundle.getString("numbering");
            tv_code.setText(numbering);
        }
        // Counts down 59 000 ms in 1 000 ms steps, shown on numberSend, the same view that
        // triggers sending a code.
        mTime = new CountDownTime(59 * 1000, 1 * 1000, numberSend);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the timer's onFinish as the screen is torn down.
        mTime.onFinish();
    }

    /**
     * One handler for three ids: back closes the screen, number_send asks for an SMS code,
     * tv_confirmRecycling submits the recycle request.
     */
    @OnClick({R.id.top_left, R.id.number_send, R.id.tv_confirmRecycling})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                finish();
                break;
            case R.id.number_send:
                sedPhoneCod();
                break;
            case R.id.tv_confirmRecycling:
                goHttp();
                break;
        }
    }

    private void goHttp() {
        // Trimmed so input made only of spaces counts as empty and stops at the hint tip before
        // any request is made.
        String code = et_code.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            showTips(getString(R.string.hint_input_code));
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("token", "" + UserCache.getToken());
        map.put("ccode", "" + numbering);
        map.put("outphone", "" + account);
        map.put("msgcode", "" + et_code.getText().toString().trim());
        LogCat.w("传参", "map:" + map);
        OkhttpUtils.postFromDate(TAG, Ini.contract_recycle, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                showTips(getString(R.string.net_err));
            }

            @Override
            public void onResponse(String response) {
                // Logs the raw reply before parsing, so a body that fails to parse can still be
                // seen in the log.
                LogCat.e(TAG, "回收返回的信息:" + response);
                removeLoading();
                try {
                    ContractTurnOut infoBean = new Gson().fromJson(response, ContractTurnOut.class);
                    if (infoBean != null) {
                        // Success tells the wallet to show its turn-out tab, then closes this screen.
                        if (infoBean.getErrno().equals("0")) {
                            showTips(getString(R.string.recycle_success));
                            // Posted before finish so a subscriber gets the event while this
                            // screen is closing.
                            EventBus.getDefault().post(new MyEvent("recycle", null, "recycle", null));
                            finish();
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

    /**
     * Requests an SMS verification code for the logged-in user's cached phone, not for the account
     * shown on screen.
     */
    private void sedPhoneCod() {
        Map<String, String> upLoadParams = new HashMap<>();
        upLoadParams.put("version", "1.1");
        upLoadParams.put("cl", "app");
        upLoadParams.put("app", "android");
        upLoadParams.put("phone", "" + UserCache.getPhone());
        upLoadParams.put("action", "" + "0");
        upLoadParams.put("area_code", "" + "0");
        OkhttpUtils.postFromDate(TAG, Ini.sendmsg, upLoadParams, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                showTips(getString(R.string.net_err));
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                LogCat.e(TAG, "发送短信验证码" + response);
                removeLoading();
                try {
                    SendCodeBean infoBean = new Gson().fromJson(response, SendCodeBean.class);
                    if (infoBean != null) {
                        if (infoBean.getErrno().equals("0")) {
                            // The countdown starts only on errno "0", so a failed send leaves
                            // numberSend as it was.
                            mTime.start();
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
}
