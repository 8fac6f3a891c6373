/*
 * Shows the details of one device identified by the addresscode extra: yesterday's and total
 * earnings, the selected symbols, and a per-phone list of share counts. Each onResume and each
 * pull-to-refresh posts a form request to Ini.kkbdevice_info. The response callback rewrites the
 * shared vData list, the summary text views and listData, then notifies ListAdapter, which renders
 * vData. Tapping the symbols text opens ActivityDeviceNumber with the raw response, and an OK
 * result from it replaces the symbol field and fetches again. The two earnings rows open
 * ActivityWalletAdminProfit with different type values.
 */
package com.bradelin.jjb.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.bean.DeviceDetailsBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.ui.wallet.ActivityWalletAdminProfit;
import com.bradelin.jjb.unit.Function;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.unit.LogCat;
import com.bradelin.jjb.unit.Utils;
import com.bradelin.jjb.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityDeviceDetails extends BaseActivity{

    @BindView(R.id.statusBarView)
    TextView statusBarView;
    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.tv_yester)
    TextView tvYester;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_syl)
    TextView tvSyl;
    @BindView(R.id.lin_msg)
    LinearLayout linMsg;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.lin_yesterday)
    LinearLayout linYesterday;
    @BindView(R.id.lin_istory)
    LinearLayout linIstory;


    /**
     * Device code taken from the launching extras. It is sent as codenum in every request and
     * passed on to the screens opened from here.
     */
    private String addresscode="";
    /**
     * Symbol sent with each request. It starts from the launching extras and is replaced by the
     * value returned from ActivityDeviceNumber.
     */
    private String symbol="";

    private ListAdapter mAdater;
    /**
     * Rows the adapter shows, ordered so the current user's phone comes first. vCache holds the
     * server order they are built from.
     */
    private List<DeviceDetailsBean.ResultBean.ConsBean> vData = new ArrayList<>();
    private List<DeviceDetailsBean.ResultBean.ConsBean> vCache = new ArrayList<>();
    private static final String TAG = "ActivityDeviceDetails";
    /**
     * Raw body of the last successful response, forwarded to ActivityDeviceNumber. Until one
     * arrives it stays empty, and tapping the symbols text only shows an error.
     */
    private String listData="";



    /**
     * Both callbacks stop the loading dialog and the refresh spinner, then update the message
     * panel and the adapter, so the list shows whatever vData holds after the call. A failure
     * keeps the previous rows.
     */
    private void getData() {
        Map map=new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("token", "" + UserCache.getToken());
        map.put("codenum", ""+addresscode);
        map.put("symbol", ""+symbol);


        OkhttpUtils.postFromDate(TAG, Ini.kkbdevice_info, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String result, Call call, IOException e) {
                removeLoading();
                showTips(result);
                swipe.setRefreshing(false);
                // The message panel is hidden while the list is empty.
                linMsg.setVisibility(vData.size() == 0 || vData == null ? View.GONE : View.VISIBLE);
                mAdater.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                swipe.setRefreshing(false);
                try {
                    DeviceDetailsBean bean= new Gson().fromJson(result, DeviceDetailsBean.class);
                    if(bean!=null){
                        if(bean.getErrno().equals("0")){
                            // The rows are rebuilt only when errno is "0". Any other errno goes to
                            // httpErrno and leaves the old rows and text in place.
                            if(vData!=null)vData.clear();
                            if(vCache!=null)vCache.clear();
                            vCache.addAll(bean.getResult().getCons());
                            // Before element i is handled, vData holds i items, so add(i) appends.
                            // A phone equal to the cached user's phone is inserted at the front
                            // instead. Example: phones A, me, C give A, then me, A, then me, A, C.
                            for(int i=0;i<vCache.size();i++){
                                if(vCache.get(i).getPhone().equals(""+UserCache.getPhone())){
                                    vData.add(0,vCache.get(i));
                                }else {
                                    vData.add(i,vCache.get(i));
                                }
                            }

                            tvYester.setText("¥ "+Function.cleanZero(""+bean.getResult().getData().getDay()));
                            tvHistory.setText("¥ "+Function.cleanZero(""+bean.getResult().getData().getTotal()));

                            // This local variable shadows the field, so the symbol sent to the
                            // server is not changed here. Each entry whose chose is "0" adds two
                            // spaces and its symbol, so X and Y give "  X  Y". When no entry
                            // qualifies, the standing string is shown.
                            String symbol="";
                            for (int i=0;i<bean.getResult().getInfo().size();i++){
                                if(bean.getResult().getInfo().get(i).getChose().equals("0")){
                                    symbol=symbol+"  "+bean.getResult().getInfo().get(i).getSymbol();
                                }
                            }
                            if((symbol.trim()).length()==0 ||symbol.equals("") ){
                                symbol=""+getString(R.string.standing);
                            }
                            tvSyl.setText(""+symbol);

                            // Saved only after the text views are filled, so a parse failure
                            // earlier leaves the previous value.
                            listData=""+result;



                        }else {
                            httpErrno(bean.getErrno(),bean.getErr_msg());
                        }
                
                    }else {
                        showTips(getString(R.string.value_err));
                    }
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }
                linMsg.setVisibility(vData.size() == 0 || vData == null ? View.GONE : View.VISIBLE);
                mAdater.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        // Resizes the status bar placeholder to the height reported by the base class.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        listview.setDividerHeight(0);
        listview.setFocusable(false);
        setListAdapter();

        // 实例化 上下刷新部分
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG, "..............onRefresh..............");
                getData();
            }
        });
        // Pull-to-refresh is enabled only while the scroll view is at its top, so dragging down
        // inside scrolled content scrolls instead of refreshing.
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                swipe.setEnabled(scroll.getScrollY() == 0 ? true : false);
            }
        });
        scroll.smoothScrollTo(0,20);
    }

    /**
     * Reuses the existing adapter if one was already created, and attaches it to the list in
     * either case.
     */
    private void setListAdapter(){
        if(mAdater==null) {
            mAdater = new ListAdapter(ActivityDeviceDetails.this);
            listview.setAdapter(mAdater);
        }else {
            listview.setAdapter(mAdater);
        }
    }



    public class ListAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public int getCount() {
            // Reads the activity's vData directly, so calling notifyDataSetChanged after vData
            // changes is enough to redraw.
            return vData != null ? vData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if(vData==null)return convertView;
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = this.mInflater.inflate(R.layout.item_deviceeditdetails, null);

                viewHolder.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
                viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvCode.setText(""+vData.get(position).getPhone());
            viewHolder.tvNum.setText(""+vData.get(position).getCount()+mContext.getString(R.string.share));


            return convertView;
        }

        public final class ViewHolder {
            LinearLayout linMain;
            TextView tvCode;
            TextView tvNum;

        }

    }



    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
            case 2:
                if (resultCode == RESULT_OK) {
                    //监听，刷新、
                    symbol=data.getStringExtra("symbol");
                    LogCat.e(TAG,"获取设备详情数据...................."+"onActivityResult............"+symbol);
                    //提示框
                    mLoading = new LoadingDialog(this, R.style.dialog);
                    mLoading.setMessage(""+getString(R.string.loading));
                    mLoading.show();
                    getData();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Expects the launching intent to carry extras, since containsKey is called on the bundle
       // directly. Missing keys leave the empty defaults.
       Bundle bundle=getIntent().getExtras();

        if(bundle.containsKey("addresscode")){
            addresscode=bundle.getString("addresscode");
        }
        if(bundle.containsKey("symbol")){
            symbol=bundle.getString("symbol");
        }

        // Binding must follow setContentView so the views exist when initView uses them.
        setContentView(R.layout.activity_deviceedit);

        ButterKnife.bind(this);
        initView();
        //提示框
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage(""+getString(R.string.loading));
        mLoading.show();
    }



    @OnClick({R.id.top_left, R.id.tv_syl,R.id.lin_yesterday,R.id.lin_istory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_yesterday:
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(ActivityDeviceDetails.this, ActivityWalletAdminProfit.class);
                    Bundle b = new Bundle();
                    b.putInt("type",1);
                    b.putString("code",""+addresscode);
                    intent.putExtras(b);
                    startActivity(intent);
                }
                break;
            case R.id.lin_istory:
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(ActivityDeviceDetails.this, ActivityWalletAdminProfit.class);
                    Bundle b = new Bundle();
                    b.putInt("type",0);
                    b.putString("code",""+addresscode);
                    intent.putExtras(b);
                    startActivity(intent);
                }
                break;
            case R.id.top_left:
                finish();
                break;
            case R.id.tv_syl:
                if (Utils.isFastClick()) {
                    // ActivityDeviceNumber receives the last successful response and the device
                    // code, and its result comes back through onActivityResult with request code
                    // 1.
                    if (listData.equals("")|| listData.length() == 0) {
                        showTips(getString(R.string.value_err));
                    } else {
                        Intent intent = new Intent(ActivityDeviceDetails.this, ActivityDeviceNumber.class);
                        Bundle b = new Bundle();
                        b.putString("list",listData);
                        b.putString("addresscode",addresscode);
                        intent.putExtras(b);
                        startActivityForResult(intent, 1);
                    }
                }
                break;

        }
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and each return from the
        // screens opened here.
        getData();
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
}
