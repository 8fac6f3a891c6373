/*
 * Shows a refreshable list of wallet records fetched from Ini.wallet_turnout and opens
 * ActivityTurnoutDetails for a tapped row. initView wires the views and attaches an
 * AdapterWalletHold over vData before any data exists. Each onResume and each pull-to-refresh then
 * calls getData, whose callback refills vData and notifies the adapter. A scroll listener keeps
 * pull-to-refresh enabled only while the ScrollView sits at its top.
 */
package com.bradelin.jjb.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.util.Log;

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


public class FragmentTurnout extends BaseFragment {

    private static final String TAG = "FragmentTurnout";
    private MyListView listView;
    private SwipeRefreshLayout swipe;
    private ScrollView scroll;

    private AdapterWalletHold mAdapter;
    /**
     * Refilled in place and never reassigned, so the list handed to the adapter in setListAdapter
     * stays this same object.
     */
    private List<WalletHoldBean.ResultBean> vData = new ArrayList<>();

    /**
     * Posts the session token with fixed client fields. On errno "0" the contents of vData are
     * replaced by the result; on a network failure, a nonzero errno or bad JSON, vData keeps its
     * old rows.
     */
    private void getData() {
        Map params = new HashMap<>();
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("app", "android");
        // Prefixing with "" makes the map value a String whatever getToken() returns.
        params.put("token", "" + UserCache.getToken());

        OkhttpUtils.postFromDate(TAG, Ini.wallet_turnout, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                // Both callbacks clear the loading indicator and stop the swipe spinner, so a
                // failed request leaves neither showing.
                removeLoading();
                swipe.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                swipe.setRefreshing(false);
                try {
                    Gson gson = new Gson();
                    WalletHoldBean bean = gson.fromJson(response, WalletHoldBean.class);
                    if (bean != null) {
                        // Only errno "0" counts as success; any other code goes to httpErrno
                        // together with its message.
                        if (bean.getErrno().equals("0")) {
                            if (vData != null) {
                                vData.clear();
                            }
                            vData.addAll(bean.getResult());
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
                // Runs after every response, including the error and parse-failure paths, and
                // relies on setListAdapter having created mAdapter.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Creates the adapter on the first call and reuses it afterwards, so a rebuilt view gets the
     * same adapter over the same list.
     */
    private void setListAdapter() {
        if (mAdapter == null) {
            mAdapter = new AdapterWalletHold(getActivity(), vData);
            listView.setAdapter(mAdapter);
        } else {
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    public int setLayoutView() {
        return R.layout.fragment_turnout;
    }

    @Override
    public void initView(View view) {
        listView = (MyListView) view.findViewById(R.id.hold_listview);
        listView.setDividerHeight(0);
        listView.setFocusable(false);

        swipe = (SwipeRefreshLayout) view.findViewById(R.id.hold_swipe);
        scroll = (ScrollView) view.findViewById(R.id.hold_scroll);

        swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e(TAG, "..............onRefresh..............");
                getData();
            }
        });
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The swipe gesture is live only at scrollY 0. At 0 it is enabled; at 20 or any
                // other offset it is disabled, so dragging down inside a scrolled page scrolls
                // instead of refreshing.
                if (scroll.getScrollY() == 0) {
                    swipe.setEnabled(true);
                } else {
                    swipe.setEnabled(false);
                }
            }
        });
        // When the content is tall enough to scroll, this starts the view 20 pixels down, which
        // the listener above turns into a disabled swipe until the user returns to the top.
        scroll.smoothScrollTo(0, 20);
        setListAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ActivityTurnoutDetails.class);
                Bundle bundle = new Bundle();
                // position indexes vData, the list given to the adapter, and that row's code is
                // the only extra the details screen receives.
                bundle.putString("code", vData.get(position).getCode());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, not only the first time, so coming back from
        // the details screen shows fresh rows.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
