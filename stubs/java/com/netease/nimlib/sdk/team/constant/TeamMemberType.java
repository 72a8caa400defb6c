/* Stand-in for the NetEase IM SDK's TeamMemberType (not NetEase's code). */
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Normal, Owner
}
