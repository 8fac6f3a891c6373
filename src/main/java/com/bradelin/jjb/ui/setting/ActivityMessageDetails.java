/*
 * Shows the details of one message. onCreate reads id, title and type from the intent extras.
 * getData posts them with the cached token to Ini.setting_helpdetails, then fills the title, date
 * and body from the first result entry. That entry's image URLs are copied into mUrls, and the
 * inner ListAdapter reads mUrls directly to draw one image row per URL. getData runs on every
 * onResume and on each swipe-to-refresh; both of its callbacks dismiss the loading dialog opened
 * in onCreate and stop the refresh spinner.
 */
package com.bradelin.jjb.ui.setting;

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
import com.bradelin.jjb.bean.MessageDetailsBean;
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

public class ActivityMessageDetails extends BaseActivity {

    /**
     * Also passed as the first argument of every postFromDate call made here.
     */
    private static final String TAG = "ActivityMessageDetails";
    @BindView(R.id.statusBarView)
    TextView statusBarView;
    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;


    /**
     * Created once by setListAdapter during initView. getData calls notifyDataSetChanged on it
     * after every response, so it must exist before the first response arrives.
     */
    private ListAdapter mAdater;


    /**
     * Stays empty when the extra is absent. When the key exists with a null value, getData's "" +
     * prefix sends the text "null".
     */
    private String messageId = "";
    private String title = "";
    private String type = "";

    /**
     * Holds the image URLs of the current message. ListAdapter reads this outer field directly, so
     * getData changes it in place and then notifies the adapter.
     */
    List<String> mUrls = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before the layout is set because initView needs title and getData
        // needs all three values.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("id")) {
            messageId = extras.getString("id");
        }
        if (extras.containsKey("title")) {
            title = extras.getString("title");
        }
        if (extras.containsKey("type")) {
            type = extras.getString("type");
        }

        // The order matters: the layout must be set before ButterKnife.bind, and the bound fields
        // must exist before initView touches them.
        setContentView(R.layout.activity_messagedetails);
        ButterKnife.bind(this);

        initView();

        // The dialog stays up until a getData callback calls removeLoading; the first getData runs
        // from onResume, after onCreate returns.
        mLoading = new LoadingDialog(this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loading));
        mLoading.show();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("app", "android");
        params.put("token", "" + UserCache.getToken());
        params.put("type", "" + type);
        params.put("id", "" + messageId);
        // Both callbacks call removeLoading and setRefreshing(false), so the first load and a
        // pull-to-refresh each end their own indicator whether the request succeeds or fails.
        OkhttpUtils.postFromDate(TAG, Ini.setting_helpdetails, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String msg, Call call, IOException e) {
                removeLoading();
                swipe.setRefreshing(false);
                showTips(msg);
            }

            @Override
            public void onResponse(String result) {
                removeLoading();
                swipe.setRefreshing(false);
                try {
                    Gson gson = new Gson();
                    MessageDetailsBean data = gson.fromJson(result, MessageDetailsBean.class);
                    if (data != null) {
                        // Only errno "0" counts as success; any other code goes to httpErrno along
                        // with the server's err_msg.
                        if (data.getErrno().equals("0")) {
                            // Only the first result entry is shown. An empty result list goes to
                            // httpErrno even when errno is "0".
                            if (data.getResult().size() > 0) {
                                tvTitle.setText("" + data.getResult().get(0).getTitle());
                                tvTime.setText("" + data.getResult().get(0).getDate());
                                tvMsg.setText("" + data.getResult().get(0).getContent());

                                // Because mUrls is non-null, the first operand alone makes this
                                // condition true, so the list is cleared on each successful load.
                                // This makes a refresh replace the rows rather than append to
                                // them: a message with 3 images refreshed twice still shows 3
                                // rows.
                                if (mUrls != null || mUrls.size() > 0) {
                                    mUrls.clear();
                                }
                                mUrls.addAll(data.getResult().get(0).getImages());

                            } else {
                                httpErrno(data.getErrno(), data.getErr_msg());
                            }
                        } else {
                            httpErrno(data.getErrno(), data.getErr_msg());
                        }
                    } else {
                        showTips(getString(R.string.value_err));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }

                // This runs on every response path, errors included, so the list always matches
                // whatever mUrls holds at that moment.
                mAdater.notifyDataSetChanged();


            }
        });
    }

    private void initView() {
        // Sizes the spacer above the title bar to the value that getStatusBarHeight returns.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = getStatusBarHeight();

        topTitle.setText("" + title);

        // Removes dividers between image rows and makes the list non-focusable inside the
        // ScrollView.
        listview.setDividerHeight(0);
        listview.setFocusable(false);
        setListAdapter();

        swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // A pull-to-refresh repeats the same request, and getData's callbacks turn the spinner
        // off.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // On each scroll change, the ScrollView is enabled only at offset 0 and disabled at any
        // other offset.
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scroll.setEnabled(scroll.getScrollY() == 0 ? true : false);
            }
        });
        scroll.smoothScrollTo(0, 20);
    }


    /**
     * The adapter is built on the first call and reused after that, so a repeated call rebinds the
     * same instance over the same mUrls.
     */
    private void setListAdapter() {
        if (mAdater == null) {
            mAdater = new ListAdapter(this);
            listview.setAdapter(mAdater);
        } else {
            listview.setAdapter(mAdater);
        }
    }

    /**
     * Produces one row per URL in the outer mUrls. getItem returns null and getItemId returns 0,
     * so rows can be told apart only by position.
     */
    public class ListAdapter extends BaseAdapter {

        public ListAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);

        }

        @Override
        public int getCount() {
            return mUrls != null ? mUrls.size() : 0;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (mUrls == null) {
                return convertView;
            }
            ViewHolder holder;
            // Holder reuse: a new row inflates item_messagedetails and keeps its ImageView in the
            // view tag, and a recycled row reads that ImageView back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_messagedetails, null);
                holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The "" + prefix turns a null entry into the text "null" before it is loaded.
            String url = "" + mUrls.get(position);
            try {
                //清除图片内存缓存
                Glide.get(ActivityMessageDetails.this).clearMemory();
                DrawableTypeRequest request = Glide.with(ActivityMessageDetails.this).load("" + url);
                // The imgerr drawable is shown when the load fails.
                request.error(R.mipmap.imgerr);
                request.diskCacheStrategy(DiskCacheStrategy.NONE);
                request.into(holder.iv_img);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        private Context mContext;
        private LayoutInflater mInflater;

        public final class ViewHolder {
            public ImageView iv_img;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, including the first one after onCreate, so returning to
        // this screen reloads the message.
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


    /**
     * The top-left view closes the screen; the click is routed here by
     * ActivityMessageDetails_ViewBinding.
     */
    @OnClick(R.id.top_left)
    public void onViewClicked() {
        finish();
    }

}
