/* Stand-in for UMeng share's UMWeb (not UMeng's code): a link to share with its card texts. No
 * platform is contacted, so nothing is kept. */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
