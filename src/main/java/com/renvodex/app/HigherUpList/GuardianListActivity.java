/*
 * Screen with three guard rankings for one tribe (yesterday, this week and overall), one fragment
 * each in a ViewPager under three header tabs. newIntent packs the tribe id into the intent, and
 * onCreate reads it back to build the fragments. Tab clicks and page swipes meet in one place:
 * switching pages fires onPageSelected, which records the position and recolours the tabs, while
 * clicking the tab already shown asks its fragment to refresh. The fragment list order, the tab
 * tags and TabIndexEnum's indexes must agree, since each index serves both as a pager position and
 * as a list index.
 */
package com.renvodex.app.HigherUpList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.tools.RefreshableFragment;
import com.telvolor.SimpleBaseActivity;

import core_lib.global_data_cache.GlobalConstant;

import java.util.ArrayList;
import java.util.List;

//守护者列表
public class GuardianListActivity extends SimpleBaseActivity {
  /**
   * Position of the page on screen; only onPageSelected changes it, and the tab listener compares
   * against it to choose between refreshing and switching.
   */
  private int currentPagerItemPosition = 0;
  /**
   * Indexed by the TabIndexEnum index: 0 holds yesterday, 1 the week and 2 the overall ranking.
   */
  private List<RefreshableFragment> viewPagerDataSource = new ArrayList<>();

  @BindView(R.id.left_btn)
  ImageView leftBtn;
  @BindView(R.id.top_imageView)
  ImageView topImageView;
  @BindView(R.id.left_item_slider)
  ImageView leftItemSlider;
  @BindView(R.id.left_item_text)
  TextView leftItemText;
  @BindView(R.id.left_item)
  RelativeLayout leftItem;
  @BindView(R.id.center_item_slider)
  ImageView centerItemSlider;
  @BindView(R.id.center_item_text)
  TextView centerItemText;
  @BindView(R.id.center_item)
  RelativeLayout centerItem;
  @BindView(R.id.right_item_slider)
  ImageView rightItemSlider;
  @BindView(R.id.right_item_text)
  TextView rightItemText;
  @BindView(R.id.right_item)
  RelativeLayout rightItem;
  @BindView(R.id.pager)
  ViewPager pager;
  /**
   * Read from the launching intent in onCreate and passed to each of the three fragments.
   */
  private String tribeID;


  //设置传递给activity的参数KEY
  private enum IntentExtraKeyEnum {
    TribeID,
  }

  /**
   * A null context is rejected with an exception; the tribe id is stored under the TribeID enum
   * name, the same key onCreate reads back.
   */
  public static Intent newIntent(Context context, String tribeId) throws Exception {
    if (context == null) {
      throw new SimpleIllegalArgumentException("context  参数为空");
    }
    Intent intent = new Intent(context, GuardianListActivity.class);
    intent.putExtra(IntentExtraKeyEnum.TribeID.name(), tribeId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guardian_list);
    ButterKnife.bind(this);
    tribeID = getIntent().getStringExtra(IntentExtraKeyEnum.TribeID.name());
    // If any newInstance call throws, the exception is only printed and the list keeps just the
    // fragments added before it, so the pager then has fewer pages than the three tabs.
    try {
      viewPagerDataSource.add(GuardianListFragment
          .newInstance(tribeID, GlobalConstant.GuardRankingTypeEnum.YesterdayRanking));
      viewPagerDataSource.add(GuardianListFragment
          .newInstance(tribeID, GlobalConstant.GuardRankingTypeEnum.WeekRanking));
      viewPagerDataSource.add(GuardianListFragment
          .newInstance(tribeID, GlobalConstant.GuardRankingTypeEnum.SumRanking));
    } catch (Exception e) {
      e.printStackTrace();
    }
    leftBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    //区域
    leftItem.setTag(TabIndexEnum.YesterdayRanking);
    centerItem.setTag(TabIndexEnum.WeekRanking);
    rightItem.setTag(TabIndexEnum.SumRanking);

    // Each tab carries its enum constant as a tag, which lets this one shared listener tell which
    // tab was clicked.
    leftItem.setOnClickListener(headerTabClickListener);
    centerItem.setOnClickListener(headerTabClickListener);
    rightItem.setOnClickListener(headerTabClickListener);
    pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {

        // The pager adapter needs Fragment instances, so every entry in the list must also be a
        // Fragment subclass for this cast to hold.
        return (Fragment) viewPagerDataSource.get(position);
      }

      @Override
      public int getCount() {

        return viewPagerDataSource.size();
      }

      @Override
      public CharSequence getPageTitle(int position) {

        // The activity's own header draws the tabs, so the pages need no title.
        return "";
      }
    });
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Runs both for swipes and for the setCurrentItem call from a tab click, so the position
        // and the tab colours stay in step however the page changed.
        currentPagerItemPosition = position;
        changeTabPageUIByPosition(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // Draws the starting tab state directly, because setting the pager to the page it already
    // shows does not report a page selection.
    changeTabPageUIByPosition(currentPagerItemPosition);
    pager.setCurrentItem(currentPagerItemPosition);
  }

  /**
   * 改变tab的ui
   *
   * @param position
   */
  private void changeTabPageUIByPosition(int position) {
    // The position must be 0 to 2; any other value makes valueOfIndex return null, and the switch
    // then throws NullPointerException.
    TabIndexEnum tabIndexEnum = TabIndexEnum.valueOfIndex(position);

    // Exactly one slider is shown and its tab text turns white (#FFFFFF), while the other two are
    // hidden and coloured #424B6E; position 1, for example, shows only the centre slider.
    switch (tabIndexEnum) {
      case YesterdayRanking:
        leftItemSlider.setVisibility(View.VISIBLE);
        centerItemSlider.setVisibility(View.INVISIBLE);
        rightItemSlider.setVisibility(View.INVISIBLE);
        leftItemText.setTextColor(Color.parseColor("#FFFFFF"));
        centerItemText.setTextColor(Color.parseColor("#424B6E"));
        rightItemText.setTextColor(Color.parseColor("#424B6E"));

        break;
      case WeekRanking:
        leftItemSlider.setVisibility(View.INVISIBLE);
        centerItemSlider.setVisibility(View.VISIBLE);
        rightItemSlider.setVisibility(View.INVISIBLE);
        centerItemText.setTextColor(Color.parseColor("#FFFFFF"));
        leftItemText.setTextColor(Color.parseColor("#424B6E"));
        rightItemText.setTextColor(Color.parseColor("#424B6E"));


        break;
      case SumRanking:
        leftItemSlider.setVisibility(View.INVISIBLE);
        centerItemSlider.setVisibility(View.INVISIBLE);
        rightItemSlider.setVisibility(View.VISIBLE);
        centerItemText.setTextColor(Color.parseColor("#424B6E"));
        leftItemText.setTextColor(Color.parseColor("#424B6E"));
        rightItemText.setTextColor(Color.parseColor("#FFFFFF"));


        break;

    }
  }

  //header tab点击监听
  private View.OnClickListener headerTabClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {

      // Rapid repeated taps are dropped before any switch or refresh happens.
      if (true == SimpleFastDoubleClick.isFastDoubleClick()) {
        return;
      }
      TabIndexEnum tabIndexEnum = (TabIndexEnum) v.getTag();
      // Tapping the tab already selected reloads that page's fragment; any other tab moves the
      // pager, and onPageSelected then updates the position and the colours.
      if (currentPagerItemPosition == tabIndexEnum.getIndex()) {
        viewPagerDataSource.get(tabIndexEnum.getIndex()).onRefresh();
      } else {
        pager.setCurrentItem(tabIndexEnum.getIndex());
      }

    }
  };


  /**
   * Each constant's index is both its pager page and its position in the fragment list;
   * valueOfIndex maps a position back and returns null when no constant matches.
   */
  private enum TabIndexEnum {
    YesterdayRanking(0),//昨日榜
    WeekRanking(1),//周排行
    SumRanking(2);//总排行

    TabIndexEnum(int index) {
      this.index = index;
    }

    private int index;

    public int getIndex() {
      return index;
    }

    public static TabIndexEnum valueOfIndex(int index) {
      for (TabIndexEnum enumObj : TabIndexEnum.values()) {
        if (enumObj.index == index) {
          return enumObj;
        }
      }
      return null;
    }
  }
}
