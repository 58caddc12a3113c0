package com.briterel.dakahao.event;

/**
 * 退出登录
 */
public class ExitEvent {
}
