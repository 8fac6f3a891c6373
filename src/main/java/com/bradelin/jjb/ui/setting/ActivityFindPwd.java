/*
 * Runs a password-reset screen in which the user picks a region, asks for an SMS code for a phone
 * number, and then submits a new password together with that code. On every resume getCountry
 * fetches the region list, writes its first entry into UserCache and keeps the whole list in vData
 * for the region picker. The chosen region code lives as the tag of the regionname label, and
 * goSendCode reads it back as area_code. Each button-driven request shows a LoadingDialog first,
 * and the request callbacks call removeLoading. A successful code request starts mTime, and a
 * successful reset shows a tip and closes the screen.
 */
package com.bradelin.jjb.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.bean.FindPwdBean;
import com.bradelin.jjb.bean.GetCountryBean;
import com.bradelin.jjb.bean.SendCodeBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.ActionCountryDialog;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.unit.LogCat;
import com.bradelin.jjb.unit.Utils;
import com.bradelin.jjb.view.ViewTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityFindPwd extends BaseActivity {

    private static final String TAG = "ActivityFindPwd";
    @BindView(R.id.bt_back)
    TextView btBack;
    @BindView(R.id.bt_find)
    TextView btFind;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.regionlin)
    LinearLayout regionlin;
    @BindView(R.id.phone_clean)
    LinearLayout phoneClean;
    @BindView(R.id.code_clean)
    LinearLayout codeClean;
    @BindView(R.id.pwd_clean)
    LinearLayout pwdClean;
    @BindView(R.id.pwd2_clean)
    LinearLayout pwd2Clean;
    @BindView(R.id.regionname)
    TextView regionname;
    @BindView(R.id.regionimg)
    ImageView regionimg;

    /**
     * Checks the inputs in a fixed order and stops at the first failure, which shows its own tip
     * and returns false. For example, a 4-character phone fails the first check even if everything
     * else is valid. A 5-digit code fails the second check. A 21-character password fails the
     * 6-to-20 range. The pair "abcdef"/"abcdeg" passes every check except the final match.
     */
    private boolean etListener() {
        String phone = getString(etPhone);
        String code = getString(etCode);
        String pwd = getString(etPwd);
        String pwd2 = getString(etPwd2);
        if (phone.length() < 5) {
            showTips(getString(R.string.pleaseinputnumber));
            return false;
        } else if (code.length() != 6) {
            showTips(getString(R.string.pleaseinputcode));
            return false;
        } else if (pwd.equals("") || pwd.length() == 0) {
            showTips(getString(R.string.pleaseinputpwd));
            return false;
        } else if (pwd.length() > 20 || pwd.length() < 6) {
            showTips(getString(R.string.pleaseinputpwd620));
            return false;
        } else if (!pwd.equals(pwd2)) {
            showTips(getString(R.string.pass2err));
            return false;
        }
        return true;
    }

    /**
     * Created in onCreate and started only when a code request succeeds.
     */
    CountDownTime mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd);
        ButterKnife.bind(this);
        initView();
        // This must follow ButterKnife.bind, which is what sets tvSend, so the countdown is built
        // with the bound label rather than null.
        mTime = new CountDownTime(59000, 1000, tvSend);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so vData and the cached default region are
        // refreshed each time.
        getCountry();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the countdown's finish step when the screen is destroyed.
        mTime.onFinish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initView() {
        ViewTool.isClean(etPhone, phoneClean);
        ViewTool.isClean(etCode, codeClean);
        ViewTool.isClean(etPwd, pwdClean);
        ViewTool.isClean(etPwd2, pwd2Clean);
        // String concatenation turns a null cached value into the text "null" rather than
        // throwing.
        regionname.setText(UserCache.getCountry() + " " + UserCache.getCountryCode());
        // The tag holds only the code. goSendCode reads it back as area_code, and the region
        // picker overwrites it.
        regionname.setTag(UserCache.getCountryCode() + "");
    }

    /**
     * Stays empty until a getCountry response carries a non-empty list. The region click checks
     * this to decide between opening the picker and fetching the list again.
     */
    private List<GetCountryBean.ResultBean.CountryBean> vData = new ArrayList<>();

    //发送短信请求
    private void goSendCode() {
        // Sends fixed protocol fields plus the phone number. action is always sent as "0", and
        // area_code is the chosen region's code from the label tag.
        Map<String, Object> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("phone", getString(etPhone) + "");
        map.put("action", "0");
        map.put("area_code", regionname.getTag() + "");
        OkhttpUtils.postFromDate(TAG, Ini.sendmsg, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                showTips(msg);
            }

            @Override
            public void onResponse(String result) {
                LogCat.e(TAG, "发送短信" + result);
                removeLoading();
                try {
                    Gson gson = new Gson();
                    SendCodeBean bean = gson.fromJson(result, SendCodeBean.class);
                    if (bean != null) {
                        // Only errno "0" starts the countdown, so after a failed send the user can
                        // request again straight away.
                        if (bean.getErrno().equals("0")) {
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

    //修改密码请求
    private void goFindPwd() {
        Map<String, Object> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("phone", getString(etPhone) + "");
        map.put("pass", getString(etPwd) + "");
        map.put("conpass", getString(etPwd2) + "");
        map.put("msgcode", getString(etCode) + "");
        // Only the phone is sent here, with no region. pass and conpass were already checked equal
        // by etListener before this runs.
        OkhttpUtils.postFromDate("ActivityFindPwd_FindPwd", Ini.hpchangepassword, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                showTips(msg);
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                try {
                    Gson gson = new Gson();
                    FindPwdBean bean = gson.fromJson(result, FindPwdBean.class);
                    if (bean != null) {
                        if (bean.getErrno().equals("0")) {
                            showTips(getString(R.string.findpwdyes));
                            // The tip is shown before finish, and after finish this screen is
                            // gone.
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

    //获取国家代码
    private void getCountry() {
        Map<String, Object> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        OkhttpUtils.postFromDate("ActivityFindPwd_Country", Ini.hpgetcountrylist, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                showTips(msg);
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                try {
                    Gson gson = new Gson();
                    GetCountryBean bean = gson.fromJson(result, GetCountryBean.class);
                    if (bean != null) {
                        if (bean.getErrno().equals("0")) {
                            if (bean.getResult() != null) {
                                // the first country becomes the cached default
                                if (bean.getResult().getCountry() != null && !bean.getResult().getCountry().isEmpty()) {
                                    // Only UserCache is updated here. The regionname label keeps
                                    // whatever initView or the picker last set.
                                    UserCache.setCountry(bean.getResult().getCountry().get(0).getCname() + "");
                                    UserCache.setCountryCode(bean.getResult().getCountry().get(0).getCode() + "");
                                    UserCache.setCountryId(bean.getResult().getCountry().get(0).getId() + "");
                                    if (vData != null) {
                                        vData.clear();
                                    }
                                    // Clearing and then refilling means the picker shows only the
                                    // newest list, never one merged with an older one.
                                    vData.addAll(bean.getResult().getCountry());
                                }
                            } else {
                                showTips(getString(R.string.value_err));
                            }
                        } else {
                            // Unlike the other two requests, a non-zero errno here shows err_msg
                            // directly instead of going through httpErrno.
                            showTips(bean.getErr_msg());
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }
            }
        });
    }

    /**
     * Every id listed here is also wired in ActivityFindPwd_ViewBinding, and all of those
     * listeners call this one method.
     */
    @OnClick({R.id.bt_back, R.id.bt_find, R.id.phone_clean, R.id.tv_send, R.id.regionlin, R.id.code_clean, R.id.pwd_clean, R.id.pwd2_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_find:
                // isFastClick is evaluated first, so etListener and its tips run only when it
                // returns true. The dialog is shown before the request so that the callback's
                // removeLoading has something to dismiss.
                if (Utils.isFastClick() && etListener()) {
                    mLoading = new LoadingDialog(this, R.style.dialog);
                    mLoading.setMessage(getString(R.string.loging) + "");
                    mLoading.show();
                    goFindPwd();
                }
                break;
            case R.id.phone_clean:
                etPhone.setText("");
                break;
            case R.id.code_clean:
                etCode.setText("");
                break;
            case R.id.pwd_clean:
                etPwd.setText("");
                break;
            case R.id.pwd2_clean:
                etPwd2.setText("");
                break;
            case R.id.tv_send:
                if (Utils.isFastClick()) {
                    // This uses the same minimum of 5 characters as etListener, but nothing else
                    // is checked before sending.
                    if (getStringLength(etPhone) < 5) {
                        showTips(getString(R.string.pleaseinputnumber));
                    } else {
                        mLoading = new LoadingDialog(this, R.style.dialog);
                        mLoading.setMessage(getString(R.string.sending) + "");
                        mLoading.show();
                        goSendCode();
                    }
                }
                break;
            case R.id.regionlin:
                // With no list yet, the first tap only fetches the list, and the user has to tap
                // again once it has loaded.
                if (vData != null && vData.size() > 0) {
                    ActionCountryDialog dialog = new ActionCountryDialog(this);
                    dialog.builder(regionlin);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(true);

                    for (int i = 0; i < vData.size(); i++) {
                        // The loop index is copied to a final local so each item's listener uses
                        // its own row; the which argument is not read.
                        final int finalI = i;
                        dialog.addSheetItem(vData.get(i).getCname() + "  " + vData.get(i).getCode(), ActionCountryDialog.SheetItemColor.Blue,
                                new ActionCountryDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        regionname.setText(vData.get(finalI).getCname() + " " + vData.get(finalI).getCode());
                                        // Updating the tag makes the next goSendCode send the
                                        // newly chosen code as area_code.
                                        regionname.setTag(vData.get(finalI).getCode() + "");
                                        // The phone field is cleared whenever a new region is
                                        // picked.
                                        etPhone.setText("");
                                    }
                                });
                    }
                    dialog.show();
                } else {
                    mLoading = new LoadingDialog(this, R.style.dialog);
                    mLoading.setMessage(getString(R.string.loging));
                    mLoading.show();
                    getCountry();
                }
        }
    }
}
