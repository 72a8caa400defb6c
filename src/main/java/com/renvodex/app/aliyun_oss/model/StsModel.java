/*
 * Plain data holder with public fields for a temporary credential set and an error status.
 */
package com.renvodex.app.aliyun_oss.model;

public class StsModel {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String ErrorCode;
    public String ErrorMessage;
    public String Expiration;
    public String SecurityToken;
    public int StatusCode;
}
