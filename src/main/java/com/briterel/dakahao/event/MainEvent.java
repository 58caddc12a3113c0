package com.briterel.dakahao.event;

/**
 * 跳转mainactivity
 */
public class MainEvent {
}
