/*
 * Receives a UMShareModel describing what to share and where.
 */
package com.share;

public interface IUMShare {
    void onUMShare(UMShareModel umShareModel);
}
