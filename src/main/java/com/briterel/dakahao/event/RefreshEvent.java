/*
 * Carries one int, set in the constructor and read through getI.
 */
package com.briterel.dakahao.event;

public class RefreshEvent {

    int i;

    public RefreshEvent(int i) {
        this.i = i;
    }

    public int getI() {
        return i;
    }
}
