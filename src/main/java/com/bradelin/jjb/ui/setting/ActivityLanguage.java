/*
 * Shows a list of languages with a check mark on the selected one, and applies the choice only
 * when the top-left control is pressed. onCreate seeds currentLang from UserCache, binds views,
 * then initView sizes the status bar spacer and attaches the adapter. Row clicks change only
 * currentLang and redraw the list. onViewClicked compares the pending code with the stored one; if
 * they differ it saves it and relaunches MainActivity, and it then finishes either way.
 * attachBaseContext routes the base context through LangUtils.
 */
package com.bradelin.jjb.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.unit.LangUtils;
import com.bradelin.jjb.unit.LogCat;
import com.bradelin.jjb.view.MyListView;

/**
 * 切换语言
 */
public class ActivityLanguage extends BaseActivity {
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
    private ListAdapter mAdater;
    private static final String TAG = "ActivityLanguage";

    /**
     * Parallel to langCodes: the label at index i belongs to the language code at index i, so both
     * arrays must keep the same order and length.
     */
    private String[] langData = new String[]{"简体中文", "English"};
    private String[] langCodes = new String[]{"zh", "en"};
    /**
     * Pending selection: it starts as the stored language code, row clicks overwrite it, and it is
     * persisted only in onViewClicked.
     */
    String currentLang;

    private void initView() {
        // Edits the spacer's existing layout params in place so its height matches the status bar.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        listview.setDividerHeight(0);//ListView分割线高度
        listview.setFocusable(false);

        setListAdapter();
    }

    private void setListAdapter() {
        // The adapter is created once; both branches attach that same instance, so a repeat call
        // only re-attaches it.
        if (mAdater == null) {
            mAdater = new ListAdapter(this);
            listview.setAdapter(mAdater);
        } else {
            listview.setAdapter(mAdater);
        }
    }

    /**
     * ListView的Adapter
     */
    public class ListAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater; // 从XML文件读布局列表项

        public ListAdapter(Context context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Row count comes from langData alone, so langCodes must be at least as long or
            // getView will index past its end.
            return langData.length;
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
            if (langData == null) {
                return convertView;
            }
            ViewHolder holder = null;
            // Standard recycling: a row is inflated once and its child views are cached in a
            // ViewHolder stored as the tag, so reused rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_language, null);
                holder.vLin = (LinearLayout) convertView.findViewById(R.id.lin_item);
                holder.languange = (TextView) convertView.findViewById(R.id.languagename);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                holder.line = (TextView) convertView.findViewById(R.id.tv_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The separator line is visible only above the first row.
            if (position == 0) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
            }
            final String language = "" + langData[position];
            final String lang = "" + langCodes[position];
            holder.languange.setText(language);
            // Both branches must set the check state and colour because rows are recycled, so a
            // reused row would otherwise keep its old state. For example, with currentLang "en",
            // row 1 is checked and highlighted and row 0 is unchecked.
            if (lang.equals(currentLang)) {
                holder.checkBox.setChecked(true);
                holder.languange.setTextColor(getResources().getColor(R.color.tvyell2));
            } else {
                holder.checkBox.setChecked(false);
                holder.languange.setTextColor(getResources().getColor(R.color.tv_item));
            }

            //LinearLayout
            holder.vLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only moves the check mark by changing the pending code and redrawing;
                    // nothing is saved here.
                    currentLang = lang;
                    mAdater.notifyDataSetChanged();
                }
            });

            //checkbox
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentLang = lang;
                    mAdater.notifyDataSetChanged();

                }
            });
            return convertView;
        }


        public final class ViewHolder {
            public CheckBox checkBox;
            public TextView languange;
            public LinearLayout vLin;
            public TextView line;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before the activity's resources are used, lets this
        // screen render in the language that LangUtils resolves.
        super.attachBaseContext(LangUtils.getAttachBaseContext(newBase));
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        // Must be set before initView, because the adapter reads currentLang as soon as rows are
        // drawn.
        currentLang = UserCache.getLang();
        LogCat.e(TAG, "当前的语言是.............." + currentLang);
        initView();

    }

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

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnClick(R.id.top_left)
    public void onViewClicked() {
        // Prefixing with "" means a null currentLang is compared as the text "null" instead of
        // causing a null argument. For example, if "zh" is stored and "en" is picked, the codes
        // differ, so the new code is saved and MainActivity is started with
        // FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing MainActivity.
        if (!UserCache.getLang().equals("" + currentLang)) {
            UserCache.setLang(currentLang);
            LangUtils.getAttachBaseContext(application);
            Intent intent = new Intent(application, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Runs whether or not the language changed, so pressing the control always leaves this
        // screen.
        finish();
    }
}
