/* Stand-in for the NetEase IM SDK's DirCacheFileType (not NetEase's code): the SDK's cache folders. */
package com.netease.nimlib.sdk.misc;

public enum DirCacheFileType {
    AUDIO, THUMB, IMAGE, VIDEO, OTHER
}
