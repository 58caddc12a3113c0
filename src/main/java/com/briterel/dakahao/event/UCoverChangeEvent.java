package com.briterel.dakahao.event;

/**
 * 用户封面修改成功
 */
public class UCoverChangeEvent {
}
