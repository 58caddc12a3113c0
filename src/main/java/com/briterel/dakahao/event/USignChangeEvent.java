package com.briterel.dakahao.event;

/**
 * 编辑签名
 */
public class USignChangeEvent {
}
