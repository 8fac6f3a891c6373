/*
 * Lists the entries of one contract, fetched by the "code" extra, in a swipe-to-refresh list.
 * onCreate reads the extra, inflates the layout, wires views by findViewById in initView and shows
 * a loading dialog before the first getDetails call; a pull-to-refresh calls getDetails again.
 * getDetails posts the token and code to Ini.contract_details and, on errno "0", clears vDataHold
 * and refills it with the result's ccodes. The adapter was built over vDataHold, and
 * notifyDataSetChanged runs after every reply, so the list redraws on success, error and network
 * failure alike.
 */
package com.bradelin.jjb.ui.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.bradelin.jjb.R;
import com.bradelin.jjb.adapter.TurnoutDetailsAdapter;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.bean.ActivityTurnoutDetailsBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.unit.LogCat;
import com.bradelin.jjb.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityTurnoutDetails extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ActivityTurnoutDetails";
    private MyListView myListView;
    private SwipeRefreshLayout swiplayout;
    private TurnoutDetailsAdapter adapter;
    /**
     * The list the adapter is built over; getDetails refills this same instance in place rather
     * than assigning a new list.
     */
    private List<ActivityTurnoutDetailsBean.ResultBean.CcodesBean> vDataHold = new ArrayList<>();
    /**
     * Stays null if the caller passes no "code" extra.
     */
    private String code;
    private LinearLayout topBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("code")) {
            code = bundle.getString("code");
        }
        setContentView(R.layout.activity_turnout_details);
        initView();
        mLoading = new LoadingDialog(ActivityTurnoutDetails.this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loading));
        mLoading.show();
        getDetails();
    }

    private void initView() {
        myListView = (MyListView) findViewById(R.id.list_holp);
        swiplayout = (SwipeRefreshLayout) findViewById(R.id.swipe_holp);
        topBack = (LinearLayout) findViewById(R.id.top_left);
        topBack.setOnClickListener(this);
        myListView.setDividerHeight(0);
        // In the shown code initView runs once from onCreate, so the adapter is created here and
        // set on the list.
        if (adapter == null) {
            adapter = new TurnoutDetailsAdapter(ActivityTurnoutDetails.this, vDataHold);
            myListView.setAdapter(adapter);
        } else {
            myListView.setAdapter(adapter);
        }

        swiplayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // Each pull calls getDetails again; the spinner is stopped in both of its callbacks.
        swiplayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        LogCat.e(TAG, "..............onRefresh..............");
                        getDetails();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.top_left) {
            finish();
        }
    }

    private void getDetails() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("token", "" + UserCache.getToken());
        // Unlike the other parameters, code is put without the "" prefix, so a missing extra
        // leaves a null value in the map.
        map.put("code", code);
        OkhttpUtils.postFromDate(TAG, Ini.contract_details, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                // Stops the pull-to-refresh spinner here as well, so a failed refresh does not
                // leave it spinning.
                swiplayout.setRefreshing(false);
                showTips(getString(R.string.net_err));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                swiplayout.setRefreshing(false);
                try {
                    ActivityTurnoutDetailsBean infoBean = new Gson().fromJson(response, ActivityTurnoutDetailsBean.class);
                    if (infoBean != null) {
                        if (infoBean.getErrno().equals("0")) {
                            if (vDataHold != null) {
                                // Clearing before addAll replaces the rows instead of appending:
                                // two refreshes that each return 3 entries leave 3 rows, not 6.
                                vDataHold.clear();
                            }
                            vDataHold.addAll(infoBean.getResult().getCcodes());
                            // A successful reply with no entries shows the app_null tip and leaves
                            // the list empty.
                            if (vDataHold == null || vDataHold.size() == 0) {
                                showTips(getString(R.string.app_null));
                            }
                        } else {
                            httpErrno(infoBean.getErrno(), infoBean.getErr_msg());
                        }
                    } else {
                        showTips(getString(R.string.value_err));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }
                // Runs after every parsed reply; on a non-zero errno the list was not cleared, so
                // the rows from the last successful load stay on screen.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
