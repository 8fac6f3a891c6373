/*
 * Screen where the signed-in user binds devices to the account, either by scanning a code with the
 * camera or by showing the account's QR code for another device to scan. Each onResume fetches the
 * QR content from the server into qrCodeStr, which the show-code button later reads. A
 * pull-to-refresh fetches it again and also asks the server for the bound count, opening
 * MainActivity once that count is above zero. Leaving by the top-left button or the Back key
 * depends on pageType from the launching intent and on the bind count in UserCache. Results from
 * the scan and shop screens come back through onActivityResult under SCAN_OK.
 */
package com.bradelin.jjb.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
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
import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.base.MyApp;
import com.bradelin.jjb.bean.BindQrCodeBean;
import com.bradelin.jjb.bean.BindingBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.HashUtil;
import com.bradelin.jjb.unit.Utils;
import com.bradelin.jjb.view.ActionQrCodeDialog;
import com.bradelin.jjb.zxing.ActivityScan;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 *     *********************************************************************************************
 *     * @Des        Des:      ActivityBinding 绑定矿机
 *     *********************************************************************************************
 */

public class ActivityBinding extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Passed as the first argument to OkhttpUtils.postFromDate in both requests below.
     */
    private static final String TAG = "ActivityBinding";  //     *******************Log TAG


    @BindView(R.id.statusBarView)
    TextView statusBarView;             //  ********* top
    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.lin_top)
    LinearLayout linTop;                //  ********* top


    @BindView(R.id.bt_scan)
    TextView btScan;                    // *********** 扫码绑定
    @BindView(R.id.bt_qrcode)
    TextView btQrcode;                  // *********** 显示二维码


    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;           // *********** 下拉刷新
    @BindView(R.id.lin_html)
    LinearLayout linHtml;               // *********** 跳转商城


    /**
     * Filled by getQrCode on a successful response and empty until then; while it is blank the
     * show-code button shows an error tip instead of the dialog.
     */
    private String qrCodeStr = "";
    /**
     * Stays empty unless the launching intent carries a "pageType" extra, and an empty value sends
     * both exit paths to the clear-and-login branch. It is also forwarded to the scan screen.
     */
    private String pageType = "";   //  ********** 跳转页面的类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent is expected to carry an extras bundle; pageType is only overwritten
        // when the key is present.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle.containsKey("pageType")) {   //      ******* 跳转类型
            pageType = bundle.getString("pageType");
        }
        setContentView(R.layout.activity_bingding);
        ButterKnife.bind(this);
        // Sizes the placeholder view to the status bar height so the custom top bar sits below it;
        // this must follow ButterKnife.bind, which assigns statusBarView.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);    //  **************  下拉刷新
        // A pull refresh starts both requests at once, and each callback stops the spinner on its
        // own, so whichever answers first hides it.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBindNum();
                getQrCode();
            }
        });
    }





    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show after onCreate and again on each return from the scan or shop
        // screen, so the QR content is re-read every time.
        getQrCode();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    // ******************************** 点击 Click *****************************************



    @OnClick({R.id.top_left, R.id.bt_scan, R.id.bt_qrcode, R.id.lin_html})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.top_left:
                // Every action here except scanning is gated by Utils.isFastClick(); the scan path
                // checks it later, after permissions are confirmed.
                if (Utils.isFastClick()) {
                    // Same decision as the Back key in onKeyDown: only an entry whose pageType
                    // matches Ini.pageType[1] can skip going back to login.
                    if (pageType.equals(Ini.pageType[1] + "")) {//   从 “我”的页面进入需判断是否有绑定
                        if (UserCache.getBind() > 0) {  //   ******** 不为0 有绑定
                            // With a binding cached, this screen closes and MyApp.finishAll() is
                            // called; the return skips the startActivity below, since intent is
                            // left unassigned on this path.
                            finish();
                            MyApp.finishAll();
                            return;
                        } else {
                            UserCache.clear();//  ********** 清除信息
                            intent = new Intent(ActivityBinding.this, ActivityLogin.class);
                        }
                    } else {
                        // Any other entry type always clears the cached user and returns to login,
                        // whatever the bind count is.
                        UserCache.clear();//  ********** 清除信息
                        intent = new Intent(ActivityBinding.this, ActivityLogin.class);
                    }
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.bt_scan: //  ************ 点击
                requestCodeQRCodePermissions();
                break;
            case R.id.bt_qrcode:
                if (Utils.isFastClick()) {
                    // Blank content, meaning it was never fetched or the fetch failed, shows the
                    // sys_err tip and no dialog opens.
                    if (qrCodeStr.trim().equals("") || qrCodeStr.trim().length() <= 0) {
                        showTips(getString(R.string.sys_err));
                        return;
                    }
                    // Clears earlier dialogs first so repeated taps do not stack several QR
                    // dialogs.
                    ActionQrCodeDialog.removeLoading();//  去掉当前所有dialog
                    ActionQrCodeDialog mDialog = new ActionQrCodeDialog(ActivityBinding.this, qrCodeStr.trim() + "");
                    mDialog.builder();
                    mDialog.setCanceledOnTouchOutside(true);
                    mDialog.show();
                }
                break;
            case R.id.lin_html:
                if (Utils.isFastClick()) {
                    intent = new Intent(ActivityBinding.this, ActivityHtml.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("content", getString(R.string.app_name) + "");//   *******************标题
                    // The shop address is passed as "pagUrl" with HashUtil.HashStr() appended, and
                    // the page title is the app name.
                    bundle.putString("pagUrl", "http://shop.example/home/index/buy_jjb2" + HashUtil.HashStr());//   *******跳转商城
                    intent.putExtras(bundle);
                    // Started for a result under SCAN_OK, so any "result" text the page returns is
                    // shown by onActivityResult.
                    startActivityForResult(intent, SCAN_OK);//   **************跳转
                }
                break;
        }
    }


    // ***************************************************** Http 获取绑定二维码

    /**
     *     ***********************************************************************************
     *     * @Title: getQrCode
     *     * @Description: 获取用于绑定的二维码内容
     *     ***********************************************************************************
     */
    private void getQrCode() {
        // Identifies the user by the cached phone number only, whereas getBindNum sends the token.
        Map<String, String> param = new HashMap<String, String>();
        param.put("version", "1.1");
        param.put("cl", "app");
        param.put("app", "android");
        param.put("phone", UserCache.getPhone() + ""); //  ***********
        OkhttpUtils.postFromDate(TAG, Ini.qrcode, param, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String result, Call call, IOException e) {
                removeLoading();//*********************************************关闭dialog

                // On failure the spinner stops and the text that OkhttpUtils passes as result is
                // shown; qrCodeStr keeps its previous value.
                swipe.setRefreshing(false);
                showTips(result);
            }

            @Override
            public void onResponse(String result) {
                swipe.setRefreshing(false);//  ***************** 加载完成
                removeLoading();//  **********************************关闭dialog
                try {
                    // Gson returns null for an empty body, so a null bean and malformed JSON both
                    // end in the value_err tip. Errno "0" means success, and any other code shows
                    // the server's err_msg.
                    BindQrCodeBean qrcode = new Gson().fromJson(result, BindQrCodeBean.class);
                    if (qrcode != null) {
                        if (qrcode.getErrno().equals("0")) {
                            // Kept for the show-code button, and a later failed refresh leaves
                            // this value in place.
                            qrCodeStr = qrcode.getResult().getQrcode() + "";
                        } else {
                            showTips(qrcode.getErr_msg() + "");
                        }
                    } else {
                        showTips(getString(R.string.value_err));
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));//   *****************************数据错误
                }
            }
        });
    }

    /*判断是否绑定成功*/
    private void getBindNum() {
        Map<String, String> param = new HashMap<>(0);
        param.put("version", "1.1");
        param.put("cl", "app");
        param.put("app", "android");
        // Authenticates with the cached token rather than the phone number used by getQrCode.
        param.put("token", UserCache.getToken() + "");
        OkhttpUtils.postFromDate(TAG, Ini.kkbflush_count, param, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String result, Call call, IOException e) {
                removeLoading();//    **********************************关闭dialog
                swipe.setRefreshing(false);
                showTips(result);
            }

            @Override
            public void onResponse(String result) {
                swipe.setRefreshing(false);// ****************** 加载完成
                removeLoading();// ********************************* 关闭dialog
                try {
                    BindingBean bind = new Gson().fromJson(result, BindingBean.class);
                    if (bind != null) {
                        if (bind.getErrno().equals("0")) {
                            // The bound total is the sum of both counts: machinecount 1 and
                            // concount 2 store 3, through both save and setBind. The exit paths
                            // later read that total back with UserCache.getBind().
                            int mNum = bind.getResult().getMachinecount();
                            int contNum = bind.getResult().getConcount();
                            String phone = UserCache.getPhone() + "";  //    ***************** phone
                            String token = UserCache.getToken() + "";  //    ***************** token
                            UserCache.save(phone, token, mNum + contNum);//  保存绑定的个数
                            UserCache.setBind(mNum + contNum);
                            // Either count above zero counts as bound and moves to MainActivity,
                            // closing this screen. With both at zero the user stays here.
                            if (mNum > 0 || contNum > 0) {//   *************** 绑定成功
                                Intent intent = new Intent(ActivityBinding.this, MainActivity.class);
                                startActivity(intent);
                                finish();//*************************绑定后关闭
                            }
                        } else {
                            showTips(bind.getErr_msg() + "");
                        }
                    } else {
                        showTips(getString(R.string.value_err));
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));//   *****************************数据错误
                }
            }
        });
    }

    //   ******************* 申请相机权限后跳转扫码页面 ******************************** 相机
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // @AfterPermissionGranted makes EasyPermissions call this method again once every
        // permission requested under REQUEST_CODE_QRCODE_PERMISSIONS is granted, so the scanner
        // opens after the system dialog without a second tap. Both camera and storage-read
        // permission are required.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // When any permission is missing, the request is shown with the scan_msg1 rationale
            // and the answer arrives through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.scan_msg1) + "", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            if (Utils.isFastClick()) {
                // The scan screen receives the caller's pageType, bindType Ini.bindType[0], an
                // empty ccode, "photo" set to "yes" and a message string. It is started under
                // SCAN_OK so its result text is shown here.
                Intent intent = new Intent(ActivityBinding.this, ActivityScan.class);
                Bundle bundle = new Bundle();
                bundle.putString("pageType", pageType + "");
                bundle.putString("bindType", Ini.bindType[0] + "");
                bundle.putString("ccode", "");
                bundle.putString("photo", "yes");
                bundle.putString("msg", "\u4e0d\u662f\u77ff\u673a\u7f16\u53f7");
                intent.putExtras(bundle);  //两个页面传值
                startActivityForResult(intent, SCAN_OK);//   **************跳转
            }
        }

    }

    /**
     * Left empty: a grant is acted on by re-invoking the annotated method, and a denial leaves the
     * user on this screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }


    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    // ************************ 权限 ************************
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's answer to EasyPermissions, which then calls the annotated method or
        // the two callbacks above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Used both as the request code for startActivityForResult and as the result code checked in
     * onActivityResult, so a child screen must finish with result code 5 for its text to appear.
     */
    public static final int SCAN_OK = 5;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//****************** 关闭页面反馈
        // Only the result code is checked, not the request code, so the scan screen and the shop
        // page both report through here.
        if (resultCode == SCAN_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The "+ """ turns a missing "result" extra into the text "null", which is then
                // shown.
                String result = bundle.getString("result") + "";
                showTips(result);//  ************ 提示返回结果
            }
        }
    }


    // ***************************** 重写按键 ***********************************

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key mirrors the top-left button, but without the isFastClick gate. Returning
        // true on every path stops the system's default back handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent intent;
            if (pageType.equals(Ini.pageType[1] + "")) {//   从 “我”的页面进入需判断是否有绑定
                if (UserCache.getBind() > 0) {  //   ******** 不为0 有绑定
                    finish();
                    MyApp.finishAll();
                    return true;
                } else {
                    UserCache.clear();//  ********** 清除信息
                    intent = new Intent(ActivityBinding.this, ActivityLogin.class);
                }
            } else {//   ****************************************从别的页面进入
                UserCache.clear();//  ********** 清除信息
                intent = new Intent(ActivityBinding.this, ActivityLogin.class);
            }
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
