/*
 * Event object that carries which tab of TribeHomePageFragment to switch to; the value is fixed at
 * construction.
 */
package com.event_bus;

import com.renvodex.app.main.TribeHomePageFragment;

/**
 * 切换部落首页的 tab.
 */
public class ChangeTribeHomepageTabEvent {
    private final TribeHomePageFragment.TabIndexEnum tabIndexEnum;
    public ChangeTribeHomepageTabEvent(TribeHomePageFragment.TabIndexEnum tabIndexEnum) {
        this.tabIndexEnum = tabIndexEnum;
    }

    public TribeHomePageFragment.TabIndexEnum getTabIndexEnum() {
        return tabIndexEnum;
    }
}
