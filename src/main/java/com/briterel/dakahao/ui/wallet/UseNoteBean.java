/*
 * Holds one record row for RecyclerAdapter: an image Uri plus tip, amount and time as display
 * strings. The constructor sets all four values, and the setters can replace them. The getters
 * return the stored values unchanged.
 */
package com.briterel.dakahao.ui.wallet;

import android.net.Uri;

/**
 * 记录条目
 */

public class UseNoteBean {
    private Uri tuploadNote;//图片
    private String usenameNote;//提示文字
    /**
     * Kept as plain text and shown as is, so whoever builds the bean must do any currency
     * formatting.
     */
    private String moneyNote;//金额
    private String timeNote;//时间

    public UseNoteBean(Uri tuploadNote, String usenameNote, String moneyNote, String timeNote) {
        this.tuploadNote = tuploadNote;
        this.usenameNote = usenameNote;
        this.moneyNote = moneyNote;
        this.timeNote = timeNote;
    }

    public Uri getTuploadNote() {
        return tuploadNote;
    }

    public String getUsenameNote() {
        return usenameNote;
    }

    public String getMoneyNote() {
        return moneyNote;
    }

    public String getTimeNote() {
        return timeNote;
    }

    public void setTuploadNote(Uri tuploadNote) {
        this.tuploadNote = tuploadNote;
    }

    public void setUsenameNote(String usenameNote) {
        this.usenameNote = usenameNote;
    }

    public void setMoneyNote(String moneyNote) {
        this.moneyNote = moneyNote;
    }

    public void setTimeNote(String timeNote) {
        this.timeNote = timeNote;
    }
}
