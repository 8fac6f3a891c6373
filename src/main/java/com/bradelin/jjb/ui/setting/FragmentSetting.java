/*
 * Settings tab. initView finds each menu row and gives it an isClicks listener, which switches on
 * the view id to open a screen, show a QR-code dialog, or sign out. onResume refreshes the phone
 * and language labels and prefetches the QR code into qrCodeStr. isDialogShow links the click
 * handler to getQrCode's callback: it is true only when the user tapped the QR row before a code
 * was cached, so that the response opens the dialog. Every callback resets isDialogShow to false.
 */
package com.bradelin.jjb.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseFragment;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.bean.BindQrCodeBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.Function;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.unit.LogCat;
import com.bradelin.jjb.unit.Utils;
import com.bradelin.jjb.view.ActionQrCodeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FragmentSetting extends BaseFragment {
    private static final String TAG = "FragmentSetting";

    /**
     * 视图
     */
    private View view;

    private TextView tvPhone;

    private LinearLayout linList;
    private LinearLayout linAdd;
    private LinearLayout linSafety;
    private LinearLayout linCalculator;
    private LinearLayout linLang;
    private TextView tvLang;
    private LinearLayout linHelp;
    private LinearLayout linMsg;
    private LinearLayout linQrCode;
    private TextView tvSignout;



    @Override
    public int setLayoutView() {
        return R.layout.fragment_setting;
    }

    /**
     * Each row gets its own isClicks instance, but they all share one switch on the view id.
     * Adding a row therefore needs both a listener here and a case in isClicks.
     */
    @Override
    public void initView(View view) {

        tvPhone = (TextView) view.findViewById(R.id.tv_phone);


        linList = (LinearLayout) view.findViewById(R.id.lin_list);
        linList.setOnClickListener(new isClicks());
        linAdd = (LinearLayout) view.findViewById(R.id.lin_add);
        linAdd.setOnClickListener(new isClicks());
        linSafety = (LinearLayout) view.findViewById(R.id.lin_safety);
        linSafety.setOnClickListener(new isClicks());
        linCalculator = (LinearLayout) view.findViewById(R.id.my_calculator);
        linCalculator.setOnClickListener(new isClicks());

        linLang = (LinearLayout) view.findViewById(R.id.lin_lang);
        tvLang = (TextView) view.findViewById(R.id.tv_lang);
        linLang.setOnClickListener(new isClicks());
        linHelp = (LinearLayout) view.findViewById(R.id.lin_help);
        linHelp.setOnClickListener(new isClicks());
        linMsg = (LinearLayout) view.findViewById(R.id.lin_msg);
        linMsg.setOnClickListener(new isClicks());
        linQrCode = (LinearLayout) view.findViewById(R.id.lin_qrcode);
        linQrCode.setOnClickListener(new isClicks());
        tvSignout = (TextView) view.findViewById(R.id.tv_signout);
        tvSignout.setOnClickListener(new isClicks());
    }

    @Override
    public void onResume() {
        super.onResume();

        tvPhone.setText("" + Function.addXing(UserCache.getPhone(), 3, 4));

        // Only "zh" shows the chain_ch label. Any other value, including a null that "" + turns
        // into "null", shows English.
        if (("" + UserCache.getLang()).equals("zh")) {
            tvLang.setText("" + getString(R.string.chain_ch));
        } else {
            tvLang.setText("English");
        }

        // Cleared before the prefetch so that this background request never opens the dialog by
        // itself.
        isDialogShow = false;
        getQrCode();

    }


    /**
     * Every case except default first calls Utils.isFastClick and returns without acting when that
     * call gives false.
     */
    private class isClicks implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent toIntent;
            switch (view.getId()) {
                case R.id.lin_list:  //绑定列表

                    if (!Utils.isFastClick()) {
                        return;
                    }

                    toIntent = new Intent(getActivity(), ActivityBindList.class);
                    startActivity(toIntent);
                    break;
                case R.id.lin_add://添加绑定
                    if (!Utils.isFastClick()) {
                        return;
                    }

                    toIntent = new Intent(getActivity(), ActivityBinding.class);
                    Bundle mBundle = new Bundle();
                    // The binding screen receives the second element of Ini.pageType as its
                    // pageType extra.
                    mBundle.putString("pageType", "" + Ini.pageType[1]);
                    toIntent.putExtras(mBundle);
                    startActivity(toIntent);
                    break;
                case R.id.my_calculator:// 计算器
                    if (!Utils.isFastClick()) {
                        return;
                    }

                    toIntent = new Intent(getContext(), ActivityCalculator.class);
                    startActivity(toIntent);
                    break;
                case R.id.lin_lang:
                    if (!Utils.isFastClick()) {
                        return;
                    }

                    toIntent = new Intent(getActivity(), ActivityLanguage.class);
                    startActivity(toIntent);
                    break;

                case R.id.lin_help://帮助中心
                    if (!Utils.isFastClick()) {
                        return;
                    }

                    toIntent = new Intent(getActivity(), ActivityHelp.class);
                    startActivity(toIntent);
                    break;
                case R.id.lin_msg://消息中心
                    if (!Utils.isFastClick()) {
                        return;
                    }

                    toIntent = new Intent(getActivity(), ActivityMessage.class);
                    startActivity(toIntent);
                    break;
                case R.id.lin_qrcode://二维码

                    if (!Utils.isFastClick()) {
                        return;
                    }

                    // Cleared first, and set to true below only when no code has been cached yet.
                    isDialogShow = false;

                    // With no cached code (empty after trim), this shows the loading dialog, marks
                    // that the response should open the QR dialog, and starts the fetch.
                    if (qrCodeStr.trim().equals("") || qrCodeStr.trim().length() <= 0) {
                        //加载进度条
                        mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                        mLoading.setMessage("" + getString(R.string.loading));
                        mLoading.show();

                        isDialogShow = true;

                        getQrCode();
                    } else {
                        // With a cached code, the dialog opens at once without a request, with
                        // cancel-on-outside-touch set.
                        ActionQrCodeDialog.removeLoading();
                        ActionQrCodeDialog actionQrCode = new ActionQrCodeDialog(getActivity(), "" + qrCodeStr.trim());
                        actionQrCode.builder();
                        actionQrCode.setCanceledOnTouchOutside(true);
                        actionQrCode.show();
                    }
                    break;
                case R.id.tv_signout://退出登录

                    if (!Utils.isFastClick()) {
                        return;
                    }

                    // Clears the cached user data and then opens the login screen; this fragment's
                    // activity is not finished here.
                    UserCache.clear();

                    toIntent = new Intent(getActivity(), ActivityLogin.class);
                    startActivity(toIntent);
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Holds the last QR string from a successful response. It starts empty and is overwritten by
     * every errno "0" reply.
     */
    private String qrCodeStr = "";

    /**
     * True only while a request started by tapping the QR row is pending.
     */
    private boolean isDialogShow = false;

    //获取网络二维码数据
    private void getQrCode() {

        // The request sends only the cached phone and fixed client fields, with no token.
        Map<String, String> params = new HashMap<>();
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("app", "android");
        params.put("phone", "" + UserCache.getPhone());
        OkhttpUtils.postFromDate(TAG, Ini.qrcode, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                // A failure clears the pending-open flag, so the dialog never appears for this
                // request.
                removeLoading();
                showTips(msg);
                isDialogShow = false;
            }

            @Override
            public void onResponse(String result) {

                LogCat.e(TAG, "二维码的信息" + result);

                removeLoading();
                try {
                    Gson gson = new Gson();
                    BindQrCodeBean data = gson.fromJson(result, BindQrCodeBean.class);
                    if (data != null) {
                        if (data.getErrno().equals("0")) {

                            // Stored even when no dialog was requested, so a later tap can open
                            // the dialog without another request.
                            qrCodeStr = "" + data.getResult().getQrcode();

                            if (isDialogShow) {
                                // An empty code with a pending tap opens nothing; the loading
                                // dialog has already been removed above.
                                if (qrCodeStr.trim().equals("") || qrCodeStr.trim().length() <= 0) {

                                } else {
                                    ActionQrCodeDialog.removeLoading();
                                    ActionQrCodeDialog actionQrCode = new ActionQrCodeDialog(getActivity(), "" + qrCodeStr.trim());
                                    actionQrCode.builder();
                                    actionQrCode.setCanceledOnTouchOutside(true);
                                    actionQrCode.show();
                                }
                            }

                        } else {
                            // Any errno other than "0" shows the server message, and qrCodeStr
                            // keeps its earlier value.
                            showTips("" + data.getErr_msg());
                        }
                    } else {
                        showTips(getString(R.string.value_err));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }

                // Reset on every response path, so only the request started by a tap can open a
                // dialog, and only once.
                isDialogShow = false;
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
