/*
 * Shows a wallet summary, a refreshable transaction list and three tappable actions, all filled
 * from one request to Ini.wallet_admin. getData runs on each resume and each pull-to-refresh. Its
 * callback refills vData, writes the count and the two profit figures, stores qrCodeStr, and then
 * posts message 666 to mHandler, which builds a QR bitmap from qrCodeStr 100 ms later. The
 * isClicks listener reads qrCodeStr to open a QR dialog, or opens ActivityWalletAdminProfit with
 * type 1 or type 0. As in the other list fragments, pull-to-refresh is enabled only while the
 * ScrollView is at its top.
 */
package com.bradelin.jjb.ui.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.bradelin.jjb.R;
import com.bradelin.jjb.adapter.AdapterWalletAdmin;
import com.bradelin.jjb.base.BaseFragment;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.bean.WalletAdminBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.Function;
import com.bradelin.jjb.unit.QRCodeUtil;
import com.bradelin.jjb.unit.Utils;
import com.bradelin.jjb.view.ActionQrCodeDialog;
import com.bradelin.jjb.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;


public class FragmentWalletAdmin extends BaseFragment {

    private static final String TAG = "FragmentWalletAdmin";

    private TextView tvNum;
    private SwipeRefreshLayout swipe;
    private MyListView listView;
    private ScrollView scroll;
    private LinearLayout linYes;
    private LinearLayout linTotal;

    private TextView tvYes;
    private TextView tvTotal;
    private TextView tvAdd;

    /**
     * Starts empty and is overwritten only by a successful response. The handler and the tv_add
     * click both treat the empty string as no code available.
     */
    private String qrCodeStr = "";
    /**
     * Written by mHandler from qrCodeStr; it stays null until the first successful build.
     */
    private Bitmap bitmap = null;

    AdapterWalletAdmin mAdapter;
    private List<WalletAdminBean.ResultBean.TxsBean> vData = new ArrayList<>();


    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment, and
     * handleMessage runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 666:
                    // Skips the build while qrCodeStr is still empty. An encoding failure only
                    // prints the stack trace and leaves bitmap at its previous value.
                    if (!qrCodeStr.equals("")) {
                        try {
                            bitmap = QRCodeUtil.Create2DCode(qrCodeStr + "");
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Same request shape as the other wallet lists. On errno "0" it updates the list, the three
     * summary texts and qrCodeStr together; otherwise none of them change.
     */
    private void getData() {
        Map params = new HashMap<>();
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("app", "android");
        params.put("token", "" + UserCache.getToken());

        OkhttpUtils.postFromDate(TAG, Ini.wallet_admin, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                swipe.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                swipe.setRefreshing(false);

                try {
                    Gson gson = new Gson();
                    WalletAdminBean bean = gson.fromJson(response, WalletAdminBean.class);
                    if (bean != null) {
                        if (bean.getErrno().equals("0")) {
                            if (vData != null) {
                                vData.clear();
                            }
                            // Rows come from the result's txs list, and the summary values are
                            // read from the same result object.
                            vData.addAll(bean.getResult().getTxs());
                            tvNum.setText(bean.getResult().getBincon() + "");
                            // Each figure is turned into text, passed through Function.cleanZero,
                            // and shown after a yuan sign.
                            tvYes.setText("¥ " + Function.cleanZero(bean.getResult().getPro24() + ""));
                            tvTotal.setText("¥ " + Function.cleanZero(bean.getResult().getPrototal() + ""));
                            qrCodeStr = bean.getResult().getQrCode() + "";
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

                // Posted after every response, so even a failed parse triggers a build. On the
                // first load the handler's empty check skips it; later failures rebuild from the
                // previous qrCodeStr.
                mHandler.sendEmptyMessageDelayed(666, 100);

                // Relies on mAdapter, which setListAdapter creates during initView.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reuses one adapter across view rebuilds, always over the same vData list.
     */
    private void setListAdapter() {
        if (mAdapter == null) {
            mAdapter = new AdapterWalletAdmin(getActivity(), vData);
            listView.setAdapter(mAdapter);
        } else {
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    public int setLayoutView() {
        return R.layout.fragment_walletadmin;
    }

    @Override
    public void initView(View view) {
        listView = (MyListView) view.findViewById(R.id.admin_listview);
        listView.setDividerHeight(0);
        listView.setFocusable(false);

        swipe = (SwipeRefreshLayout) view.findViewById(R.id.admin_swipe);
        scroll = (ScrollView) view.findViewById(R.id.admin_scroll);

        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvAdd = (TextView) view.findViewById(R.id.tv_add);
        linYes = (LinearLayout) view.findViewById(R.id.lin_yesterday);
        tvYes = (TextView) view.findViewById(R.id.tv_yesterday);
        linTotal = (LinearLayout) view.findViewById(R.id.lin_total);
        tvTotal = (TextView) view.findViewById(R.id.tv_total);

        // Each view gets its own isClicks instance; the class keeps no fields, so the three
        // instances behave identically.
        tvAdd.setOnClickListener(new isClicks());
        linYes.setOnClickListener(new isClicks());
        linTotal.setOnClickListener(new isClicks());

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
                // Pull-to-refresh works only at scrollY 0; after the initial scroll to 20 it stays
                // disabled until the user scrolls back up.
                if (scroll.getScrollY() == 0) {
                    swipe.setEnabled(true);
                } else {
                    swipe.setEnabled(false);
                }
            }
        });
        scroll.smoothScrollTo(0, 20);

        setListAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, which refreshes the list, the summary texts and the QR text.
        getData();
    }

    private class isClicks implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent;
            // Each case goes on only when Utils.isFastClick() returns true; otherwise the click is
            // dropped.
            switch (v.getId()) {
                case R.id.tv_add:
                    if (!Utils.isFastClick()) {
                        return;
                    }
                    // A blank or whitespace-only code shows sys_err instead of opening the dialog.
                    if (qrCodeStr.trim().equals("") || qrCodeStr.trim().length() <= 0) {
                        showTips(getString(R.string.sys_err));
                        return;
                    }
                    ActionQrCodeDialog.removeLoading();
                    // The dialog receives the trimmed code text, not the bitmap built by mHandler.
                    ActionQrCodeDialog mActionQrCodeDialog = new ActionQrCodeDialog(getActivity(), qrCodeStr.trim() + "");
                    mActionQrCodeDialog.builder();
                    mActionQrCodeDialog.setCanceledOnTouchOutside(true);
                    mActionQrCodeDialog.show();
                    break;
                case R.id.lin_yesterday:
                    if (!Utils.isFastClick()) {
                        return;
                    }
                    intent = new Intent(getContext(), ActivityWalletAdminProfit.class);
                    Bundle bundle = new Bundle();
                    // lin_yesterday sends type 1 and lin_total sends type 0 to the same profit
                    // screen, each with an empty code.
                    bundle.putInt("type", 1);
                    bundle.putString("code", "");
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    break;
                case R.id.lin_total:
                    if (!Utils.isFastClick()) {
                        return;
                    }
                    intent = new Intent(getContext(), ActivityWalletAdminProfit.class);
                    Bundle bundleTotal = new Bundle();
                    bundleTotal.putInt("type", 0);
                    bundleTotal.putString("code", "");
                    intent.putExtras(bundleTotal);
                    getActivity().startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
