package com.netease.nim.uikit;

/**
 * Keys of the app's own entries in a message's remote extension. The key is the constant's name:
 * yigang_extended_type holds the kind of tip ("2" a new chat background, 3 and 4 chat room topic
 * tips), yigang_extended_weburl the background page.
 */
public enum YiGangExtendedConstant {
    yigang_extended_type,
    yigang_extended_weburl
}
