package com.briterel.dakahao.event;

/**
 * 登录或注册成功
 */
public class LoginEvent {
}
