package com.event_bus;

/**
 * 新浪微博分享后领取积分成功.
 */
public class SinaShareEvent {
}
