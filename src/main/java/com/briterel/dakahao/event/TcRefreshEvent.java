/*
 * Empty marker type; only its class distinguishes it from others.
 */
package com.briterel.dakahao.event;

public class TcRefreshEvent {
}
