/*
 * Supplies pages and styled tabs for a PagerSlidingTabStrip and its pager. Titles and fragments
 * are copied into the adapter's own lists at construction, so later changes to the caller's lists
 * have no effect. The page count comes from the titles, so the fragment list must be at least as
 * long, or getItem throws for the extra positions. Each custom tab is a TextView inflated from
 * custom_tab and styled by tabSelected or tabUnselected.
 */
package com.renvodex.app.tribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.renvodex.app.R;

import java.util.ArrayList;
import java.util.List;

public class FindTribeTabAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
    private List<String> titleDataSource = new ArrayList<String>();
    private List<Fragment> fragmentDataSource = new ArrayList<Fragment>();

    private Context context;

    public FindTribeTabAdapter(FragmentManager fm,Context context,List<String> titles,List<Fragment> fragments) {
        super(fm);
        this.context = context;
        titleDataSource.addAll(titles);
        fragmentDataSource.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentDataSource.get(position);
    }

    @Override
    public int getCount() {
        return titleDataSource.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleDataSource.get(position);
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        TextView customTabLayout = (TextView) LayoutInflater.from(context).inflate(R.layout.custom_tab,parent,false);
        customTabLayout.setText(getPageTitle(position));

        // Only the first tab starts in the selected style, which matches the pager's initial page
        // 0.
        if (position == 0){
            this.tabSelected(customTabLayout);
        }else {
            this.tabUnselected(customTabLayout);
        }

        return customTabLayout;
    }

    @Override
    public void tabSelected(View dialog) {
        // The view is cast to TextView, so only views made by getCustomTabView can be passed in; a
        // selected tab gets 16 sp text, the accent colour and the tab background drawable.
        TextView textView = (TextView) dialog;
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#02d3a9"));
        textView.setBackgroundResource(R.drawable.shape_custom_tab_bg);
    }

    @Override
    public void tabUnselected(View dialog) {
        // An unselected tab gets 12 sp white text and loses the background, undoing tabSelected.
        TextView textView = (TextView) dialog;
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setBackground(null);
    }
}
