/*
 * Contest home screen with a tab strip over a ViewPager of three pages for sign-up, the running
 * contest and the award list. The header button opens the contest ranking screen.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.widget.PagerSlidingTabStrip;

public class GameActivity extends BaseFragmentActivity
{
  private GameAwardFragment prizeFragment;
  private GameSignUpFragment rankFragment;
  private RunningGameFragment statusFragment;

  @Override
  public void customBtn(View view)
  {
    Intent intent = new Intent(this, GameRanklistActivity.class);
    startActivity(intent);
    // The ranking screen is started before super.customBtn, so any base-class header handling runs
    // after the launch.
    super.customBtn(view);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tab_pager);
    setHeadTitle("模拟炒股大赛");
    setHeadButtonText("排行榜");
    PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip)findViewById(R.id.psts);
    ViewPager viewPager = (ViewPager)findViewById(R.id.vp);
    GameActivity.TabPagerAdapter pagerAdapter = new GameActivity.TabPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    // The strip is bound only after the pager has its adapter, so it can read the page count and
    // titles from that adapter.
    tabStrip.setViewPager(viewPager);
  }

  public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
  {
    /**
     * The array length sets the page count, and its order must match getItem: 0 is sign-up, 1 is
     * the running contest, 2 is awards.
     */
    private final String[] titles = { "比赛报名", "当前比赛", "获奖名单" };

    public TabPagerAdapter(android.support.v4.app.FragmentManager fragmentManager)
    {
      super(fragmentManager);
    }

    @Override
    public int getCount()
    {
      return this.titles.length;
    }

    /**
     * Each fragment is created on first request and cached in the activity's fields, so later
     * requests for that position return the same instance; any position other than 0 to 2 returns
     * null.
     */
    @Override
    public android.support.v4.app.Fragment getItem(int position)
    {
      BaseFragment fragment;
      switch (position)
      {
      case 0:
        if (rankFragment == null)
          rankFragment = new GameSignUpFragment();
        fragment = rankFragment;
        break;
      case 1:
        if (statusFragment == null)
          statusFragment = new RunningGameFragment();
        fragment = statusFragment;
        break;
      case 2:
        if (prizeFragment == null)
          prizeFragment = new GameAwardFragment();
        fragment = prizeFragment;
        break;
      default:
        fragment = null;
        break;
      }
      return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
      return this.titles[position];
    }
  }
}
