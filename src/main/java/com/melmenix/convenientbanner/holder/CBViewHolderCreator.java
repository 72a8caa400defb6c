/*
 * Factory interface: each createHolder call returns a holder, and BannerView returns a new
 * BannerImageHolderView each time.
 */
package com.melmenix.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
