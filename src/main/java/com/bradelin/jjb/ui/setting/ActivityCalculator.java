/*
 * Shows a list of items, each with an image, name, count, price and value, plus a CNY total, all
 * loaded from the server with the cached token. onCreate shows a loading dialog and sets up the
 * list, the refresh control and a scroll listener. Each onResume and each pull-to-refresh call
 * getData, which refills vListData from the response and notifies AdapterCalculator, whose rows
 * read straight from that shared list. Refresh is enabled only while the ScrollView is at the top,
 * and the top-left button closes the screen and calls MyApp.finishAll().
 */
package com.bradelin.jjb.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.base.MyApp;
import com.bradelin.jjb.bean.CalcuLatorBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.Function;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 *     *********************************************************************************************
 *     * @Des        Des:      ActivityCalculator           算力
 *     *********************************************************************************************
 */

public class ActivityCalculator extends BaseActivity {


    private static final String TAG = "ActivityCalculator";   //  *****************Log TAG


    @BindView(R.id.statusBarView)
    TextView statusBarView;         //  ***********  top
    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.lin_top)
    LinearLayout linTop;            //   ***********  top

    @BindView(R.id.listview)
    MyListView listview;            //  ************  列表
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;       //   ************ 下拉刷新
    @BindView(R.id.totalcny)
    TextView totalcny;
    @BindView(R.id.scroll)
    ScrollView scroll;
    /**
     * Shared between getData, which clears and refills it, and the adapter, which reads it by
     * position. The list object is never reassigned, so the adapter always sees its current
     * contents.
     */
    private List<CalcuLatorBean.ResultBean> vListData = new ArrayList<>();
    /**
     * Created once, in setListAdapter, and notified after every response.
     */
    AdapterCalculator adapterCalculator;     //     ********** 列表设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        ButterKnife.bind(this);
        // mLoading is inherited from BaseActivity; it is shown here and closed by removeLoading in
        // either getData callback, which the first onResume triggers.
        mLoading = new LoadingDialog(ActivityCalculator.this, R.style.dialog);//*************初始化加载
        mLoading.setMessage(getString(R.string.loading) + "");
        mLoading.show();
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        getData();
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

    @OnClick(R.id.top_left)
    public void onViewClicked() {
        // Leaves the screen without touching the cached user data.
        finish();
        MyApp.finishAll();
    }


    // **************************************** 初始化 initView ********************************************
    private void initView() {
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        listview.setDividerHeight(0);////*********************去掉分割线
        listview.setFocusable(false);/////**************************不获取焦点
        // The adapter is attached before any data arrives, showing zero rows until the first
        // response.
        setListAdapter();//  *****************列表展示
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);    //  **************  下拉刷新
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // 只有滚动到顶部时才允许下拉刷新
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Refresh follows the scroll position: at scrollY 0 a downward pull refreshes, but
                // after scrolling down 200 pixels the same gesture scrolls the content back up.
                swipe.setEnabled(scroll.getScrollY() == 0);
            }
        });
        //  ***********************  滑动到顶部
        scroll.smoothScrollTo(0, 20);
        setListAdapter();
    }


    //
    // ******************************************** 列表的适配器 List Data ***************************************


    private void setListAdapter() {
        // Builds the adapter only on the first call and afterwards re-attaches the same instance,
        // which is what the second call from initView does.
        if (adapterCalculator == null) {
            adapterCalculator = new AdapterCalculator(ActivityCalculator.this);
            listview.setAdapter(adapterCalculator);
        } else {
            listview.setAdapter(adapterCalculator);
        }
    }


    public class AdapterCalculator extends BaseAdapter {
        private Context mContext;

        public AdapterCalculator(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // The row count follows vListData, so it is zero until a successful load and after an
            // empty result.
            return vListData.size();
        }

        @Override
        public Object getItem(int position) {
            return vListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        @SuppressLint({"InflateParams", "ResourceAsColor"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the root layout parameters from the row XML are
                // not applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_calculator, null);
                holder.img = convertView.findViewById(R.id.item_img);
                holder.name = convertView.findViewById(R.id.item_name);
                holder.number = convertView.findViewById(R.id.item_number);
                holder.price = convertView.findViewById(R.id.item_price);
                holder.cny = convertView.findViewById(R.id.item_cny);
                // The holder is stored as the tag so that recycled rows skip the findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The "+ """ turns each getter value into text, and a null value becomes "null".
            String img = vListData.get(position).getPic() + "";
            String name = vListData.get(position).getName() + "";
            String number = vListData.get(position).getCount() + "";
            String price = vListData.get(position).getCnyPrice() + "";
            String cny = vListData.get(position).getCnvValue() + "";
            try {
                //  ******************** 显示图片
                Glide.get(mContext).clearMemory();
                DrawableTypeRequest<String> builderUrl = Glide.with(mContext).load(img + "");
                builderUrl.error(R.mipmap.imgerr);//  *******************出错展示图标
                builderUrl.diskCacheStrategy(DiskCacheStrategy.NONE);   //  *************不做任何缓存
                builderUrl.into(holder.img);
            } catch (Exception e) {
                // A failure while loading the image is only logged, and the text fields below are
                // still filled.
                e.printStackTrace();
            }
            holder.name.setText(name + "");
            // Count, price and value pass through Function.cleanZero before display, while the
            // name is shown as is.
            holder.number.setText(Function.cleanZero(number) + "");
            holder.price.setText(Function.cleanZero(price) + "");
            holder.cny.setText(Function.cleanZero(cny) + "");
            return convertView;
        }

        //////类的优化
        class ViewHolder {
            ImageView img;
            TextView name, number, price, cny;

        }
    }


    // ****************************************** Http 算力 *****************************************************

    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("version", "1.1");
        param.put("cl", "app");
        param.put("app", "android");
        // Same fixed version, cl and app fields as the other screens, plus the cached token.
        param.put("token", UserCache.getToken() + "");//    ******************* Token

        OkhttpUtils.postFromDate(TAG, Ini.hpcalculateproperty, param, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String result, Call call, IOException e) {
                removeLoading();//    **********************************关闭dialog
                swipe.setRefreshing(false);
                // On failure the list keeps its previous contents, and the notify only redraws
                // them.
                adapterCalculator.notifyDataSetChanged();
                showTips(result);//   *****************************数据错误
            }

            @Override
            public void onResponse(String result) {
                removeLoading();//    **********************************关闭dialog
                removeLoading();//    **********************************关闭dialog
                swipe.setRefreshing(false);// ****************** 加载完成
                try {
                    CalcuLatorBean calcuLatorBean = new Gson().fromJson(result, CalcuLatorBean.class);
                    if (calcuLatorBean != null) {
                        if (!calcuLatorBean.getErrno().equals("0")) {
                            // Any errno other than "0" goes to BaseActivity.httpErrno with its
                            // code and message, and the list and total are left unchanged.
                            httpErrno(calcuLatorBean.getErrno(), calcuLatorBean.getErr_msg());
                        } else {
                            if (vListData != null) {
                                // Cleared before adding so a refresh replaces the rows instead of
                                // appending to them.
                                vListData.clear();

                            }
                            // The total is set even when the response's result list is null.
                            totalcny.setText(calcuLatorBean.getTotalCny() + "");
                            if (calcuLatorBean.getResult() != null) {
                                vListData.addAll(calcuLatorBean.getResult());
                            }
                            // An empty result shows the app_null tip and leaves zero rows.
                            if (vListData == null || vListData.size() == 0) {
                                showTips(getString(R.string.app_null));//   *****************************数据为空
                            }
                        }
                    } else {
                        showTips(getString(R.string.value_err));//   *****************************数据错误
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));//   *****************************数据错误
                }
                // Runs after every outcome of the response, including parse errors, so the rows
                // always match vListData.
                adapterCalculator.notifyDataSetChanged();// ***************** 重新适配数据
            }
        });
    }


}
