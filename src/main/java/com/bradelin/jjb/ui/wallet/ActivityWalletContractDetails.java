/*
 * Shows one contract's details and its payment list for a contract code passed in the intent
 * extras. onCreate reads the "ccode" extra, binds the views, sets up the list, the pull-to-refresh
 * gesture and the scroll hook, and shows a loading dialog. onResume and each pull-to-refresh call
 * getData, which posts the token and ccode to Ini.kkbcondetail. The JSON reply fills the summary
 * text views and refills vData, the list behind the adapter. The top-right button asks for camera
 * permission, and when it is granted onRequestPermissionsResult opens ActivityScan with the same
 * ccode.
 */
package com.bradelin.jjb.ui.wallet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.bradelin.jjb.R;
import com.bradelin.jjb.adapter.AdapterContractDetails;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.bean.WalletContractDetailsBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.Function;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.unit.Utils;
import com.bradelin.jjb.view.MyListView;
import com.bradelin.jjb.zxing.ActivityScan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityWalletContractDetails extends BaseActivity {
    private static final String TAG="ActivityWalletContractDetails";
    @BindView(R.id.statusBarView)
    TextView statusBarView;
    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.top_right)
    TextView topRight;
    @BindView(R.id.tv_yester)
    TextView tvYester;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Contract code taken from the "ccode" extra; it stays an empty string when the extra is
     * absent, and it is both sent to the server and forwarded to the scanner.
     */
    String ccode="";
    private AdapterContractDetails mAdater;
    /**
     * The adapter is built over this list, and getData refills this same instance in place instead
     * of assigning a new list before it calls notifyDataSetChanged.
     */
    private List<WalletContractDetailsBean.ResultBean.PaysBean> vData= new ArrayList<>();

    /**
     * Both callbacks close the loading dialog and stop the swipe spinner first, so any outcome
     * ends the visible loading state, whether the call began from onResume or from a pull.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("app", "android");
        // Java string concatenation turns a null token into the text "null" instead of throwing.
        params.put("token", ""+ UserCache.getToken());
        params.put("ccode", ccode+"");

        OkhttpUtils.postFromDate(TAG,Ini.kkbcondetail, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                showTips(msg);

                swipe.setRefreshing(false);

            }


            @Override
            public void onResponse(String result) {
                removeLoading();
                swipe.setRefreshing(false);
                try {

                    // A null parse result falls through to the value_err tip; malformed JSON is
                    // handled by the catch below.
                    WalletContractDetailsBean appData = new Gson().fromJson(result, WalletContractDetailsBean.class);
                    if (appData != null) {
                        // An errno of "0" means success; any other code, together with err_msg,
                        // goes to httpErrno and leaves the list and text views unchanged.
                        if (appData.getErrno().equals("0")) {
                            // Clearing before addAll means a refresh replaces the rows instead of
                            // appending copies of them.
                            if(vData!=null)vData.clear();
                            vData.addAll(appData.getResult().getPays());
                            // yes and tal are turned into strings and passed through
                            // Function.cleanZero before the "¥ " prefix is added.
                            tvYester.setText("¥ "+Function.cleanZero(appData.getResult().getYes()+""));
                            tvHistory.setText("¥ "+Function.cleanZero(appData.getResult().getTal()+""));
                            tvType.setText(appData.getResult().getWorks()+"");
                            tvCode.setText(appData.getResult().getMcode()+"");
                            // Status is compared as text, so it works for any type getStatus
                            // returns: "0" shows notrunning in txtred, and any other value, even
                            // "null", shows running in txtlv.
                            if ((appData.getResult().getStatus()+"").equals("0")){
                                tvState.setText(getString(R.string.notrunning)+"");
                                tvState.setTextColor(ActivityWalletContractDetails.this.getResources().getColor(R.color.txtred));
                            }else {
                                tvState.setText(getString(R.string.running)+"");
                                tvState.setTextColor(ActivityWalletContractDetails.this.getResources().getColor(R.color.txtlv));
                            }

                        }else {
                            httpErrno(appData.getErrno(),appData.getErr_msg());
                        }
                    } else {
                        showTips(getString(R.string.value_err));
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }
                // This runs on every response path, including error ones, so an errno failure on
                // an empty list shows the httpErrno result and then the app_null tip as well.
                mAdater.notifyDataSetChanged();
                if(vData==null || vData.size()==0){
                    showTips(getString(R.string.app_null));
                }
            }

        });

    }


    /**
     * Uses the bound views, so it must run after ButterKnife.bind.
     */
    private void initView() {

        // Sizes the placeholder to the system status bar height so the header is drawn below the
        // bar.
        statusBarView.getLayoutParams().height = getStatusBarHeight()   ;

        listview.setDividerHeight(0);
        listview.setFocusable(false);
        setListAdapter();
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // A pull refreshes with the spinner only; the loading dialog is shown just once, in
        // onCreate.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getData();
            }

        });
        // pull-to-refresh only while the scroll view is at the top
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                swipe.setEnabled(scroll.getScrollY() == 0);
            }
        });
        // A nonzero scroll position fires the listener above, which turns the swipe gesture off
        // until the page is back at scrollY 0; for example, at 20 it is disabled.
        scroll.smoothScrollTo(0, 20);

    }

    /**
     * Creates the adapter once over vData; later calls attach that same instance again.
     */
    private void setListAdapter() {
        if (mAdater == null) {
            mAdater = new AdapterContractDetails(this, vData);
            listview.setAdapter(mAdater);
        } else {
            listview.setAdapter(mAdater);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the extras are read before the layout is set, the views are bound
        // before initView, and the dialog shown here is dismissed by getData's callbacks once
        // onResume has started the request.
        Bundle bundle = this.getIntent().getExtras();
        // ccode is overwritten only when the key exists, so a missing key keeps the empty default.
        if (bundle.containsKey("ccode")) ccode= bundle.getString("ccode");
        setContentView(R.layout.activity_walletcontractdetails);
        ButterKnife.bind(this);
        initView();
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage(""+getString(R.string.loading));
        mLoading.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1000 matches the request code used in onViewClicked, and only the first result is
        // checked because CAMERA is the only permission requested; a denial, or any other request
        // code, shows the phonesettmsg tip.
        if (requestCode == 1000 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // With the camera granted, opens ActivityScan with this contract's ccode, fixed page
            // and bind type entries from Ini, a photo flag and a message string.
            Intent i = new Intent(ActivityWalletContractDetails.this, ActivityScan.class);
            Bundle bundle = new Bundle();
            bundle.putString("pageType",""+ Ini.pageType[2]);
            bundle.putString("bindType",""+ Ini.bindType[1]);
            bundle.putString("ccode",""+ccode);
            bundle.putString("photo","yes");
            bundle.putString("msg","\u4e0d\u662f\u5408\u7ea6\u7f16\u53f7");
            i.putExtras(bundle);
            startActivity(i);
        } else {
            showTips(getString(R.string.phonesettmsg));
        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers both the first load after onCreate and a return from the scanner
        // or any other screen.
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


    /**
     * top_left closes the screen. top_right asks for the camera permission only when
     * Utils.isFastClick() returns true, and the answer comes back in onRequestPermissionsResult
     * with code 1000.
     */
    @OnClick({R.id.top_left, R.id.top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                finish();
                break;
            case R.id.top_right:

                //检测相机权限监听
                if (Utils.isFastClick()) {
                    ActivityCompat.requestPermissions(ActivityWalletContractDetails.this, new String[]{Manifest.permission.CAMERA}, 1000);
                }
                break;
        }
    }
}
