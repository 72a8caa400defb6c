/*
 * Options that IIMLongClickMessageItemClickListener receives together with the long-pressed
 * message.
 */
package com.im;

public enum IMLongClickMessageItemOptionEnum {

    EarPhoneMode,
    Resend,
    Copy,
    Revoke,
    Delete,
    VideoToText,
    ForwardToPerson,// 转发给个人
    ForwardToTeam,// 转发给群
    SaveFace,
    AddGood,

}
