/*
 * Fieldless marker type carrying no data beyond its own class.
 */
package com.briterel.dakahao.event;

public class KfxRefreshEvent {
}
