/* Stand-in for the Pangle ad SDK's TTAdConfig (not Pangle's code): the app's ad account, which no
 * stand-in needs. */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private TTAdConfig() {
    }

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
