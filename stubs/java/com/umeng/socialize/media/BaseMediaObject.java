/* Stand-in for UMeng share's media base (not UMeng's code): what ShareAction.withMedia takes. */
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
}
