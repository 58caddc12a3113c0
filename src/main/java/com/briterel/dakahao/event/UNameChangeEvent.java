package com.briterel.dakahao.event;

/**
 * 修改昵称
 */
public class UNameChangeEvent {
}
