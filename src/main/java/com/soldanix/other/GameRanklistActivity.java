/*
 * Ranking screen with five tabs. Each tab is a new RankListFragment that receives its tab title
 * under "arg" and a numeric rank type under "t". The header image opens the guide page for id 14.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.widget.PagerSlidingTabStrip;

public class GameRanklistActivity extends BaseFragmentActivity
{
  private static final String[] titles = { "总收益", "成功率", "月收益", "周收益", "获奖次数" };
  /**
   * This array runs parallel to titles, so index i pairs titles[i] with rankTypes[i]. For example,
   * the first tab sends t=3 and the fourth sends t=1. Both arrays must keep the same length and
   * order.
   */
  private final int[] rankTypes = { 3, 4, 2, 1, 5 };

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tab_pager);
    setHeadTitle("大赛排行榜");
    setHeadImageAttr(R.attr.img_help);
    GameRanklistActivity.RankPagerAdapter pagerAdapter = new GameRanklistActivity.RankPagerAdapter(getSupportFragmentManager());
    ViewPager viewPager = (ViewPager)findViewById(R.id.vp);
    viewPager.setAdapter(pagerAdapter);
    ((PagerSlidingTabStrip)findViewById(R.id.psts)).setViewPager(viewPager);
  }

  @Override
  public void customImg(View view)
  {
    // GuideDetailActivity maps id 14 to its ranking-rules page.
    Intent intent = new Intent(this, GuideDetailActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("id", 14);
    startActivity(intent);
    super.customImg(view);
  }

  class RankPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
  {
    public RankPagerAdapter(android.support.v4.app.FragmentManager fragmentManager)
    {
      super(fragmentManager);
    }

    @Override
    public int getCount()
    {
      return GameRanklistActivity.titles.length;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position)
    {
      // A new fragment is built on every call; the FragmentPagerAdapter calls this only when it
      // has no fragment stored for that position.
      android.support.v4.app.Fragment fragment = new RankListFragment();
      Bundle arguments = new Bundle();
      arguments.putString("arg", GameRanklistActivity.titles[position]);
      arguments.putInt("t", rankTypes[position]);
      fragment.setArguments(arguments);
      return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
      // The modulo keeps the index inside the five titles; because getCount equals that length, it
      // never alters a valid position.
      return GameRanklistActivity.titles[(position % GameRanklistActivity.titles.length)];
    }
  }
}
