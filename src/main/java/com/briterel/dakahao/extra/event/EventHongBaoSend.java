/*
 * Empty event class with no fields, so a receiver can act only on its arrival.
 */
package com.briterel.dakahao.extra.event;

public class EventHongBaoSend {
}
