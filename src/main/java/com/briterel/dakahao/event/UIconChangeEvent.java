package com.briterel.dakahao.event;

/**
 * 用户头像修改成功
 */
public class UIconChangeEvent {
}
