/*
 * Shows the message centre as a list of message titles and dates, filled from a form POST that is
 * sent with the user token. onCreate binds the views, sets up the adapter and pull-to-refresh, and
 * shows a loading dialog. Every onResume and every pull-down calls getData. getData parses the
 * reply with Gson and, when errno is "0", replaces the contents of vListData. vListData is the one
 * list that the network callback writes and the adapter reads. Tapping a row's details area opens
 * ActivityMessageDetails with that message's id.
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
import com.bradelin.jjb.unit.LogCat;
import com.bradelin.jjb.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 消息中心界面
 */

public class ActivityMessage extends BaseActivity {
    /**
     * Also passed as the first argument to every postFromDate call made here.
     */
    private static final String TAG = "ActivityMessage";
    /**
     * Replaced in place with clear() and addAll() and never reassigned, so the adapter always
     * reads this same list instance.
     */
    private List<HelpBean.ResultBean> vListData = new ArrayList<HelpBean.ResultBean>();
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.help_listview)
    MyListView helpListview;
    @BindView(R.id.statusBarView)
    TextView statusBarView;
    @BindView(R.id.msg_swipe)
    SwipeRefreshLayout msgSwipe;
    @BindView(R.id.msg_scroll)
    ScrollView msgScroll;
    /**
     * Created once by setListAdapter and reused when setListAdapter runs again.
     */
    private ListAdapter mAdater;

    private void initView() {
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        helpListview.setDividerHeight(0);
        helpListview.setFocusable(false);
        setListAdapter();

        msgSwipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // A pull-down repeats the same request; both callbacks call setRefreshing(false), so the
        // spinner stops on success and on failure.
        msgSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG, "..............onRefresh..............");
                getData();
            }
        });
        msgScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                msgScroll.setEnabled(msgScroll.getScrollY() == 0);
            }
        });
        msgScroll.smoothScrollTo(0, 20);
    }
    private void getData() {
        // String concatenation turns a null token into the text "null" instead of leaving the
        // value null.
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("token", "" + UserCache.getToken());
        map.put("type", "1");

        // Both callbacks first dismiss the loading dialog and the refresh spinner, so neither
        // indicator stays visible whatever the outcome.
        OkhttpUtils.postFromDate(TAG, Ini.setting_help, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String errMsg, Call call, IOException e) {
                removeLoading();
                msgSwipe.setRefreshing(false);
                showTips(errMsg);
            }

            @Override
            public void onResponse(String responseInfo) {
                removeLoading();
                msgSwipe.setRefreshing(false);
                try {
                    HelpBean bean = new Gson().fromJson(responseInfo, HelpBean.class);
                    if(bean != null) {
                        if(bean.getErrno().equals("0")) {
                            // Old rows are dropped only on errno "0"; on an error code or a parse
                            // failure the previous contents stay on screen.
                            if( vListData != null) vListData.clear();
                            vListData.addAll(bean.getResult());
                        }else {
                            httpErrno(bean.getErrno(), bean.getErr_msg());
                        }
                    }else {
                        showTips(getString(R.string.value_err));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }
                // The adapter is notified after every response, including error replies and parse
                // failures. For example, errno "0" with an empty result shows the app_null tip
                // after the list is emptied.
                mAdater.notifyDataSetChanged();
                if (vListData == null || vListData.size() == 0 ) {
                    showTips(getString(R.string.app_null));
                }
            }
        });
    }
    private void setListAdapter() {
        if (mAdater == null) {
            mAdater = new ListAdapter(ActivityMessage.this);
            helpListview.setAdapter(mAdater);
        } else {
            helpListview.setAdapter(mAdater);
        }
    }
    public class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;

        public ListAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // The row count follows vListData directly, so it changes only when the list is
            // modified and notifyDataSetChanged is called.
            return vListData != null ? vListData.size() : 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if(vListData == null ) return convertView;
            // Rows are inflated and their child views looked up only when no recycled view is
            // passed in; otherwise the holder stored in the view's tag is reused.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_message, null);
                holder.vMain = (LinearLayout) convertView.findViewById(R.id.lin_main);
                holder.type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.vDetails = (LinearLayout) convertView.findViewById(R.id.lin_details);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Prefixing with "" shows a null title, date or id as the text "null" instead of
            // failing.
            final String title ="" + vListData.get(position).getTitle();
            final String time ="" + vListData.get(position).getDate();
            final String id ="" + vListData.get(position).getId();

            // The type text is cleared on every bind so a recycled row never keeps text from an
            // earlier row.
            holder.type.setText("");
            holder.time.setText("" + time);
            holder.content.setText("" + title);
            // A new listener is set on every bind so a recycled row opens the id of its current
            // message, captured in the final local id.
            holder.vDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityMessage.this, ActivityMessageDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("title", ""+ getString(R.string.msgdetails));
                    // Sends type "1", the same type value getData puts in its request.
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return convertView;
        }
        public final class ViewHolder {


            public LinearLayout vMain;
            public TextView type;
            public TextView time;
            public TextView content;
            public LinearLayout vDetails;

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
        // Shown before the first getData in onResume; both request callbacks call removeLoading
        // once the reply arrives.
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loading));
        mLoading.show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a message's details screen fetches the list
        // again.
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
    @OnClick(R.id.top_left)
    public void onViewClicked() {
        finish();
        MyApp.finishAll();
    }
}
