/* Stand-in for UMeng share's UMMin (not UMeng's code): a WeChat mini-program card; the app only
 * passes one on when it has one. */
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
}
