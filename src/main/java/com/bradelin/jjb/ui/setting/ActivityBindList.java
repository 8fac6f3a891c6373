/*
 * Lists the user's bound devices in a ListView inside a SwipeRefreshLayout. getData posts version,
 * client and token fields through OkhttpUtils, parses the reply into a BindListBean with Gson,
 * refills vData and notifies AdapterBindList. Errors go to showTips or to httpErrno from
 * BaseActivity. Both callbacks stop the refresh spinner and call removeLoading, so the dialog
 * shown in onCreate is dropped by the first reply. A tapped row passes its addresscode and symbol
 * to ActivityDeviceDetails.
 */
package com.bradelin.jjb.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bradelin.jjb.R;
import com.bradelin.jjb.adapter.AdapterBindList;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.bean.BindListBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The bound devices (Ini.kkbdevice_handle), loaded on every resume and on pull-to-refresh. A row
 * opens ActivityDeviceDetails for that device.
 */
public class ActivityBindList extends BaseActivity {
    /**
     * Passed to OkhttpUtils.postFromDate as the request tag.
     */
    private static final String TAG = "ActivityBindList";
    private SwipeRefreshLayout swipe;
    private AdapterBindList mAdapter;
    /**
     * The adapter reads this list; it is refilled in place.
     */
    private List<BindListBean.ResultBean.InfoBean> vData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindlist);
        findViewById(R.id.statusBarView).getLayoutParams().height = getStatusBarHeight();
        ((TextView) findViewById(R.id.top_title)).setText(R.string.bindlist_title);
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ListView listview = (ListView) findViewById(R.id.listview);
        // The adapter holds this same list object, so getData must clear and addAll rather than
        // assign a new list, or the adapter would keep showing the old rows.
        mAdapter = new AdapterBindList(this, vData);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes vData directly; no header view is added here, so list positions
                // match adapter rows.
                BindListBean.ResultBean.InfoBean info = vData.get(position);
                Intent intent = new Intent(ActivityBindList.this, ActivityDeviceDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("addresscode", info.getAddresscode());
                bundle.putString("symbol", info.getSymbol());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // The dialog is made only here, so later pull-to-refresh loads show just the swipe
        // spinner.
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loading));
        mLoading.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume right after onCreate, so the first load needs no
        // separate call.
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        // Prefixing an empty string turns a null token into the text "null" rather than a null map
        // value.
        map.put("token", "" + UserCache.getToken());
        OkhttpUtils.postFromDate(TAG, Ini.kkbdevice_handle, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                swipe.setRefreshing(false);
                showTips(msg);
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                swipe.setRefreshing(false);
                try {
                    BindListBean bean = new Gson().fromJson(response, BindListBean.class);
                    if (bean != null) {
                        if (bean.getErrno().equals("0")) {
                            // The list is cleared only on success, so a failed or rejected reply
                            // keeps the previous rows on screen.
                            vData.clear();
                            vData.addAll(bean.getResult().getInfo());
                            // An empty result still replaces the old rows, then a tip says there
                            // is nothing to show.
                            if (vData.size() == 0) {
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
                // This runs after every parsed or unparsable reply but not in onFailure; on the
                // non-success branches vData is unchanged, so the same rows are redrawn.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
