/*
 * Shows the user's holdings list and keeps it current. getData posts the cached token to the
 * device_cons endpoint, and a successful reply replaces the contents of vData, which the adapter
 * reads directly. Every network callback uses the swipe and mAdapter fields, so initView must have
 * run first. Each onResume and each pull-to-refresh starts a fetch, and a tapped row opens
 * ActivityWalletHoldList with that row's code.
 */
package com.bradelin.jjb.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.bradelin.jjb.R;
import com.bradelin.jjb.adapter.AdapterWalletHold;
import com.bradelin.jjb.base.BaseFragment;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.bean.WalletHoldBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 持仓
 */
public class FragmentWalletHold extends BaseFragment {
    private final static String TAG = "FragmentWalletHold";

    private MyListView listView;//列表
    private SwipeRefreshLayout swipe;//下拉刷新
    private ScrollView scroll;//解决和下拉刷新冲突问题

    /**
     * Shared with the adapter by reference; its contents change in place, so the adapter and the
     * click handler always index the same rows.
     */
    private List<WalletHoldBean.ResultBean> vData = new ArrayList<>();
    AdapterWalletHold mAdapter;

    @Override
    public int setLayoutView() {
        return R.layout.fragment_wallethold;
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("token", UserCache.getToken()+"");
        final String url = Ini.device_cons;
        OkhttpUtils.postFromDate(TAG, url, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                // On failure only the indicators stop; the list is not touched or redrawn.
                swipe.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                swipe.setRefreshing(false);
                try {
                    WalletHoldBean bean = new Gson()
                            .fromJson(response, WalletHoldBean.class);
                    if (bean != null) {
                        // A non-"0" errno keeps the earlier rows and passes the code and message
                        // to httpErrno.
                        if (bean.getErrno().equals("0")) {
                            if (vData != null)
                                vData.clear();
                            vData.addAll(bean.getResult());
                        } else {
                            httpErrno(bean.getErrno(), bean.getErr_msg());
                        }
                    } else {
                        showTips(getString(R.string.value_err));
                    }
                } catch (JsonSyntaxException je) {
                    je.printStackTrace();
                    // Malformed JSON is logged and reported as a tip, and the list keeps what it
                    // had.
                    showTips(getString(R.string.value_err));
                }
                 // Notifies on every path through onResponse, errors included, so the view matches
                 // vData afterwards.
                 mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 显示列表界面
     */
    private void setListAdapter() {
        // Builds the adapter only on the first call and reuses it after that.
        if (mAdapter == null) {
            mAdapter = new AdapterWalletHold(getActivity(), vData);
            listView.setAdapter(mAdapter);
        } else
            listView.setAdapter(mAdapter);
    }

    @Override
    public void initView(View view) {
        listView = view.findViewById(R.id.hold_listview);
        listView.setDividerHeight(0);
        listView.setFocusable(false);
        swipe = view.findViewById(R.id.hold_swipe);
        scroll = view.findViewById(R.id.hold_scroll);

        swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Refresh can start only at scroll offset 0, not partway down the list.
                swipe.setEnabled(scroll.getScrollY() == 0);
            }
        });
        // Asks for a small starting offset; while scrollY is not 0, refresh stays disabled.
        scroll.smoothScrollTo(0, 20);

        //显示列表
        setListAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ActivityWalletHoldList.class);
                Bundle bundle = new Bundle();
                // The code is passed as-is, so a null code arrives in the extra as null.
                bundle.putString("code",vData.get(position).getCode());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume always refetches, so the list reflects changes made on the detail screen.
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
