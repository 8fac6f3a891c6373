/*
 * Shows a checkable list of items parsed from the "list" intent extra and lets the user save up to
 * three checked rows. onCreate reads the extras, binds the views, installs the adapter and then
 * fills vListData, which the adapter reads by index and its checkbox listeners rewrite row by row.
 * The save button joins the checked names into a comma list and posts it with addresscode to
 * Ini.kkbchange_type. On success, a dialog's button returns that list under "symbol" with
 * RESULT_OK. The loading dialog shown before the post is removed by either network callback.
 */
package com.bradelin.jjb.ui.setting;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bradelin.jjb.bean.DeviceDetailsBean;
import com.bradelin.jjb.bean.DeviceNumberBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.unit.LogCat;
import com.bradelin.jjb.unit.Utils;
import com.bradelin.jjb.view.AlertDialog;
import com.bradelin.jjb.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 打数设置界面
 */

public class ActivityDeviceNumber extends BaseActivity{

    private static final String TAG = "ActivityDeviceNumber";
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
    @BindView(R.id.bt_go)
    TextView btGo;

    /**
     * Raw JSON taken from the "list" extra; it stays "" when the extra is absent.
     */
    private String listData = "";
    /**
     * Taken from the "addresscode" extra and sent as "codenum" in setPost.
     */
    private String addresscode = "";
    private ListAdapter mAdater;
    /**
     * Each row holds the keys "url", "name" and "state", where "1" means checked and "-1" means
     * unchecked.
     */
    private List<ContentValues> vListData = new ArrayList<ContentValues>();//单个数据
    private void initView() {
        // 获取顶部状态栏的高度
        int statusBarHeight = getStatusBarHeight();
        // Gives the placeholder view the status bar's height so the content starts below the
        // system bar.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = statusBarHeight;

        // Must run before josnStr, which calls notifyDataSetChanged on the adapter created here.
        setListAdapter();
    }

    /**
     * Rebuilds vListData from the "list" extra. Only errno "0" replaces the rows; otherwise the
     * old rows stay. It runs once from onCreate, so checkbox changes not yet saved live through a
     * pause and resume.
     */
    private void josnStr() {
        try {
            Gson gson = new Gson();
            // A JsonSyntaxException here is thrown before the clear below, so the existing rows
            // survive bad input.
            DeviceDetailsBean infoBean = gson.fromJson(listData, DeviceDetailsBean.class);
            if (infoBean!=null){
                if (infoBean.getErrno().equals("0")){
                    if (vListData != null) {
                        vListData.clear();
                    }
                    for (int i = 0; i < infoBean.getResult().getInfo().size(); i++) {
                        ContentValues cv = new ContentValues();

                        String name = "" + infoBean.getResult().getInfo().get(i).getSymbol();
                        String url = ""+infoBean.getResult().getInfo().get(i).getPicture();
                        cv.put("url",""+url);
                        cv.put("name",""+name);

                        // Maps the server flag to the row state: a chose of "0" gives "1"
                        // (checked), and any other value, such as "1", gives "-1".
                        cv.put("state",infoBean.getResult().getInfo().get(i).getChose().equals("0")?"1":"-1");
                        vListData.add(cv);
                    }
                }
            }
        }catch (JsonSyntaxException e) {
            e.printStackTrace();
            showTips(getString(R.string.value_err));
        }
        // Runs on every path, including after a parse error, so the list always redraws from
        // vListData.
        mAdater.notifyDataSetChanged();
    }

    private void setListAdapter() {
        // Creates the adapter only once; later calls just reattach the same instance.
        if (mAdater == null) {
            mAdater = new ListAdapter(this);
            listview.setAdapter(mAdater);
        } else {
            listview.setAdapter(mAdater);
        }
    }

    /**
     * Holds no rows of its own: it reads the activity's vListData directly, so adapter positions
     * are list indices.
     */
    public class ListAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return vListData != null ? vListData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; getView reads rows from vListData by index instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (vListData == null) {
                return convertView;
            }
            // A recycled row view brings its ViewHolder back through the tag, so findViewById runs
            // only for new rows.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_devicedetails, null);
                holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.tv_syl = (TextView) convertView.findViewById(R.id.tv_syl);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String name = ""+vListData.get(position).getAsString("name");//资源名
            String state = ""+vListData.get(position).getAsString("state");
            String url = ""+vListData.get(position).getAsString("url");
            holder.tv_syl.setText(""+name);
            // Only "1" checks the box and uses the txtlv colour; any other value shows unchecked
            // and grey, including a missing key, which concatenates to "null".
            if(state.equals("1")){
                holder.checkBox.setChecked(true);
                holder.tv_syl.setTextColor(getResources().getColor(R.color.txtlv));
            }else {
                holder.checkBox.setChecked(false);
                holder.tv_syl.setTextColor(getResources().getColor(R.color.tv_hui));
            }
            try {
                // Clears Glide's memory cache on every bind and disables disk caching, so each
                // bind reloads the image from its url and shows imgerr on failure; exceptions are
                // only printed.
                Glide.get(ActivityDeviceNumber.this).clearMemory();
                DrawableTypeRequest urlImage = Glide.with(ActivityDeviceNumber.this).load("" + url);
                urlImage.error(R.mipmap.imgerr);
                urlImage.diskCacheStrategy(DiskCacheStrategy.NONE);
                urlImage.into(holder.iv_img);
            }catch (Exception e){e.printStackTrace();}


            // The listener is replaced on every bind, so it always refers to this row's position,
            // name and url.
            final ViewHolder finalHolder = holder;
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts rows already at "1"; the clicked row's stored state has not changed
                    // yet, so when checking a box the count covers the other rows.
                    int i = 0;
                    for (int j = 0; j < vListData.size(); j++) {
                        String state = ""+vListData.get(j).getAsString("state");
                        if(state.equals("1")){
                            i++;
                        }
                    }
                    ContentValues cv;
                    if(finalHolder.checkBox.isChecked()){
                        cv = new ContentValues();
                        cv.put("url",""+url);
                        cv.put("name",""+name);
                        // A row named LKL, in any letter case, is stored as "1" whether it was
                        // checked or unchecked, and it skips the limit; the redraw then re-checks
                        // its box.
                        if (name.toUpperCase().equals("LKL")){
                            cv.put("state","1");
                        }else {
                            // For example, with three rows at "1", checking a fourth makes i = 4,
                            // so the tip is shown, the row is stored as "-1", and the redraw
                            // clears its box.
                            i++;
                            if(i>3){
                                showTips("\u6700\u591a\u53ea\u80fd\u63163\u79cd\u6570\u5b57\u8d27\u5e01");
                                cv.put("state","-1");
                            }else {
                                cv.put("state","1");
                            }
                        }
                    }else {
                        cv = new ContentValues();
                        cv.put("url",""+url);
                        cv.put("name",""+name);
                        if (name.toUpperCase().equals("LKL")){
                            cv.put("state","1");
                        }else {
                            cv.put("state","-1");
                        }
                    }
                    // Replaces the whole row with a new ContentValues, then redraws so each
                    // checkbox follows its stored state.
                    vListData.set(position,cv);
                    mAdater.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public TextView tv_syl;
            public ImageView iv_img;
            public CheckBox checkBox;
        }
    }

    /**
     * Expects mLoading to be showing already, because both callbacks call removeLoading.
     */
    private void setPost(String symbol){
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("token", "" + UserCache.getToken());
        map.put("codenum", ""+addresscode);
        map.put("symbol", ""+symbol);
        // Sends the token from UserCache, the addresscode as "codenum" and the joined list as
        // "symbol".
        OkhttpUtils.postFromDate(TAG, Ini.kkbchange_type, map,
                new OkhttpUtils.RequestCallBack() {
                    @Override
                    public void onFailure(String error, Call call, IOException e) {
                        removeLoading();
                        showTips(error);
                    }

                    @Override
                    public void onResponse(String result) {
                        removeLoading();
                        try {
                            Gson gson = new Gson();
                            final DeviceNumberBean infoBean = gson.fromJson(result, DeviceNumberBean.class);
                            if (infoBean!=null){
                                if (infoBean.getErrno().equals("0")){
                                    // The dialog cannot be cancelled, so its button is the only
                                    // way out, and that button returns the result.
                                    new AlertDialog(ActivityDeviceNumber.this).builder().setCancelable(false).setMsg(getString(R.string.switchpool)).setPositiveButton(getString(R.string.iknow), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Writes the sent list into the launching intent's
                                            // extras under "symbol" and hands that intent back as
                                            // the result before closing.
                                            Intent intent = getIntent();
                                            Bundle bundle = intent.getExtras();
                                            bundle.putString("symbol",symbol);
                                            intent.putExtras(bundle);
                                            setResult(RESULT_OK,intent);
                                            finish();
                                        }
                                    }).show();

                                }else {
                                    // Any errno other than "0" is passed with its message to
                                    // httpErrno.
                                    httpErrno(infoBean.getErrno(),infoBean.getErr_msg());
                                }
                            }else {showTips(getString(R.string.value_err));}
                        }catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showTips(getString(R.string.value_err));
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set; missing keys leave the fields at "".
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("list")){
            listData = bundle.getString("list");
        }
        if (bundle.containsKey("addresscode")){
            addresscode = bundle.getString("addresscode");
        }
        // The order matters: views must be bound before initView touches them, and initView must
        // create the adapter before josnStr notifies it.
        setContentView(R.layout.activity_devicenumber);
        ButterKnife.bind(this);
        initView();
        josnStr();
    }

    /**
     * These lifecycle overrides only call super.
     */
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
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @OnClick({ R.id.top_left, R.id.bt_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                finish();
                break;
            case R.id.bt_go:
                // The save runs only when Utils.isFastClick() returns true.
                if (Utils.isFastClick()) {
                    LogCat.e(TAG,"选择保存.............."+vListData.toString());
                    String symbol = "";
                    int j = 0;
                    // Joins the names of rows at "1" with commas. For example, A("1"), B("-1"),
                    // C("1"), D("-1") gives "A,C,", and the trailing comma is cut below to leave
                    // "A,C".
                    for (int i = 0; i < vListData.size(); i++) {
                        String state = ""+vListData.get(i).getAsString("state");
                        if(state.equals("1")){
                            j++;
                            if (i == vListData.size()-1){
                                symbol+=vListData.get(i).getAsString("name")+"";
                            }else {
                                symbol+=vListData.get(i).getAsString("name")+",";
                            }

                        }
                    }
                    // Checks the limit again at save time, counting LKL rows too; with more than
                    // three checked rows it shows the tip and sends no request.
                    if(j>3){
                        showTips("\u6700\u591a\u53ea\u80fd\u63163\u79cd\u6570\u5b57\u8d27\u5e01");
                    }else {
                        //最后一位是逗号的,去掉逗号
                        if(symbol.length()>0 && symbol.trim().substring(symbol.length()-1,symbol.length()).equals(",")){
                            symbol = symbol.substring(0,symbol.length()-1);
                        }
                        // The loading dialog is shown here and removed by whichever setPost
                        // callback runs.
                        mLoading = new LoadingDialog(this,R.style.dialog);
                        mLoading.setMessage(""+getString(R.string.loading));
                        mLoading.show();
                        setPost(symbol.trim());
                    }
                }
                break;
            default:
                break;
        }
    }
}
