package com.event_bus;

/**
 * 部落快捷按钮被点击.
 */
public class TribeShortcutBtnClickEvent {
}
