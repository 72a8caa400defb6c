/*
 * The three outcomes a business network request can end with.
 */
package cn.dranovel.simple_network_engine.core.domain_and_net.domainbean;

/**
 * 一次业务网络请求的最终结果
 */
public enum NetRequestResultEnum {
    SUCCESS,
    FAILURE,
    CANCEL
}
