/*
 * Screen for withdrawing a wallet balance in one coin. It reads the coin symbol and the available
 * amount from the launching intent, shows them next to the user's phone number, and lets the user
 * request an SMS code and submit a withdrawal. Clicks on the four bound views all go through
 * onViewClicked. The send and confirm paths each show a loading dialog stored in mLoading, then
 * post a form through OkhttpUtils; both callbacks dismiss the dialog with removeLoading before
 * parsing the JSON reply with Gson. mTime starts only after a code send succeeds, and a withdrawal
 * with errno "0" closes the screen.
 */
package com.bradelin.jjb.ui.wallet;

import android.os.Bundle;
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
import com.bradelin.jjb.bean.SendCodeBean;
import com.bradelin.jjb.bean.WalletBalanceCashBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.Function;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.unit.LogCat;
import com.bradelin.jjb.unit.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ActivityWalletBalanceCash extends BaseActivity {
    public static final int SCAN_OK = 5;
    private static final String TAG = "ActivityWalletBalanceCash";
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.statusBarView)
    TextView statusBarView;
    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.tv_phonenum)
    TextView tvPhonenum;
    @BindView(R.id.tv_cashsyl)
    TextView tvCashsyl;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    /**
     * Coin symbol and available balance as text, from the intent extras "symbol" and "amount".
     * amount stays "0" when that extra is absent, so the balance check in etListener then refuses
     * every amount that passes the per-coin minimum.
     */
    String currentSyl = "";
    String amount = "0";
    /**
     * Countdown tied to the send-code button; it is started only from a successful goSendCode
     * reply.
     */
    CountDownTime mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before setContentView and initView, because initView writes currentSyl
        // and amount into the views.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("symbol")) {
            currentSyl = bundle.getString("symbol");
        }
        if (bundle.containsKey("amount")) {
            amount = bundle.getString("amount");
        }
        setContentView(R.layout.activity_walletbalancecash);
        ButterKnife.bind(this);
        initView();
        // Built after ButterKnife.bind, because it needs the bound tvSend; the arguments are 59
        // 000 ms and 1 000 ms.
        mTime = new CountDownTime(59 * 1000, 1000, tvSend);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTime.onFinish();
    }

    @OnClick({R.id.top_left, R.id.tv_all, R.id.tv_confirm, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                finish();
                break;
            case R.id.tv_all:
                // The action runs only when Utils.isFastClick() returns true; the confirm and send
                // branches use the same gate.
                if (Utils.isFastClick()) {
                    // Fills in the whole balance as text. The cursor is then moved to the end so
                    // that further typing appends to it.
                    etNum.setText("" + amount);
                    etNum.setSelection(etNum.length());
                }
                break;
            case R.id.tv_confirm:
                if (Utils.isFastClick()) {
                    // Validation runs before the dialog is created, so invalid input only shows a
                    // tip and sends no request.
                    if (etListener()) {
                        mLoading = new LoadingDialog(this, R.style.dialog);
                        mLoading.setMessage("" + getString(R.string.loading));
                        mLoading.show();
                        postData();
                    }
                }
                break;
            case R.id.tv_send:
                if (Utils.isFastClick()) {
                    mLoading = new LoadingDialog(this, R.style.dialog);
                    mLoading.setMessage("" + getString(R.string.sending));
                    mLoading.show();
                    goSendCode();
                }
                break;
        }
    }

    private void initView() {
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        topTitle.setText("" + getString(R.string.cashwall));
        tvCashsyl.setText("提现额度: (" + currentSyl + " )");
        // BTC and LKL, matched in any letter case, use the 0.002 minimum and every other coin uses
        // 1; etListener repeats the same test.
        if (currentSyl.toUpperCase().equals("BTC")||currentSyl.toUpperCase().equals("LKL")) {
            etNum.setHint("请输入大于0.002的数额");
        } else {
            etNum.setHint("请输入大于或等于1的数额");
        }
        tv_fee.setText("矿工费用:0.002");
        tvPhonenum.setText("" + Function.addXing(UserCache.getPhone(), 3, 4));
        tvBalance.setText("余额:" + Function.cleanZero("" + amount) + " " + currentSyl);
    }

    /**
     * Checks run in a fixed order: number format, then the per-coin minimum, then the balance,
     * then the code length. The first failure shows a tip and returns false. Example for a coin
     * other than BTC or LKL with amount "10": "3" with code "123456" passes; "." fails the format
     * check; "0.5" fails the minimum.
     */
    private boolean etListener() {
        String number = getString(etNum);
        String code = getString(etCode);
        // The field takes digits and a point, so a lone "." can be typed: it is no amount.
        if (number.equals("") || number.length() == 0 || !number.matches("\\d*\\.?\\d+|\\d+\\.")) {
            showTips("请输入提现金额");
            return false;
        } else if (currentSyl.toUpperCase().equals("BTC")||currentSyl.toUpperCase().equals("LKL")) {
            LogCat.w("number:", "number:" + number);
            // The minimum is exclusive: "0.002" is refused and "0.0021" passes on to the balance
            // check.
            if (Double.parseDouble(number) <= 0.002) {
                showTips("提现金额必须大于0.002个" + currentSyl);
                return false;
            }
        } else if (Double.parseDouble(number) < 1) {
            showTips("提现金额必须大于1个" + currentSyl);
            return false;
        }

        // Compared as doubles. With amount "10", "10" passes and "10.5" is refused.
        if (Double.parseDouble(number) > Double.parseDouble(amount)) {
            showTips("账号余额不足");
            return false;
        } else if (code.length() != 6) {
            showTips("请输入6位数的验证码");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the withdrawal with the token, coin symbol, typed amount and SMS code to
     * Ini.hpwithdraw.
     */
    private void postData() {
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("token", "" + UserCache.getToken());
        map.put("cointype", "" + currentSyl);
        // The raw field text is sent, not the parsed number, so an entry such as "5." goes out as
        // "5.".
        map.put("amount", "" + getString(etNum));
        map.put("msgcode", "" + getString(etCode));
        OkhttpUtils.postFromDate(TAG, Ini.hpwithdraw, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String val, Call call, IOException e) {
                removeLoading();
                showTips(val);
            }

            @Override
            public void onResponse(String val) {
                removeLoading();
                try {
                    WalletBalanceCashBean bean = new Gson().fromJson(val, WalletBalanceCashBean.class);
                    if (bean != null) {
                        // Only errno "0" counts as success. Any other code goes to httpErrno
                        // together with the server's message.
                        if (bean.getErrno().equals("0")) {
                            showTips("提现成功");
                            finish();
                        } else {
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

    /**
     * Requests an SMS code for the phone number in UserCache; action and area_code are always sent
     * as "0".
     */
    private void goSendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("phone", "" + UserCache.getPhone());
        map.put("action", "0");
        map.put("area_code", "0");
        OkhttpUtils.postFromDate(TAG, Ini.sendmsg, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String val, Call call, IOException e) {
                removeLoading();
                showTips(val);
            }

            @Override
            public void onResponse(String val) {
                removeLoading();
                try {
                    SendCodeBean bean = new Gson().fromJson(val, SendCodeBean.class);
                    if (bean != null) {
                        // Only errno "0" starts mTime. Error codes and unreadable replies leave it
                        // unstarted.
                        if (bean.getErrno().equals("0")) {
                            //发送成功
                            mTime.start();
                        } else {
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
