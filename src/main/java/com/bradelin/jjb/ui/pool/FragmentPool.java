/*
 * Shows mining pool figures for one of five coin types, chosen with five title tabs, with
 * pull-to-refresh and two line charts. onResume, a tab click and a pull-down each call getData.
 * getData posts the coin at index current of vData. On reply it clears the shared chart lists,
 * parses the JSON into PoolBtcBean, writes the text fields, refills the lists and redraws both
 * charts. The field current is shared by the tabs, the request and the reply handler. The reply
 * handler uses it to drop replies for a tab that is no longer selected. setMenuStyle is called
 * after each change of current, so the highlighted tab matches the data being loaded.
 */
package com.bradelin.jjb.ui.pool;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.util.Log;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseFragment;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.bean.PoolBtcBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.linechart.LineChartShow;
import com.bradelin.jjb.unit.Function;
import com.bradelin.jjb.unit.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 矿池
 */

public class FragmentPool extends BaseFragment {

    /**
     * Used as the log tag and passed as the first argument of each request.
     */
    private static final String TAG = "FragmentPool";

    //标题 五个按钮 5 个币种 名称
    TextView tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvTitle5;

    //下拉刷新
    SwipeRefreshLayout swipe;
    //下拉刷新 主布局 滚动
    ScrollView scroll;


    //24小时收益
    TextView tvProfit24, tvProfit24Syl;

    //LinearLayout 收益
    LinearLayout linProfit;
    //总收益
    TextView tvProfit, tvProfitSyl;
    //有效矿工数量 和 无效矿工数量
    TextView tvValid, tvUnValid;

    //LinearLayout 算力
    LinearLayout linPower, linMinute, linHour, linDay;
    //实时算力T
    TextView tvMinute;
    //24小时平均算力T
    TextView tvHour;
    //30天平均算力T
    TextView tvDay;

    //算力图表
    LineChart chartPower;
    //收益图表
    LineChart chartProfit;

    //算力数据集合
    List<String> powerX = new ArrayList<String>();
    /**
     * powerX and powerY1 are filled together, one entry per power point, so entry i of each
     * belongs to the same point.
     */
    List<Float> powerY1 = new ArrayList<Float>();
    List<Float> powerY2 = new ArrayList<Float>();

    //收益数据集合
    List<String> profitX = new ArrayList<String>();
    /**
     * profitX, profitY1 and profitY2 are filled together, one entry per pay point, so all three
     * keep the same length.
     */
    List<Float> profitY1 = new ArrayList<Float>();
    List<Float> profitY2 = new ArrayList<Float>();

    //当前选择的pos
    private int current;

    //5个币种 名称
    private String[] vData = {"LKL", "BTC", "BCH", "BCHSV", "BCHABC"};

    @Override
    public int setLayoutView() {
        return R.layout.fragment_pool;
    }

    @Override
    public void initView(View view) {

        //标题按钮 初始化
        tvTitle1 = (TextView) view.findViewById(R.id.title_1);
        tvTitle2 = (TextView) view.findViewById(R.id.title_2);
        tvTitle3 = (TextView) view.findViewById(R.id.title_3);
        tvTitle4 = (TextView) view.findViewById(R.id.title_4);
        tvTitle5 = (TextView) view.findViewById(R.id.title_5);

        // Each view gets its own isClicks instance; they hold no state and act only through the
        // fragment's current.
        tvTitle1.setOnClickListener(new isClicks());
        tvTitle2.setOnClickListener(new isClicks());
        tvTitle3.setOnClickListener(new isClicks());
        tvTitle4.setOnClickListener(new isClicks());
        tvTitle5.setOnClickListener(new isClicks());

        //下拉刷新控件
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.pool_swipe);

        //下拉刷新 主布局
        scroll = (ScrollView) view.findViewById(R.id.pool_scroll);

        //24小时收益
        tvProfit24 = (TextView) view.findViewById(R.id.tv_profit24);
        tvProfit24Syl = (TextView) view.findViewById(R.id.tv_profit24syl);

        //总收益相关
        linProfit = (LinearLayout) view.findViewById(R.id.lin_profit);
        // These views are registered too, but isClicks acts only on the five title ids, so
        // clicking them does nothing.
        linProfit.setOnClickListener(new isClicks());
        tvProfit = (TextView) view.findViewById(R.id.tv_profit);
        tvProfitSyl = (TextView) view.findViewById(R.id.tv_profitsyl);

        //有效 无效 矿工数量
        tvValid = (TextView) view.findViewById(R.id.tv_valid);
        tvUnValid = (TextView) view.findViewById(R.id.tv_unvalid);
        tvValid.setOnClickListener(new isClicks());
        tvUnValid.setOnClickListener(new isClicks());

        //算力相关
        linPower = (LinearLayout) view.findViewById(R.id.lin_power);
        linPower.setOnClickListener(new isClicks());
        linMinute = (LinearLayout) view.findViewById(R.id.lin_minute);
        tvMinute = (TextView) view.findViewById(R.id.tv_minute);
        linMinute.setOnClickListener(new isClicks());
        linHour = (LinearLayout) view.findViewById(R.id.lin_hour);
        tvHour = (TextView) view.findViewById(R.id.tv_hour);
        linHour.setOnClickListener(new isClicks());
        linDay = (LinearLayout) view.findViewById(R.id.lin_day);
        tvDay = (TextView) view.findViewById(R.id.tv_day);
        linDay.setOnClickListener(new isClicks());

        //图表（算力 收益）
        chartPower = (LineChart) view.findViewById(R.id.chart_power);
        chartProfit = (LineChart) view.findViewById(R.id.chart_profit);

        //初始滚动位置
        scroll.smoothScrollTo(0, 20);

        //设置刷新样式 颜色
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);

        //设置下拉刷新事件
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            /*
            刷新逻辑
             */
                Log.e(TAG, "..............onRefresh..............");
                // A pull-down reloads the tab that is currently selected, without a loading
                // dialog; either callback stops the spinner.
                getData();
            }
        });

        //解决 上下滚动冲突
        swipe.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Pull-to-refresh is enabled only when the ScrollView is at its very top.
                        // At scrollY 20, for example, the swipe is disabled, so dragging down
                        // scrolls the content instead of starting a refresh.
                        swipe.setEnabled(scroll.getScrollY() == 0);
                    }
                });
    }

    /**
     * 拉取数据
     */
    private void getData() {

        //网络请求数据
        Map<String, String> map = new HashMap<String, String>();
        // Fixed request fields. The token is read from UserCache on each call; if it is null, the
        // concatenation sends the text "null".
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("token", "" + UserCache.getToken());
        // The tab is read when the request is built. A reply for a tab that is no longer current is
        // dropped, so the unit label read from current always matches the figures.
        final int asked = current;
        map.put("type", "" + vData[current]);

        OkhttpUtils.postFromDate(TAG, Ini.kkbpool, map, new OkhttpUtils.RequestCallBack() {

            @Override
            public void onFailure(String errMsg, Call call, IOException e) {
                // Failure does not check the tab, so any failed request, even an older one, closes
                // the dialog and stops the refresh spinner.
                removeLoading();
                swipe.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                // Example: a BTC request (index 1) is pending and the user taps BCH, so current
                // becomes 2. When the BTC reply arrives, asked is 1 and it returns here. The
                // dialog and spinner stay up until the BCH reply closes them.
                if (asked != current) {
                    return;
                }
                removeLoading();
                swipe.setRefreshing(false);
                //刷新清空数据
                cleanDate();


                // Lists and charts were cleared just above, so each reply replaces the old data
                // instead of adding to it. On an error reply they stay empty.
                try {
                    PoolBtcBean mOb = new Gson().fromJson(response, PoolBtcBean.class);

                    if (mOb != null) {
                        // errno is compared as a string. "0" means success; any other value is
                        // passed to httpErrno with err_msg.
                        if (mOb.getErrno().equals("0")) {

                            //24小时收益
                            tvProfit24.setText("" + Function.cleanZero("" + mOb.getResult().getPro24()));
                            // The unit label is the coin name of the selected tab, for example
                            // "BTC" when current is 1.
                            tvProfit24Syl.setText("" + vData[current]);
                            //总收益
                            tvProfit.setText("" + Function.cleanZero("" + mOb.getResult().getProtal()));
                            tvProfitSyl.setText("" + vData[current]);
                            //有效 无效 矿工
                            tvValid.setText("" + Function.cleanZero("" + mOb.getResult().getKkbcount()));
                            tvUnValid.setText("" + Function.cleanZero("" + mOb.getResult().getUnkkbcount()));
                            //算力
                            tvMinute.setText("" + Function.cleanZero("" + mOb.getResult().getPower24()));
                            tvHour.setText("" + Function.cleanZero("" + mOb.getResult().getPower24()));
                            tvDay.setText("" + Function.cleanZero("" + mOb.getResult().getPower30()));


                            //算力 有数据
                            if (mOb.getResult().getPower() != null && mOb.getResult().getPower().size() > 0) {
                                for (int i = 0; i < mOb.getResult().getPower().size(); i++) {
                                    powerX.add("" + mOb.getResult().getPower().get(i).getX());
                                    // Each y is turned into text and then parsed as a Float, so a
                                    // y of 12.5 becomes 12.5f.
                                    powerY1.add(Float.valueOf("" + mOb.getResult().getPower().get(i).getY()));
                                }
                            }

                            //收益 数据
                            if (mOb.getResult().getPay() != null && mOb.getResult().getPay().size() > 0) {
                                for (int i = 0; i < mOb.getResult().getPay().size(); i++) {
                                    profitX.add("" + mOb.getResult().getPay().get(i).getX());
                                    profitY1.add(Float.valueOf("" + mOb.getResult().getPay().get(i).getY2()));
                                    profitY2.add(Float.valueOf("" + mOb.getResult().getPay().get(i).getY1()));
                                }
                            }

                        } else {
                            //返回错误 提示
                            httpErrno(mOb.getErrno(), mOb.getErr_msg());
                        }
                    } else {
                        // Gson returns a null bean for an empty response body, which shows the
                        // generic value error.
                        showTips(getString(R.string.value_err));
                        //参数有误
                    }


                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }


                //显示2个 图表并且分别填充数据
                if (powerX.size() == 0) {
                    //矿池 算力表
                    chartPower.setNoDataText("" + getString(R.string.app_null));
                } else {
                    // The power chart passes both trailing flags as true, and the profit chart
                    // below passes the last one as false.
                    LineChartShow.setLineChart(chartPower, powerX, powerY1, powerY2,
                            "" + getString(R.string.pool_power), true, true);

                }

                if (profitX.size() == 0) {
                    //矿池 收益表
                    chartProfit.setNoDataText("" + getString(R.string.app_null));
                } else {
                    LineChartShow.setLineChart(chartProfit, profitX, profitY1, profitY2,
                            getString(R.string.pool_profitmy), true, false);

                }

            }
        });
    }

    /**
     * 类描述：点击事件
     */
    private class isClicks implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each title case sets current to its index in vData: title_1 is 0 ("LKL") and title_5
            // is 4 ("BCHABC"). It then restyles the tabs, shows a new loading dialog and requests
            // that coin.
            switch (v.getId()) {
                case R.id.title_1:
                    current = 0;
                    //设置按钮样式
                    setMenuStyle(current);
                    //显示加载动画
                    mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                    //设置Dialog提示文本内容
                    mLoading.setMessage(getString(R.string.loading));
                    //显示ProgressDialog
                    mLoading.show();

                    //拉取数据
                    getData();
                    break;

                case R.id.title_2:
                    current = 1;
                    //设置按钮样式
                    setMenuStyle(current);
                    //显示加载动画
                    mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                    //设置Dialog提示文本内容
                    mLoading.setMessage(getString(R.string.loading));
                    //显示ProgressDialog
                    mLoading.show();
                    //拉取数据
                    getData();
                    break;

                case R.id.title_3:
                    current = 2;
                    //设置按钮样式
                    setMenuStyle(current);
                    //显示加载动画
                    mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                    //设置Dialog提示文本内容
                    mLoading.setMessage(getString(R.string.loading));
                    //显示ProgressDialog
                    mLoading.show();
                    //拉取数据
                    getData();
                    break;

                case R.id.title_4:
                    current = 3;
                    //设置按钮样式
                    setMenuStyle(current);
                    //显示加载动画
                    mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                    //设置Dialog提示文本内容
                    mLoading.setMessage(getString(R.string.loading));
                    //显示ProgressDialog
                    mLoading.show();
                    //拉取数据
                    getData();
                    break;

                case R.id.title_5:
                    current = 4;
                    //设置按钮样式
                    setMenuStyle(current);
                    //显示加载动画
                    mLoading = new LoadingDialog(getActivity(), R.style.dialog);
                    //设置Dialog提示文本内容
                    mLoading.setMessage(getString(R.string.loading));
                    //显示ProgressDialog
                    mLoading.show();
                    //拉取数据
                    getData();
                    break;


            }
        }
    }

    /**
     * @param i 按钮下标 被选中
     *          设置 标题按钮 样式
     */
    private void setMenuStyle(int i) {

        //改变标题 名称
        tvTitle1.setText("" + vData[0]);
        // Labels are rewritten from vData on every call, so the tab text always follows the array
        // order.
        tvTitle2.setText("" + vData[1]);
        tvTitle3.setText("" + vData[2]);
        tvTitle4.setText("" + vData[3]);
        tvTitle5.setText("" + vData[4]);

        // default shares the case 0 branch, so an index outside 0 to 4 highlights the first tab.
        switch (i) {
            default:
            case 0:
                //选中 第一个按钮
                tvTitle1.setBackgroundResource(R.drawable.pool_title);
                // Background resource 0 removes the background, so only the selected tab keeps the
                // pool_title drawable.
                tvTitle2.setBackgroundResource(0);
                tvTitle3.setBackgroundResource(0);
                tvTitle4.setBackgroundResource(0);
                tvTitle5.setBackgroundResource(0);

                // The selected tab's text uses tvyell and the other tabs use tv_item.
                tvTitle1.setTextColor(getResources().getColor(R.color.tvyell));
                tvTitle2.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle3.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle4.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle5.setTextColor(getResources().getColor(R.color.tv_item));
                break;

            case 1:
                //选中 第2个按钮
                tvTitle1.setBackgroundResource(0);
                tvTitle2.setBackgroundResource(R.drawable.pool_title);
                tvTitle3.setBackgroundResource(0);
                tvTitle4.setBackgroundResource(0);
                tvTitle5.setBackgroundResource(0);

                tvTitle1.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle2.setTextColor(getResources().getColor(R.color.tvyell));
                tvTitle3.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle4.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle5.setTextColor(getResources().getColor(R.color.tv_item));
                break;

            case 2:
                //选中 第3个按钮
                tvTitle1.setBackgroundResource(0);
                tvTitle2.setBackgroundResource(0);
                tvTitle3.setBackgroundResource(R.drawable.pool_title);
                tvTitle4.setBackgroundResource(0);
                tvTitle5.setBackgroundResource(0);

                tvTitle1.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle2.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle3.setTextColor(getResources().getColor(R.color.tvyell));
                tvTitle4.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle5.setTextColor(getResources().getColor(R.color.tv_item));
                break;

            case 3:
                //选中 第4个按钮
                tvTitle1.setBackgroundResource(0);
                tvTitle2.setBackgroundResource(0);
                tvTitle3.setBackgroundResource(0);
                tvTitle4.setBackgroundResource(R.drawable.pool_title);
                tvTitle5.setBackgroundResource(0);

                tvTitle1.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle2.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle3.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle4.setTextColor(getResources().getColor(R.color.tvyell));
                tvTitle5.setTextColor(getResources().getColor(R.color.tv_item));
                break;

            case 4:
                //选中 第5个按钮
                tvTitle1.setBackgroundResource(0);
                tvTitle2.setBackgroundResource(0);
                tvTitle3.setBackgroundResource(0);
                tvTitle4.setBackgroundResource(0);
                tvTitle5.setBackgroundResource(R.drawable.pool_title);

                tvTitle1.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle2.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle3.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle4.setTextColor(getResources().getColor(R.color.tv_item));
                tvTitle5.setTextColor(getResources().getColor(R.color.tvyell));
                break;
        }
    }

    /**
     * 清空刷新数据
     */
    private void cleanDate() {
        // The null checks let this run even when the charts were never found. The lists are
        // created at declaration and are not reassigned in this class.
        if (powerX != null) {
            powerX.clear();
        }

        if (powerY1 != null) {
            powerY1.clear();
        }

        if (powerY2 != null) {
            powerY2.clear();
        }

        if (profitX != null) {
            profitX.clear();
        }
        if (profitY1 != null) {
            profitY1.clear();
        }
        if (profitY2 != null) {
            profitY2.clear();
        }

        if (chartPower != null) {
            // Clearing the charts removes the drawn data before the new reply's data is set, or
            // before the no-data text is shown.
            chartPower.clear();
        }

        if (chartProfit != null) {
            chartProfit.clear();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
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
    public void onResume() {
        super.onResume();
        //设置 无数据时的显示
        chartPower.setNoDataText("" + getString(R.string.app_null));
        chartProfit.setNoDataText("" + getString(R.string.app_null));
        //默认显示第一个 按钮样式
        current = 0;
        setMenuStyle(current);
        //拉取数据
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
