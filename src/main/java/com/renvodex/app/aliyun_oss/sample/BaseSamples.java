/*
 * Base for sample classes, which share an OSS client that is set through setOss.
 */
package com.renvodex.app.aliyun_oss.sample;

import com.alibaba.sdk.android.oss.OSS;

public class BaseSamples {
    protected OSS oss;

    public void setOss(OSS oss) {
        this.oss = oss;
    }
}
