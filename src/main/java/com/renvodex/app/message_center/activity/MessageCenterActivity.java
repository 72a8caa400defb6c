/*
 * Shows a two-page message center: two text tabs sit above a ViewPager holding a system-message
 * page and a custom-notification page. onCreate fills the fragment list, tags each tab with its
 * TabIndexEnum value and installs an adapter that serves pages straight from that list, so the
 * list order must match the enum indexes. A tab tap or setCurrentItem moves the pager. The
 * page-change listener then records the position in currentPagerItemPosition and restyles the tabs
 * through changeTabPageUIByPosition. The screen slides in from the bottom when it opens and slides
 * out downward in finish.
 */
package com.renvodex.app.message_center.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.message_center.fragment.CustomNotificationFragment;
import com.renvodex.app.message_center.fragment.SystemMessageFragment;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.TribeList.Tribe;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends SimpleBaseActivity {
    @BindView(R.id.image_view_textView)
    TextView imageViewTextView;
    @BindView(R.id.event_view_textView)
    TextView eventViewTextView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    private Tribe tribe;

    /**
     * 页面显示中
     */
    private boolean isVisible = false;
    /**
     * Index of the page now shown. It starts at 0, the first tab, and only the page-change
     * listener updates it, so the tab handlers compare against it to avoid moving to the page
     * already shown.
     */
    private int currentPagerItemPosition = 0;

    /**
     * Pages in tab order: position i must hold the fragment for the TabIndexEnum whose index is i,
     * because the adapter and both tab handlers index this list directly.
     */
    private List<Fragment> viewPagerDataSource = new ArrayList<>();


    /**
     * Shared by both header tabs. It reads the TabIndexEnum stored as the view's tag in onCreate,
     * so it must only be set on views tagged that way. For a tab other than the current one it
     * calls viewPager.setCurrentItem, which reaches onPageSelected and restyles the tabs.
     */
    private View.OnClickListener headerTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TabIndexEnum tabIndexEnum = (TabIndexEnum) v.getTag();
            if (currentPagerItemPosition == tabIndexEnum.getIndex()) {
                viewPagerDataSource.get(tabIndexEnum.getIndex());
            } else {
                viewPager.setCurrentItem(tabIndexEnum.getIndex());
            }
        }
    };

    /**
     * Maps each header tab to its pager position: RoomList is page 0 and Broadcast is page 1.
     */
    public enum TabIndexEnum {
        RoomList(0),
        Broadcast(1);

        private int index;

        TabIndexEnum(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }


        /**
         * Linear search over values(). For example, 1 returns Broadcast, and an index with no
         * matching constant returns null.
         */
        public static TabIndexEnum valueOfIndex(int index) {
            for (TabIndexEnum valueOfIndex : values()) {
                if (valueOfIndex.index == index) {
                    return valueOfIndex;
                }
            }
            return null;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests the slide-from-bottom entry animation and gives the previous screen no exit
        // animation.
        overridePendingTransition(R.anim.slide_bottom_in, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The add order fixes the pages: system messages at index 0 (RoomList) and custom
        // notifications at index 1 (Broadcast).
        viewPagerDataSource.add(SystemMessageFragment.newInstance());
        viewPagerDataSource.add(CustomNotificationFragment.newInstance());


        // The tags are read back by headerTabClickListener to know which page a tap targets.
        imageViewTextView.setTag(TabIndexEnum.RoomList);
        eventViewTextView.setTag(TabIndexEnum.Broadcast);
        imageViewTextView.setOnClickListener(headerTabClickListener);
        eventViewTextView.setOnClickListener(headerTabClickListener);

        // The adapter hands out the fragment instances created above instead of building new ones;
        // the page count follows the list size.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return viewPagerDataSource.get(position);
            }

            @Override
            public int getCount() {
                return viewPagerDataSource.size();
            }
        });
        // onPageSelected is the one place that updates currentPagerItemPosition and the tab
        // styling, so swipes and setCurrentItem calls both go through it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPagerItemPosition = position;
                changeTabPageUIByPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Styles the tabs for the starting position directly instead of waiting for the listener,
        // then shows that page.
        changeTabPageUIByPosition(currentPagerItemPosition);
        viewPager.setCurrentItem(currentPagerItemPosition);
        // A limit equal to the tab count (2) keeps both pages alive, so switching tabs does not
        // tear down the other page.
        viewPager.setOffscreenPageLimit(TabIndexEnum.values().length);

    }

    /**
     * Restyles both tabs for a page. The chosen tab gets the selected state, the tab background
     * shape and white text; the other loses its background and gets grey text. The position is
     * resolved through TabIndexEnum.valueOfIndex, so it must be 0 or 1.
     */
    private void changeTabPageUIByPosition(int position) {
        TabIndexEnum tabIndexEnum = TabIndexEnum.valueOfIndex(position);
        switch (tabIndexEnum) {
            case RoomList:
                imageViewTextView.setSelected(true);
                eventViewTextView.setSelected(false);
                imageViewTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_center_message_tab_background));
                eventViewTextView.setBackground(null);
                imageViewTextView.setTextColor(Color.parseColor("#ffffffff"));
                eventViewTextView.setTextColor(Color.parseColor("#798392"));
                break;
            case Broadcast:
                imageViewTextView.setBackground(null);
                eventViewTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_center_message_tab_background));
                imageViewTextView.setSelected(false);
                eventViewTextView.setSelected(true);
                eventViewTextView.setTextColor(Color.parseColor("#ffffffff"));
                imageViewTextView.setTextColor(Color.parseColor("#798392"));
                break;
        }
    }

    /**
     * Lets other code switch tabs with the same rule as a tap: only an index different from the
     * current one moves the pager, and the listener then updates the state and styling.
     */
    public void setCurrentItem(TabIndexEnum tabIndexEnum) {
        if (currentPagerItemPosition == tabIndexEnum.getIndex()) {
            viewPagerDataSource.get(tabIndexEnum.getIndex());
        } else {
            viewPager.setCurrentItem(tabIndexEnum.getIndex());
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish so the closing uses slide_bottom_out, with no enter animation
        // for the screen underneath.
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }


}
