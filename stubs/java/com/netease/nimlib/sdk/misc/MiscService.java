/* Stand-in for the NetEase IM SDK's MiscService (not NetEase's code): size and clearing of the SDK's cache
 * folders (files last changed between startTime and endTime; 0 = no bound). */
package com.netease.nimlib.sdk.misc;

import com.netease.nimlib.sdk.InvocationFuture;

import java.util.List;

public interface MiscService {
    InvocationFuture<Long> getSizeOfDirCache(List<DirCacheFileType> types, long startTime, long endTime);

    InvocationFuture<Void> clearDirCache(List<DirCacheFileType> types, long startTime, long endTime);
}
