/*
 * Holds one charge record as four strings: mode, amount, time and order. WalletRecyclerAdapter
 * reads them to fill one list row.
 */
package com.briterel.dakahao.ui.wallet;

public class WalletChargeNoteBean {
    private String modeNote;
    private String moneyNote;
    private String timeNote;
    private String orderNote;

    /**
     * Stores the values exactly as passed, with no parsing or checks. The amount stays text, and
     * the adapter appends 元 when showing it.
     */
    public WalletChargeNoteBean(String modeNote, String moneyNote, String timeNote, String orderNote) {
        this.modeNote = modeNote;
        this.moneyNote = moneyNote;
        this.timeNote = timeNote;
        this.orderNote = orderNote;
    }

    public String getModeNote() {
        return modeNote;
    }

    public String getMoneyNote() {
        return moneyNote;
    }

    public String getTimeNote() {
        return timeNote;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setModeNote(String modeNote) {
        this.modeNote = modeNote;
    }

    public void setMoneyNote(String moneyNote) {
        this.moneyNote = moneyNote;
    }

    public void setTimeNote(String timeNote) {
        this.timeNote = timeNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }
}
