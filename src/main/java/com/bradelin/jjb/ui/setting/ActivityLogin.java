/*
 * Drives a combined login and registration screen. A string mode flag selects which fields show,
 * and one submit button validates the input and then posts either a login or a register request
 * through OkhttpUtils. The country list is fetched on every resume, its first entry is cached in
 * UserCache as the default region, and the full list feeds the region picker. The chosen region's
 * code, held in the region label's tag, is sent as area_code with register and send-code requests.
 * Each request shows a LoadingDialog first, and each of its callbacks removes it before reading
 * the response.
 */
package com.bradelin.jjb.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.bean.GetCountryBean;
import com.bradelin.jjb.bean.LoginBean;
import com.bradelin.jjb.bean.RegisterBean;
import com.bradelin.jjb.bean.SendCodeBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.ActionCountryDialog;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.unit.Utils;
import com.bradelin.jjb.view.ViewTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityLogin extends BaseActivity {
    /**
     * Mode flag compared as a string: "0" selects login and "1" selects register. Only the two tab
     * clicks change it after creation, and setStyle, etListener and the submit button all branch
     * on it.
     */
    private String isType = "0";
    /**
     * Whether the agreement box is ticked. It is reset to false on each creation and is required
     * only in register mode.
     */
    private boolean isChecke;

    /**
     * Countdown for the send-code button. It is started after a code is sent successfully, and it
     * has onFinish called on it in onResume and onDestroy.
     */
    CountDownTime mTime;

    @BindView(R.id.lin_login)
    LinearLayout linLogin;
    @BindView(R.id.title_login)
    TextView titleLogin;
    @BindView(R.id.title_loginbac)
    TextView titleLoginbac;
    @BindView(R.id.lin_register)
    LinearLayout linRegister;
    @BindView(R.id.title_register)
    TextView titleRegister;
    @BindView(R.id.title_registerbac)
    TextView titleRegisterbac;
    @BindView(R.id.regionimg)
    ImageView regionimg;
    @BindView(R.id.regionname)
    TextView regionname;
    @BindView(R.id.regionlin)
    LinearLayout regionlin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.phone_clean)
    LinearLayout phoneClean;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.code_clean)
    LinearLayout codeClean;
    @BindView(R.id.lin_code)
    LinearLayout linCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.pwd_clean)
    LinearLayout pwdClean;
    @BindView(R.id.lin_check)
    LinearLayout linCheck;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.bt_go)
    TextView btGo;
    @BindView(R.id.lin_agreement)
    LinearLayout linAgreement;
    @BindView(R.id.lin_gone)
    LinearLayout linGone;
    @BindView(R.id.tv_findpwd)
    TextView tvFindpwd;
    private static final String TAG = ActivityLogin.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isType = "0";
        setContentView(R.layout.activity_login);
        isChecke = false;

        // Views must be bound before initView and setStyle touch them, or the annotated fields
        // would still be null.
        ButterKnife.bind(this);
        initView();
        // Built once with 59000, 1000 and the send button. It must exist before onResume runs,
        // since onResume calls onFinish on it.
        mTime = new CountDownTime(59000, 1000, tvSend);

        setStyle();
    }


    private void initView() {
        setStyle();
    }

    /**
     * Repaints the screen for the current mode: tab colours, which rows are visible and the submit
     * label. It clears the code and password fields in both modes. The region label shows the
     * cached country and code, while its tag keeps only the code, which is what the send-code and
     * register requests read as area_code.
     */
    private void setStyle() {
        ViewTool.isClean(etPhone, phoneClean);
        ViewTool.isClean(etCode, codeClean);
        ViewTool.isClean(etPwd, pwdClean);
        regionname.setText(UserCache.getCountry() + " " + UserCache.getCountryCode());
        regionname.setTag(UserCache.getCountryCode() + "");
        // The agreement icon follows isChecke, and the lin_check click flips both together so they
        // stay in step.
        tvCheck.setBackgroundResource(isChecke ? R.mipmap.login_chock1 : R.mipmap.login_chock0);
        if (isType.equals("0")) {
            titleLogin.setTextColor(getResources().getColor(R.color.txtwrite));
            titleLoginbac.setBackgroundResource(R.color.tvyell2);
            titleRegister.setTextColor(getResources().getColor(R.color.tv_item));
            titleRegisterbac.setBackgroundResource(0);
            linGone.setVisibility(View.VISIBLE);
            linCode.setVisibility(View.GONE);
            btGo.setText(getString(R.string.txt_login));
            etCode.setText("");
            etPwd.setText("");
            // In login mode the phone field is refilled from the phone cached by an earlier login;
            // register mode empties it instead.
            if (!TextUtils.isEmpty(UserCache.getPhone()))
                etPhone.setText(UserCache.getPhone() + "");
            regionlin.setVisibility(View.GONE);
            linAgreement.setVisibility(View.GONE);
            tvFindpwd.setVisibility(View.VISIBLE);
        } else {
            titleLogin.setTextColor(getResources().getColor(R.color.tv_item));
            titleLoginbac.setBackgroundResource(0);
            titleRegister.setTextColor(getResources().getColor(R.color.txtwrite));
            titleRegisterbac.setBackgroundResource(R.color.tvyell);
            linGone.setVisibility(View.GONE);
            linCode.setVisibility(View.VISIBLE);
            btGo.setText(getString(R.string.txt_register));
            etPhone.setText("");
            etCode.setText("");
            etPwd.setText("");
            regionlin.setVisibility(View.VISIBLE);
            linAgreement.setVisibility(View.VISIBLE);
            tvFindpwd.setVisibility(View.GONE);
        }

    }

    //验证注册登陆信息
    private boolean etListener() {
        // Checks run in order and only the first failure is shown. They are: a phone under 5
        // characters; in register mode, a code that is not exactly 6 characters; an empty
        // password; a password outside 6 to 20 characters; in register mode, an unticked
        // agreement. For example, a valid phone with a 5-character password in login mode fails
        // the 6–20 rule and shows pleaseinputpwd620.
        String code = getString(etCode);
        String pwd = getString(etPwd);
        String tip = "";
        if (getStringLength(etPhone) < 5) {
            tip = getString(R.string.pleaseinputnumber);
        } else {
            if (isType.equals("1") && code.length() != 6) {
                tip = getString(R.string.pleaseinputcode);
            } else if (pwd.equals("") || pwd.length() == 0) {
                tip = getString(R.string.pleaseinputpwd);
            } else if (pwd.length() > 20 || pwd.length() < 6) {
                tip = getString(R.string.pleaseinputpwd620);
            } else if (isType.equals("1") && !isChecke) {
                tip = getString(R.string.notcheck);
            } else {
                return true;
            }
        }
        showTips(tip);
        return false;
    }

    /**
     * Fetches the country list. On errno "0" with a non-null country list, the first entry becomes
     * the cached default country, code and id, and the whole list replaces vData for the region
     * picker. The cached default is what setStyle shows the next time it runs.
     */
    private void getCountry() {
        Map<String, Object> listparams = new HashMap<>();
        listparams.put("version", "1.1");
        listparams.put("cl", "app");
        listparams.put("app", "android");
        OkhttpUtils.postFromDate("ActivityLogin_Country", Ini.hpgetcountrylist, listparams, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                showTips(msg);
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                try {
                    GetCountryBean bean = new Gson().fromJson(result, GetCountryBean.class);
                    if (bean != null) {
                        if (bean.getErrno().equals("0")) {
                            if (bean.getResult() != null) {
                                if (bean.getResult().getCountry() != null) {
                                    // Index 0 is taken as the default and overwrites whatever
                                    // country, code and id were cached before.
                                    UserCache.setCountry(bean.getResult().getCountry().get(0).getCname() + "");
                                    UserCache.setCountryCode(bean.getResult().getCountry().get(0).getCode() + "");
                                    UserCache.setCountryId(bean.getResult().getCountry().get(0).getId() + "");
                                    if (vData != null) {
                                        vData.clear();
                                    }
                                    vData.addAll(bean.getResult().getCountry());
                                }
                            } else {
                                showTips(getString(R.string.value_err));
                            }

                        } else {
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

    //登陆
    private void goLogin() {
        // Posts the phone and password currently in the fields. The response decides which screen
        // the user lands on.
        Map<String, Object> postparams = new HashMap<>();
        postparams.put("version", "1.1");
        postparams.put("cl", "app");
        postparams.put("app", "android");
        postparams.put("phone", getString(etPhone) + "");
        postparams.put("pass", getString(etPwd) + "");

        OkhttpUtils.postFromDate("ActivityLogin", Ini.login, postparams, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                showTips(msg);
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                try {
                    LoginBean bean = new Gson().fromJson(result, LoginBean.class);
                    if (bean != null) {
                        if (bean.getErrno().equals("0")) {
                            int kkb = bean.getResult().getKkb_bind();
                            int con = bean.getResult().getCon_bind();
                            String mobile = bean.getResult().getMobile() + "";
                            String token = bean.getResult().getToken() + "";
                            // bind is the sum of the two flags; for example, kkb 0 and con 1 give
                            // bind 1. It is saved together with mobile and token before
                            // navigating.
                            int bind = kkb + con;
                            //设置UserCache中属性为用户相关信息
                            UserCache.save(mobile, token, bind);
                            UserCache.setBind(bind);
                            // 未绑定时去绑定页面，否则进入主页
                            if (kkb <= 0 && con <= 0) {
                                // The binding screen opens only when both flags are zero or less,
                                // with the first entry of Ini.pageType passed as pageType;
                                // otherwise MainActivity opens. Either way this activity finishes,
                                // so it is not left under the next screen.
                                Intent intent = new Intent(ActivityLogin.this, ActivityBinding.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("pageType", Ini.pageType[0] + "");
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(ActivityLogin.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            showTips(bean.getErr_msg() + "");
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

    //注册
    private void goRegister() {
        // Sends the phone, the password, the 6-character code and the region tag as area_code.
        // These are the same fields etListener checked just before.
        Map<String, Object> postparams = new HashMap<>();
        postparams.put("version", "1.1");
        postparams.put("cl", "app");
        postparams.put("app", "android");
        postparams.put("phone", getString(etPhone) + "");
        postparams.put("pass", getString(etPwd) + "");
        postparams.put("msgcode", getString(etCode) + "");
        postparams.put("area_code", regionname.getTag() + "");

        OkhttpUtils.postFromDate("ActivityLogin", Ini.register, postparams, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                showTips(msg);
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                try{
                    RegisterBean bean = new Gson().fromJson(result, RegisterBean.class);
                    if (bean != null) {
                        if (bean.getErrno().equals("0")) {
                            // removeLoading already ran at the top of this callback, so a fresh
                            // dialog is shown for the chained login, and goLogin's callbacks
                            // remove it. The login reads whatever phone and password are still in
                            // the fields.
                            mLoading = new LoadingDialog(ActivityLogin.this, R.style.dialog);
                            mLoading.setMessage(getString(R.string.logining) + "");
                            mLoading.show();
                            goLogin();
                        } else {
                            showTips(bean.getErr_msg() + "");
                        }
                    } else {
                        showTips(getString(R.string.value_err));
                    }
                }catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }


            }
        });
    }

    /**
     * Requests a verification code with action "0" and the selected region's code as area_code.
     */
    private void goSendCode() {
        Map<String, Object> listparams = new HashMap<>();
        listparams.put("version", "1.1");
        listparams.put("cl", "app");
        listparams.put("app", "android");
        listparams.put("phone", getString(etPhone) + "");
        listparams.put("action", "0");
        listparams.put("area_code", regionname.getTag() + "");
        OkhttpUtils.postFromDate("ActivityLogin", Ini.sendmsg, listparams, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                showTips(msg);
            }

            @Override
            public void onResponse(String result) {
                removeLoading();

                try{
                    SendCodeBean bean = new Gson().fromJson(result, SendCodeBean.class);
                    if (bean != null) {
                        if (bean.getErrno().equals("0")) {
                            // The countdown starts only on errno "0". Any other error number is
                            // handed to httpErrno together with the server message.
                            mTime.start();
                        } else {
                            httpErrno(bean.getErrno(), bean.getErr_msg());
                        }
                    } else {
                        showTips(getString(R.string.value_err));
                    }
                }catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }

            }
        });
    }

    /**
     * Countries from the last successful getCountry response, empty until one arrives. The region
     * click shows them when the list is non-empty and triggers a fetch otherwise.
     */
    private List<GetCountryBean.ResultBean.CountryBean> vData = new ArrayList<>();
    @OnClick({R.id.lin_login, R.id.bt_go, R.id.tv_send, R.id.lin_register, R.id.phone_clean, R.id.code_clean, R.id.pwd_clean, R.id.tv_agreement, R.id.lin_check, R.id.regionlin, R.id.tv_findpwd})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Switching tabs hides the keyboard and lets setStyle reset the fields and layout for
            // the new mode.
            case R.id.lin_login:
                closeShoftInputMode();
                isType = "0";
                setStyle();
                break;
            case R.id.lin_register:
                closeShoftInputMode();
                isType = "1";
                setStyle();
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
            case R.id.regionlin:
                // With countries loaded, a sheet lists each one as name and code. Otherwise a
                // loading dialog is shown and the list is fetched, so the user taps again once it
                // has arrived.
                if (vData != null && vData.size() > 0) {
                    ActionCountryDialog actionSheetDialog = new ActionCountryDialog(this);
                    actionSheetDialog.builder(regionlin);
                    actionSheetDialog.setCancelable(false);
                    actionSheetDialog.setCanceledOnTouchOutside(true);
                    for (int i = 0; i < vData.size(); i++) {
                        final int finalI = i;
                        actionSheetDialog.addSheetItem(vData.get(i).getCname() + "  " + vData.get(i).getCode(), ActionCountryDialog.SheetItemColor.Blue,
                                new ActionCountryDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Picking an item updates both the label text and the tag
                                        // that requests read. It also clears the phone, because
                                        // the send-code length rule depends on the label text.
                                        regionname.setText(vData.get(finalI).getCname() + " " + vData.get(finalI).getCode());
                                        regionname.setTag(vData.get(finalI).getCode() + "");
                                        etPhone.setText("");
                                    }
                                });
                    }
                    actionSheetDialog.show();
                } else {
                    mLoading = new LoadingDialog(this, R.style.dialog);
                    mLoading.setMessage(getString(R.string.loging));
                    mLoading.show();
                    getCountry();
                }
                break;
            case R.id.lin_check:
                if (isChecke) {
                    isChecke = false;
                    tvCheck.setBackgroundResource(R.mipmap.login_chock0);
                } else {
                    isChecke = true;
                    tvCheck.setBackgroundResource(R.mipmap.login_chock1);
                }
                break;
            case R.id.tv_agreement:
                // Proceeds only when Utils.isFastClick() returns true. The same guard wraps
                // submit, send-code and find-password.
                if (Utils.isFastClick()) {
                    intent = new Intent(this, ActivityAgreement.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_go:
                if (Utils.isFastClick()) {
                    // Validation runs before the loading dialog is created, so a failed check only
                    // shows a tip and sends nothing.
                    if (etListener()) {
                        mLoading = new LoadingDialog(this, R.style.dialog);
                        // The dialog message and the request that follows are both chosen by the
                        // same mode flag, so they always match.
                        mLoading.setMessage(((isType.equals("0")) ? getString(R.string.logining) : getString(R.string.registering)) + "");
                        mLoading.show();
                        if (isType.equals("0")) {
                            goLogin();
                        } else {
                            goRegister();
                        }
                    }
                }
                break;
            case R.id.tv_send:
                if (Utils.isFastClick()) {
                    // The required phone length depends on the region label's text. Text
                    // containing "CN" requires exactly 11 characters; otherwise, text containing
                    // "HK" requires exactly 8; anything else requires at least 5. For example, a
                    // label with neither and a 7-character phone passes.
                    if ((getString(regionname).indexOf("CN") > -1) ? getStringLength(etPhone) != 11 : ((getString(regionname).indexOf("HK") > -1) ? getStringLength(etPhone) != 8 : getStringLength(etPhone) < 5)) {
                        showTips(getString(R.string.pleaseinputnumber));
                    } else {
                        mLoading = new LoadingDialog(this, R.style.dialog);
                        mLoading.setMessage(getString(R.string.sending) + "");
                        mLoading.show();
                        goSendCode();
                    }
                }

                break;
            case R.id.tv_findpwd:
                if (Utils.isFastClick()) {
                    intent = new Intent(this, ActivityFindPwd.class);
                    startActivity(intent);
                }

                break;


        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Depends on mTime having been created in onCreate before teardown reaches this point.
        mTime.onFinish();
    }


    /**
     * 重写返回键，返回到系统主页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The home activity is resolved on every key press, though only the back key uses the
        // result.
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Back launches the resolved home activity by package and class name and returns true.
            // The key is consumed and this activity stays in place instead of finishing; every
            // other key goes to the default handling.
            intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
            startActivitySafely(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void startActivitySafely(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK starts the target in its own task. If no activity matches or
        // starting it is refused, the exception is caught and nothing further happens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

        } catch (SecurityException e) {

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The country list is refreshed each time the screen comes back, so vData and the cached
        // default country follow the latest response. onFinish is also called on the countdown
        // here.
        getCountry();
        mTime.onFinish();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


}
