/*
 * Shows a help list fetched from the server and lets each row open a detail screen. onCreate binds
 * the views, wires the adapter, pull-to-refresh and a scroll listener, then shows a loading
 * dialog. onResume and each pull call getData, whose callback refills vListData and tells the
 * adapter to redraw. The inner ListAdapter reads vListData directly, so that list is the state
 * shared between the request callback and the rows. The swipe gesture is allowed only while the
 * scroll view sits at its top.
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
import com.bradelin.jjb.base.MyApp;
import com.bradelin.jjb.bean.HelpBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityHelp extends BaseActivity {
    private static final String TAG = "ActivityHelp";
    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.help_listview)
    MyListView helpListview;
    @BindView(R.id.help_scroll)
    ScrollView helpScroll;
    @BindView(R.id.statusBarView)
    TextView statusBarView;
    @BindView(R.id.help_swipe)
    SwipeRefreshLayout helpSwipe;

    /**
     * Created once by setListAdapter and kept so getData's callback can call notifyDataSetChanged
     * on it.
     */
    private ListAdapter mAdater;
    /**
     * Filled in place and never replaced, because the adapter holds no copy and reads this list on
     * every getCount and getView.
     */
    private List<HelpBean.ResultBean> vListData = new ArrayList<>();

    /**
     * Inner rather than static so it can read vListData and start activities from
     * ActivityHelp.this.
     */
    public class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context mContext;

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
            // Rows take their data straight from vListData by position, not through getItem or
            // getItemId.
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
            } else {
                ViewHolder holder = null;
                // A new row is inflated and its three views are looked up once. The holder then
                // rides on the view's tag, so a recycled row skips findViewById.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_help, null);
                    holder.vLin = (LinearLayout) convertView.findViewById(R.id.lin_item);
                    holder.code = (TextView) convertView.findViewById(R.id.tv_code);
                    holder.content = (TextView) convertView.findViewById(R.id.tv_content);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Copied into a final local so the click listener, rebound on every call, opens
                // the id of the item now shown, even in a recycled row.
                final String id=""+vListData.get(position).getId();
                // The leading number is the item's id, not its position: ids 7 and 3 at positions
                // 0 and 1 show as "7. " and "3. ".
                String code=""+vListData.get(position).getId();
                // Two full-width spaces indent the title text.
                String content="　　"+vListData.get(position).getTitle();

                holder.code.setText(code+". ");
                holder.content.setText(""+content);

                holder.vLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets the id, a title from resources and type 2, the
                        // same type value getData sends in its request.
                        Intent intent = new Intent(ActivityHelp.this, ActivityMessageDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id",id);
                        bundle.putString("title", getString(R.string.helpdetails));
                        bundle.putString("type","2");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });


            }
            return convertView;
        }
        public final class ViewHolder {
            public LinearLayout vLin;
            public TextView code;
            public TextView content;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);

        initView();

        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage(""+getString(R.string.loading));
        mLoading.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        // The params object is changed in place before the first layout pass, so the spacer takes
        // the status bar height without a setLayoutParams call.
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height=getStatusBarHeight();
        helpListview.setDividerHeight(0);
        helpListview.setFocusable(false);
        setListAdapter();
        helpSwipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);  //设置颜色
        helpSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                getData();
            }
        });


        // The swipe layout and the scroll view both react to vertical drags. Enabling
        // pull-to-refresh only at scroll position 0 lets a downward drag scroll the content back
        // up first instead of starting a refresh.
        helpScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                if (helpScroll.getScrollY() == 0)
                    helpSwipe.setEnabled(true);
                else
                    helpSwipe.setEnabled(false);
            }
        });

        helpScroll.smoothScrollTo(0,20);
    }

    /**
     * Later calls reuse the existing adapter rather than making a new one, so the reference
     * getData's callback uses stays the one the list shows.
     */
    private void setListAdapter() {
        if (mAdater == null) {
            mAdater = new ListAdapter(ActivityHelp.this);
            helpListview.setAdapter(mAdater);
        } else {
            helpListview.setAdapter(mAdater);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, not just once, so the list reloads each time the user returns
        // here. Its callback also calls removeLoading after the dialog shown in onCreate.
        getData();
    }

    private void getData() {
        // The form carries fixed client fields, the cached token as text, and type 2.
        Map<String, String> maps = new HashMap<>();
        maps.put("version", "1.1");
        maps.put("cl","app");
        maps.put("app","android");
        maps.put("token",""+ UserCache.getToken());
        maps.put("type","2");
        OkhttpUtils.postFromDate(TAG,Ini.setting_help,maps, new OkhttpUtils.RequestCallBack()
        {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                // Both outcomes first clear the loading dialog and stop the refresh spinner, so
                // neither stays up after a failure.
                removeLoading();
                helpSwipe.setRefreshing(false);
                showTips(msg);
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                helpSwipe.setRefreshing(false);
                try {
                    Gson gson=new Gson();
                    HelpBean bean= gson.fromJson(response, HelpBean.class);
                    if (bean!=null) {
                        // Only errno "0" counts as success; any other code goes with its message
                        // to httpErrno.
                        if (bean.getErrno().equals("0")) {

                            if(vListData!=null){
                                // Clearing before adding replaces the old items instead of
                                // appending to them on each refresh.
                                vListData.clear();
                            }
                            vListData.addAll(bean.getResult());

                            // An empty result still counts as success but shows the app_null tip.
                            if (vListData==null||vListData.size()==0){
                                showTips(getString(R.string.app_null));
                            }


                        } else {

                            httpErrno(bean.getErrno(), bean.getErr_msg());
                        }
                    }else {

                        showTips(getString(R.string.value_err));

                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }
                // Outside the try, so it also runs after an error code or malformed JSON and
                // redraws from whatever vListData now holds.
                mAdater.notifyDataSetChanged();
            }

        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }




    @OnClick(R.id.top_left)
    public void onViewClicked() {
        finish();
        MyApp.finishAll();
    }
}
