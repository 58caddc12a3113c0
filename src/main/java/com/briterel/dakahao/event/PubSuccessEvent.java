package com.briterel.dakahao.event;

/**
 * 发布成功
 */
public class PubSuccessEvent {
}
