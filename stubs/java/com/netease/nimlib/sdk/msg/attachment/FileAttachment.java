/* Stand-in for the NetEase IM SDK's FileAttachment (not NetEase's code): a file sent with a message. The
 * sender's copy has the local path; sendMessage uploads the file to the local server, which gives the URL. */
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.impl.ImClient;
import com.netease.nimlib.sdk.misc.DirCacheFileType;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    private String path;
    private long size;
    private String displayName;
    private String url;

    /**
     * Local file of the attachment; null on a receiver's copy.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Where a download of the file is kept, in the SDK's cache folder.
     */
    public String getPathForSave() {
        String key = url != null ? url.substring(url.lastIndexOf('/') + 1) : displayName;
        return new File(ImClient.cacheDir(cacheType()), String.valueOf(key)).getPath();
    }

    protected DirCacheFileType cacheType() {
        return DirCacheFileType.OTHER;
    }

    @Override
    public String toJson(boolean send) {
        JsonObject json = new Gson().toJsonTree(this).getAsJsonObject();
        if (send) {
            json.remove("path");
        }
        return json.toString();
    }
}
