/*
 * Click callback that reports the tapped page's position, which BannerView maps back to its data
 * item.
 */
package com.melmenix.convenientbanner.listener;

/**
 * banner条目点击事件
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
