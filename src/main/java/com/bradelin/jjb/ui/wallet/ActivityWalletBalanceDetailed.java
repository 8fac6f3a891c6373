/*
 * Screen listing the transaction records for one coin, taken from the intent extra "symbol".
 * Records are fetched from Ini.kkbtrade_detail on every onResume and on each pull-to-refresh. Each
 * reply refills the vData list in place and then notifies mAdater, which was built once over that
 * list. The loading dialog shown in onCreate is dismissed by the first reply, and both callbacks
 * stop the refresh spinner. Pull-to-refresh is enabled only while the ScrollView is at its top.
 */
package com.bradelin.jjb.ui.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.bradelin.jjb.R;
import com.bradelin.jjb.adapter.AdapterBalanceDetailed;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.bean.WalletBalanceDetailed;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityWalletBalanceDetailed extends BaseActivity {
    private static final String TAG = "ActivityWalletBalanceDetailed";
    @BindView(R.id.statusBarView)
    TextView statusBarView;
    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Stays empty when the intent has no extras or no "symbol" key; the null bundle is checked
     * first.
     */
    String currentSyl = "";
    private AdapterBalanceDetailed mAdater;
    /**
     * Assigned only here and never replaced, only cleared and refilled, so the list passed to the
     * adapter stays the one that getData updates.
     */
    private List<WalletBalanceDetailed.ResultBean> vData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("symbol")) {
            currentSyl = bundle.getString("symbol");
        }
        setContentView(R.layout.activity_walletbalancdetailed);
        ButterKnife.bind(this);
        initView();
        // The dialog is shown before the first fetch, which starts in onResume; removeLoading in
        // either callback dismisses it.
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loading));
        mLoading.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.top_left)
    public void onViewClicked() {
        finish();
    }

    private void initView() {
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        listview.setDividerHeight(0);
        listview.setFocusable(false);

        setListAdapter();
        // 顶部刷新的样式
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // A pull calls getData; the spinner is stopped by setRefreshing(false) in both the failure
        // and the response callback.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e(TAG, "..............onRefresh..............");
                getData();
            }
        });
        //ScrollView的改变
        scroll.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Enabled only at scrollY 0. At scrollY 20, for example, a downward drag
                        // scrolls the content instead of starting a refresh.
                        swipe.setEnabled(scroll.getScrollY() == 0);
                    }
                });
        scroll.smoothScrollTo(0, 20);
    }

    /**
     * 设置列表适配器
     */
    private void setListAdapter() {
        // The adapter is created once with vData and currentSyl; later calls attach the same
        // instance again.
        if (mAdater == null) {
            mAdater = new AdapterBalanceDetailed(this, vData,currentSyl);
            listview.setAdapter(mAdater);
        } else {
            listview.setAdapter(mAdater);
        }
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("token", "" + UserCache.getToken());
        map.put("type", "" + currentSyl);
        // Loads the records for currentSyl with the user's token and fills vData from the reply's
        // result list.
        OkhttpUtils.postFromDate(TAG, Ini.kkbtrade_detail, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String val, Call call, IOException e) {
                removeLoading();
                showTips(val);
                swipe.setRefreshing(false);
            }

            @Override
            public void onResponse(String val) {
                removeLoading();
                swipe.setRefreshing(false);
                try {
                    WalletBalanceDetailed bean = new Gson().fromJson(val, WalletBalanceDetailed.class);
                    if (bean != null) {
                        if (bean.getErrno().equals("0")) {
                            // The old rows are cleared first, so repeated resumes and refreshes do
                            // not duplicate entries.
                            if (vData != null) vData.clear();
                            vData.addAll(bean.getResult());
                            // An empty result shows the app_null tip and leaves the list empty.
                            if (vData == null || vData.size() == 0) {
                                showTips(getString(R.string.app_null));
                            }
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
                // Runs after every reply, also after error codes or bad JSON; in those cases vData
                // is unchanged. The failure callback does not notify, because it does not touch
                // vData.
                mAdater.notifyDataSetChanged();
            }
        });
    }
}
