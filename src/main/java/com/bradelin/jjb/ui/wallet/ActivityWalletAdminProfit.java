/*
 * Shows a list of named amounts with pictures fetched from the server, with two radio buttons
 * choosing between type 1 and type 0 and pull-to-refresh reloading the current type. onCreate
 * reads the optional type and code extras and shows a loading dialog. onResume then restyles the
 * buttons and calls getData, which posts the type, optional code and token and refills the shared
 * vListData list that ListAdapter renders. A radio change sets type through updateOradio, restyles
 * and fetches again, and each response or failure dismisses the dialog and stops the swipe
 * spinner.
 */
package com.bradelin.jjb.ui.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.util.Log;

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
import com.bradelin.jjb.bean.WalletAdminProfitBean;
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
 * 管理员权益收益
 */
public class ActivityWalletAdminProfit extends BaseActivity {

    /**
     * Used as the log tag and also passed as the first argument of OkhttpUtils.postFromDate.
     */
    private static final String TAG = "ActivityWalletAdminProfit";
    @BindView(R.id.statusBarView)
    TextView statusBarView;
    @BindView(R.id.profitradio1)
    RadioButton profitradio1;
    @BindView(R.id.profitradio2)
    RadioButton profitradio2;
    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.profitradioGroup)
    RadioGroup profitradioGroup;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;


    /**
     * Sent as the type parameter: 1 for the first radio button and 0 for the second, defaulting to
     * 1 unless the type extra overrides it.
     */
    private int type = 1;
    /**
     * Optional code from the extras; when empty, requests leave out codenum and the back button
     * also calls MyApp.finishAll.
     */
    private String code = "";

    /**
     * Backing list for ListAdapter; getData clears and refills it in place, so the adapter keeps
     * reading the same reference.
     */
    private List<WalletAdminProfitBean.ResultBean> vListData = new ArrayList<>();
    private ListAdapter mAdater;

    /**
     * 获取数据
     */
    private void getData() {
        // For type 1 and an empty code the body holds version, cl, app, type=1 and token, with no
        // codenum key.
        Map<String, String> mapParams = new HashMap();
        mapParams.put("version", "1.1");
        mapParams.put("cl", "app");
        mapParams.put("app", "android");
        mapParams.put("type", "" + type);
        if (code.length() > 0 && !code.equals("")) {
            mapParams.put("codenum", "" + code);
        }
        mapParams.put("token", "" + UserCache.getToken());
        OkhttpUtils.postFromDate(TAG, Ini.hpyesterdayearnings, mapParams, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                // On failure vListData keeps its old rows; only the dialog and the refresh spinner
                // are cleared.
                removeLoading();
                swipe.setRefreshing(false);
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                swipe.setRefreshing(false);
                try {
                    Gson gson = new Gson();
                    WalletAdminProfitBean mWalletBeanBean;
                    mWalletBeanBean = gson.fromJson(result, WalletAdminProfitBean.class);
                    if (mWalletBeanBean != null) {
                        // An errno of "0" marks success, and the list is then replaced wholesale
                        // by the result, so rows from the previous type don't remain.
                        if (mWalletBeanBean.getErrno().equals("0")) {
                            if (vListData != null)
                                vListData.clear();
                            vListData.addAll(mWalletBeanBean.getResult());
                        } else {
                            // A non-zero errno goes with its message to httpErrno, and the old
                            // rows stay.
                            httpErrno(mWalletBeanBean.getErrno(), mWalletBeanBean.getErrMsg());
                        }
                    } else {
                        showTips(getString(R.string.value_err));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }
                // Runs after every response, whether it succeeded, failed or would not parse, so
                // the list redraws even when the data is unchanged.
                mAdater.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化值
     */
    private void initView() {
        listview.setDividerHeight(0);
        listview.setFocusable(false);
        // The adapter is attached before onResume starts the first request, so getData's
        // notifyDataSetChanged always has an adapter to update.
        setListAdapter();
        profitradioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                Log.e(TAG, ".......................................onCheckedChanged");
                // Each check change builds and shows a new loading dialog in mLoading; getData's
                // callbacks remove it through removeLoading.
                mLoading = new LoadingDialog(ActivityWalletAdminProfit.this, R.style.dialog);
                mLoading.setMessage("" + getString(R.string.loading));
                mLoading.show();
                updateOradio();
            }
        });
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);//刷新样式范围
        //设置刷新监听
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新触发
                Log.e(TAG, "..............onRefresh..............");
                // A pull reuses the current type and code, and getData's callbacks stop the
                // spinner.
                getData();
            }
        });
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Re-evaluated on every scroll change: the ScrollView is enabled only while its
                // vertical offset is 0.
                scroll.setEnabled(scroll.getScrollY() == 0);
            }
        });
        // Starts a smooth scroll to a vertical offset of 20 pixels once setup is done.
        scroll.smoothScrollTo(0, 20);
    }

    /**
     * 数据适配器
     */
    private void setListAdapter() {
        // The adapter is created once; later calls only reattach the existing instance.
        if (mAdater == null) {
            mAdater = new ListAdapter(ActivityWalletAdminProfit.this);
            listview.setAdapter(mAdater);
        } else {
            listview.setAdapter(mAdater);
        }
    }

    /**
     * 修改radio、获取数据
     */
    private void updateOradio() {
        // profitradio1 gives type 1 and profitradio2 gives 0; no selection (id -1) falls back to
        // 1.
        int selectRadio = profitradioGroup.getCheckedRadioButtonId();
        if (selectRadio == profitradio1.getId()) {
            type = 1;

        } else if (selectRadio == profitradio2.getId()) {
            type = 0;

        } else {
            type = 1;
        }
        // The buttons are restyled before the request, so they change at once while the fetch is
        // in flight.
        updateUi();
        getData();
    }

    /**
     * 修改ui
     */
    private void updateUi() {
        // Only type 0 takes this branch; 1, or any other value from the extras, gets the else
        // styling.
        if (type == 0) {
            profitradio1.setBackgroundResource(R.mipmap.radioleft0);
            profitradio1.setTextColor(getResources().getColor(R.color.txtwrite));
            profitradio2.setBackgroundResource(R.mipmap.radioright1);
            profitradio2.setTextColor(getResources().getColor(R.color.txtlv));
        } else {
            profitradio1.setBackgroundResource(R.mipmap.radioleft1);
            profitradio1.setTextColor(getResources().getColor(R.color.txtlv));
            profitradio2.setBackgroundResource(R.mipmap.radioright0);
            profitradio2.setTextColor(getResources().getColor(R.color.txtwrite));
        }
    }

    /**
     * 数据适配器
     */
    public class ListAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // The row count reads vListData directly, so it changes as soon as getData refills the
            // list.
            return vListData != null ? vListData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are unused here; getView reads vListData by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (vListData == null) {
                return convertView;
            }
            // A recycled row reuses its tagged ViewHolder; item_adminprofit is inflated only for
            // new rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_adminprofit, null);
                holder.img = (ImageView) convertView.findViewById(R.id.item_img);
                holder.symbol = (TextView) convertView.findViewById(R.id.item_name);
                holder.number = (TextView) convertView.findViewById(R.id.item_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The "" prefix turns a null name or picture into the text "null" rather than
            // throwing.
            String symbol = "" + vListData.get(position).getName();
            String amount = "" + Function.cleanZero(vListData.get(position).getVv());
            String img = "" + vListData.get(position).getPic();
            try {
                // Glide's memory cache is cleared and disk caching disabled on every bind, so each
                // row loads its picture afresh; a failed load shows imgerr, and any exception is
                // only logged.
                Glide.get(ActivityWalletAdminProfit.this).clearMemory();
                DrawableTypeRequest load = Glide.with(ActivityWalletAdminProfit.this).load("" + img);
                load.error(R.mipmap.imgerr);
                load.diskCacheStrategy(DiskCacheStrategy.NONE);
                load.into(holder.img);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            holder.symbol.setText(symbol + "");
            holder.number.setText(amount + "");
            return convertView;
        }

        public final class ViewHolder {
            public ImageView img;
            public TextView symbol;
            public TextView number;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = this.getIntent().getExtras();
        // Extras are read before the layout so type and code are set before onResume fetches;
        // missing keys keep the defaults 1 and "".
        if (mBundle != null && mBundle.containsKey("type")) {
            type = mBundle.getInt("type");
        }
        if (mBundle != null && mBundle.containsKey("code")) {
            code = mBundle.getString("code");
        }
        setContentView(R.layout.activity_adminprofit);
        ButterKnife.bind(this);
        initView();
        // This dialog stays up until the getData call started in onResume reports back.
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loading));
        mLoading.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from another screen, restyles the buttons from type and
        // reloads the list.
        updateUi();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.top_left)
    public void onViewClicked() {
        finish();
        // Without a code, closing this screen also calls MyApp.finishAll.
        if (code.length() == 0 || code.equals("")) {//全局
            MyApp.finishAll();
        }
    }
}
