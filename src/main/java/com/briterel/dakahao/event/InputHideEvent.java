/*
 * Empty marker type; its class alone identifies the event.
 */
package com.briterel.dakahao.event;

public class InputHideEvent {
}
