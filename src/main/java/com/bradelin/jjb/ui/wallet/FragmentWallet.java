/*
 * Hosts four wallet pages in a ViewPager tied to a sliding tab strip, and jumps to the third page
 * when an EventBus event tagged "recycle" arrives. initView builds the page list and the adapter
 * and registers for events, and onDestroy unregisters.
 */
package com.bradelin.jjb.ui.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseFragment;
import com.bradelin.jjb.bean.MyEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class FragmentWallet extends BaseFragment {
  private SlidingTabLayout tablayout;
  private ViewPager mVpNewsList;
  private ArrayList<Fragment> mFragmentArrayList;
  /**
   * Title ids are in page order, so mTitles[i] labels the fragment at index i of
   * mFragmentArrayList; adding a page means adding to both.
   */
  private final int[] mTitles = {R.string.wallet_balance, R.string.wallet_hold, R.string.turnout,
      R.string.wallet_admin};

  @Override public void onDestroy() {
    super.onDestroy();
    // Uses the same isRegistered(this) test as initView, so unregister pairs with its one register.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Runs on the main thread because it moves the pager; events with any other tag are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvenBus(MyEvent mEvent) {
    if (mEvent.getPubTag().equals("recycle")) {
      // Index 2 is the FragmentTurnout page, and both the pager and the tab strip are set so that
      // they stay in step.
      mVpNewsList.setCurrentItem(2);
      tablayout.setCurrentTab(2);
    }
  }

  @Override public int setLayoutView() {
    return R.layout.fragment_wallet;
  }

  @Override public void initView(View view) {
    mVpNewsList = (ViewPager) view.findViewById(R.id.vp_news_list);
    tablayout = (SlidingTabLayout) view.findViewById(R.id.tablayout);

    // The four pages are at most three apart, so a limit of 4 keeps every page attached while
    // swiping.
    mVpNewsList.setOffscreenPageLimit(4);
    mFragmentArrayList = new ArrayList<>();
    mFragmentArrayList.clear();

    mFragmentArrayList.add(new FragmentWalletBalance());
    mFragmentArrayList.add(new FragmentWalletHold());
    mFragmentArrayList.add(new FragmentTurnout());
    mFragmentArrayList.add(new FragmentWalletAdmin());

    mVpNewsList.setCurrentItem(0);
    // The child fragment manager ties the pages to this fragment's lifecycle rather than the
    // activity's.
    VpAdapter mVpAdapter = new VpAdapter(getChildFragmentManager());
    mVpNewsList.setAdapter(mVpAdapter);
    // The tab strip takes its tabs and titles from the pager's adapter, so the adapter is set
    // first.
    tablayout.setViewPager(mVpNewsList);
    mVpNewsList.setCurrentItem(0);
    tablayout.setCurrentTab(0);

    // This guard keeps a repeated initView from registering twice, which EventBus rejects with an
    // exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  private class VpAdapter extends FragmentPagerAdapter {
    public VpAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      return mFragmentArrayList.size();
    }

    @Override public Fragment getItem(int position) {
      return mFragmentArrayList.get(position);
    }

    @Override public CharSequence getPageTitle(int position) {
      // Each title is resolved through the activity's resources by page position.
      return getActivity().getString(mTitles[position]);
    }
  }
}
