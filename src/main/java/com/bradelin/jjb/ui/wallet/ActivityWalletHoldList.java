/*
 * Lists the contracts held under a code passed in the "code" extra and opens the details of one
 * contract when its row is tapped. onCreate reads the extra, binds the views, sets up the list,
 * the pull-to-refresh gesture, the scroll hook and the row click, and shows a loading dialog.
 * onResume and each pull call getData, which posts the token and code to Ini.kkbconlist and
 * refills vData, the list behind the adapter. A tap on a row passes that row's ccode to
 * ActivityWalletContractDetails.
 */
package com.bradelin.jjb.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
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
import com.bradelin.jjb.adapter.AdapterWalletHoldList;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.bean.WalletHoldListBean;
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

public class ActivityWalletHoldList extends BaseActivity {
    private static final String TAG="ActivityWalletHoldList";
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
     * The adapter is built over this list, and the row click reads it by position, so it is
     * refilled in place instead of being replaced.
     */
    private List<WalletHoldListBean.ResultBean.ConsBean> vData= new ArrayList<>();
    private AdapterWalletHoldList mAdater;
    /**
     * Taken from the "code" extra and sent to the server; it stays an empty string when the extra
     * is absent.
     */
    String code="";

    /**
     * On failure the dialog is closed and the message shown; on a reply the spinner stops first,
     * and the dialog closes only after the list has been updated.
     */
    private void getData(){
        Map<String, String> params = new HashMap<>();
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("app", "android");
        params.put("token", ""+ UserCache.getToken());
        params.put("code", code+"");

        OkhttpUtils.postFromDate(TAG,Ini.kkbconlist, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                showTips(msg);
                swipe.setRefreshing(false);

            }


            @Override
            public void onResponse(String result) {
                swipe.setRefreshing(false);
                try {

                    WalletHoldListBean appData = new Gson().fromJson(result, WalletHoldListBean.class);
                    if (appData != null) {
                        // An errno of "0" means success; any other code goes to httpErrno with
                        // err_msg and leaves the previous rows in place.
                        if (appData.getErrno().equals("0")) {
                            // Clear before addAll so that a refresh replaces the rows instead of
                            // appending copies of them.
                            if(vData!=null)vData.clear();
                            vData.addAll(appData.getResult().getCons());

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
                // This runs on every response path, so an error reply with no rows shows its own
                // tip and then the app_null tip as well.
                mAdater.notifyDataSetChanged();
                removeLoading();
                if(vData==null || vData.size()==0){
                    showTips(getString(R.string.app_null));
                }
            }

        });
    }


    private void initView() {

        statusBarView.getLayoutParams().height = getStatusBarHeight()   ;
        listview.setDividerHeight(0);
        listview.setFocusable(false);
        setListAdapter();
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Logs at error level on every pull-to-refresh.
                Log.e(TAG, "..............onRefresh..............");
                getData();
            }

        });

        // pull-to-refresh only while the scroll view is at the top
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // With the scroll view at the top (scrollY 0) the swipe is on; at 20, for example,
                // it is off, which also covers the scroll made just below.
                swipe.setEnabled(scroll.getScrollY() == 0);
            }
        });
        scroll.smoothScrollTo(0, 20);
        // The code treats row position i as an index into vData, so the list and the adapter's
        // rows must stay in the same order.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent =new Intent(ActivityWalletHoldList.this,ActivityWalletContractDetails.class);
                Bundle bundle=new Bundle();
                // This becomes the "ccode" extra that ActivityWalletContractDetails.onCreate
                // reads.
                bundle.putString("ccode", vData.get(i).getCcode());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * Creates the adapter once over vData; later calls attach that same instance again.
     */
    private void setListAdapter() {
        if (mAdater == null) {
            mAdater = new AdapterWalletHoldList(this, vData);
            listview.setAdapter(mAdater);
        } else {
            listview.setAdapter(mAdater);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the extras are read before the layout is set, the views are bound
        // before initView, and the dialog is dismissed by the first getData reply.
        Bundle bundle = this.getIntent().getExtras();
        // code is set only when the key exists; otherwise the empty default is sent.
        if (bundle.containsKey("code")) code= bundle.getString("code");
        setContentView(R.layout.activity_walletholdlist);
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
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list after a return from the details screen, as
        // well as on first start.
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
     * Only top_left is wired to a handler; it closes the screen.
     */
    @OnClick(R.id.top_left)
    public void onViewClicked() {
        finish();
    }
}
