/*
 * Hosts the app's four main screens in a ViewPager that the user cannot swipe, switched by four
 * bottom tabs. onCreate wires it in order: find the views, build the fragment list, attach the
 * adapter, add listeners, then register for EventBus events. The fragment list order ties each
 * page to tab index 0–3, and onClick, setMenuStyle and the EventBus handler all rely on those
 * indexes. The activity also forces its locale from the cached language and pins font scale to the
 * default. The back key sends the user to the home screen instead of closing the activity.
 */
package com.bradelin.jjb.base;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradelin.jjb.R;
import com.bradelin.jjb.adapter.MyAdapter;
import com.bradelin.jjb.bean.MyEvent;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.ui.index.FragmentIndex;
import com.bradelin.jjb.ui.pool.FragmentPool;
import com.bradelin.jjb.ui.setting.FragmentSetting;
import com.bradelin.jjb.ui.wallet.FragmentWallet;
import com.bradelin.jjb.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Spacer view whose height initView sets to the system status bar height.
     */
    private TextView statusBar;
    private NoScrollViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    private LinearLayout lin1, lin2, lin3, lin4;
    private ImageView img1, img2, img3, img4;

    MyAdapter myAdapter;

    /**
     * Needs mFragments to be filled first, so initData must run before this method.
     */
    private void aboutViewpager() {
        myAdapter = new MyAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(myAdapter);
    }


    /**
     * ViewPager选中显示相应的菜单样式
     */
    private void setMenuStyle(int position) {
        // The tab whose index equals position gets the icon without the "1" suffix, and the other
        // three get the "1" variant. For example, position 2 gives tab_wallet for the third tab
        // and tab_home1, tab_pool1 and tab_setting1 for the others.
        img1.setImageResource(position == 0 ? R.mipmap.tab_home : R.mipmap.tab_home1);
        img2.setImageResource(position == 1 ? R.mipmap.tab_pool : R.mipmap.tab_pool1);
        img3.setImageResource(position == 2 ? R.mipmap.tab_wallet : R.mipmap.tab_wallet1);
        img4.setImageResource(position == 3 ? R.mipmap.tab_setting : R.mipmap.tab_setting1);
    }

    /**
     * The order here fixes the page indexes: 0 is index, 1 is pool, 2 is wallet and 3 is setting.
     * These match the lin_1 to lin_4 tabs and the hard-coded 2 in onEvenBus.
     */
    private void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(new FragmentIndex());
        mFragments.add(new FragmentPool());
        mFragments.add(new FragmentWallet());
        mFragments.add(new FragmentSetting());
    }

    private void initView() {
        statusBar = (TextView) findViewById(R.id.statusBarView);
        // The height is in pixels; if the platform dimension is missing, the spacer gets height 0.
        statusBar.getLayoutParams().height = getStatusBarHeight();
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp);
        lin1 = (LinearLayout) findViewById(R.id.lin_1);
        img1 = (ImageView) findViewById(R.id.iv_1);
        lin2 = (LinearLayout) findViewById(R.id.lin_2);
        img2 = (ImageView) findViewById(R.id.iv_2);
        lin3 = (LinearLayout) findViewById(R.id.lin_3);
        img3 = (ImageView) findViewById(R.id.iv_3);
        lin4 = (LinearLayout) findViewById(R.id.lin_4);
        img4 = (ImageView) findViewById(R.id.iv_4);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own dimension by name. A result of 0 means it was not found, and
        // the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void setListener() {
        lin1.setOnClickListener(this);
        lin2.setOnClickListener(this);
        lin3.setOnClickListener(this);
        lin4.setOnClickListener(this);

        // A limit of 4 pages on each side is more than three neighbours, so all four fragments
        // stay created while switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a scroll, position is the page at the left edge, so the tab icons follow
                // the page as it moves.
                setMenuStyle(position);
            }

            @Override
            public void onPageSelected(int position) {
                // Jumps to the selected page without a scroll animation.
                mViewPager.setCurrentItem(position, false);
            }

        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void attachBaseContext(Context newBase) {
        Resources res = newBase.getResources();
        // Any language value other than "en" falls back to Simplified Chinese. Because equals is
        // called on the returned value, a null from getLang would throw here.
        Locale locale = UserCache.getLang().equals("en") ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        Configuration newConfig = res.getConfiguration();
        newConfig.setLocale(locale);
        // createConfigurationContext requires API 17, which is why the method carries the
        // RequiresApi annotation. The activity then resolves resources through this
        // locale-adjusted context.
        super.attachBaseContext(newBase.createConfigurationContext(newConfig));
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // When the user has changed the system font size, the configuration is replaced with
        // defaults. This brings the font scale back to 1, so text sizes ignore that setting.
        if (config.fontScale != 1) {
            config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only for its side effect of resetting the font scale; its return
        // value is discarded.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onClick(View v) {
        // Each tab switches pages without animation and updates the icons directly, because a jump
        // without animation may not pass through onPageScrolled.
        switch (v.getId()) {
            case R.id.lin_1:
                mViewPager.setCurrentItem(0, false);
                setMenuStyle(0);
                break;
            case R.id.lin_2:
                mViewPager.setCurrentItem(1, false);
                setMenuStyle(1);
                break;
            case R.id.lin_3:
                mViewPager.setCurrentItem(2, false);
                setMenuStyle(2);
                break;
            case R.id.lin_4:
                mViewPager.setCurrentItem(3, false);
                setMenuStyle(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
        aboutViewpager();
        setListener();
        // The check keeps the activity from being registered twice, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Runs on the main thread, so it can change views. Only the "recycle" tag is handled, and it
     * jumps to the wallet page at index 2; other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBus(MyEvent myEvent) {
        if ("recycle".equals(myEvent.getPubTag())) {
            mViewPager.setCurrentItem(2, false);
            setMenuStyle(2);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Unregistering here stops events from reaching a destroyed activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Starts the intent in a new task, ignoring launch failures.
     */
    private void startActivitySafely(Intent intent) {
        // NEW_TASK lets the intent start an activity in another app's task. Both caught exceptions
        // are swallowed, so a failed launch does nothing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        } catch (SecurityException e) {
        }
    }

    /**
     * The back key opens the home screen instead of finishing this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Resolves the device's default home activity. This lookup runs for every key, not only
        // the back key.
        PackageManager pm = getPackageManager();
        ResolveInfo resolveInfo = pm
                .resolveActivity(
                        new Intent(Intent.ACTION_MAIN)
                                .addCategory(Intent.CATEGORY_HOME), 0);

        boolean flag = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Builds an explicit launcher intent that targets the resolved home component by
            // package and class name.
            ComponentName cn = new ComponentName(activityInfo.packageName, activityInfo.name);
            intent.setComponent(cn);
            startActivitySafely(intent);
            // Returning true consumes the back press, so the default handling that would finish
            // this activity never runs.
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
