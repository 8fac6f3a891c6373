/*
 * Shows one currency's available balance and its yuan estimate for the symbol extra read in
 * onCreate. onCreate sets the titles, blanks the values and shows a loading dialog. Each onResume
 * then calls getData, which posts the symbol and token and fills the three value fields on
 * success. The fetched amount is kept in a field so the withdraw button can pass it on, while the
 * header buttons either leave or open a detail screen for the same symbol.
 */
package com.bradelin.jjb.ui.wallet;

import android.content.Intent;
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
import com.bradelin.jjb.bean.ActWalletBalanceBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.Function;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.unit.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的资产单币种
 */
public class ActivityWalletBalance extends BaseActivity {

    private static final String TAG = "ActivityWalletBalance";
    @BindView(R.id.statusBarView)
    TextView statusBarView;
    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.top_right)
    LinearLayout topRight;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balancesyl)
    TextView tvBalancesyl;
    @BindView(R.id.tv_cny)
    TextView tvCny;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.lin_cash)
    LinearLayout linCash;

    /**
     * Taken from the symbol extra; used in the titles, as the request's type and passed on to the
     * next screens.
     */
    String currentSyl = "";//当前币种
    /**
     * Starts as "0", so the withdraw screen gets that value if no fetch has succeeded yet; each
     * successful response overwrites it.
     */
    String amount = "0";//可用余额提币时用

    /**
     * 数据
     */
    private void initView() {
        // Stretches the status-bar placeholder to the height returned by getStatusBarHeight.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        topTitle.setText(currentSyl + getString(R.string.wallet));
        tvType.setText(currentSyl +getString(R.string.wallet_balance));
        // The values stay blank until getData fills them.
        tvBalance.setText("");
        tvBalancesyl.setText("");
        tvCny.setText("");
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map<String, String> mapParams = new HashMap();
        mapParams.put("version", "1.1");
        mapParams.put("cl", "app");
        mapParams.put("app", "android");
        mapParams.put("token", "" + UserCache.getToken());
        mapParams.put("type", ""+currentSyl);
        OkhttpUtils.postFromDate(TAG, Ini.kkbhft_amountinfo, mapParams, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                // A transport failure shows the callback's own message and leaves the fields
                // blank.
                showTips(msg);
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                try {
                    Gson gson = new Gson();
                    ActWalletBalanceBean mWalletBalanceBean;
                    mWalletBalanceBean = gson.fromJson(result, ActWalletBalanceBean.class);
                    if (mWalletBalanceBean != null) {
                        if (mWalletBalanceBean.getErrno().equals("0")) {
                            // The raw amount is stored before display so lin_cash can forward it;
                            // only the shown copy goes through Function.cleanZero.
                            amount = "" + mWalletBalanceBean.getResult().getAmount();
                            tvBalance.setText("" + Function.cleanZero("" + mWalletBalanceBean.getResult().getAmount()));//可用数量
                            tvBalancesyl.setText("" + currentSyl);//币种名称
                            tvCny.setText("≈￥" + Function.cleanZero("" + mWalletBalanceBean.getResult().getCny()));
                        } else {
                            httpErrno(mWalletBalanceBean.getErrno(),mWalletBalanceBean.getErr_msg());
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        // The symbol key is optional; without it currentSyl stays empty and the titles show only
        // the resource text.
        if (bundle.containsKey("symbol")) {
            currentSyl = bundle.getString("symbol");
        }
        setContentView(R.layout.activity_walletbalance);
        ButterKnife.bind(this);
        initView();
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loading));
        mLoading.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the balance updates after a return from the detail or
        // withdraw screen.
        getData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.top_left, R.id.top_right, R.id.lin_cash})
    public void onViewClicked(View view) {
        Intent mIntent;
        Bundle mBundle;
        switch (view.getId()) {
            case R.id.top_left:
                finish();
                // Back closes this screen and then calls MyApp.finishAll.
                MyApp.finishAll();
                break;
            case R.id.top_right:
                // Navigation happens only when Utils.isFastClick() returns true; otherwise the tap
                // is ignored.
                if (Utils.isFastClick()) {
                    mIntent = new Intent(this, ActivityWalletBalanceDetailed.class);//余额明细
                    mBundle = new Bundle();
                    mBundle.putString("symbol", ""+currentSyl);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
                break;
            case R.id.lin_cash:
                // Only LKL and BTC open the withdraw screen, compared after upper-casing, so "btc"
                // also passes; any other symbol shows a tip instead.
                if (currentSyl.toUpperCase().equals("LKL")||currentSyl.toUpperCase().equals("BTC")) {
                    if (Utils.isFastClick()) {
                        mIntent = new Intent(this, ActivityWalletBalanceCash.class);//余额提币
                        mBundle = new Bundle();
                        mBundle.putString("symbol", ""+currentSyl);
                        // The stored amount is passed through Function.cleanZero and sent as a
                        // string with the symbol.
                        mBundle.putString("amount", ""+Function.cleanZero(amount+""));
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                    }
                }else{
                    showTips("当前币种暂未开放提现功能");
                }
                break;
        }
    }
}
