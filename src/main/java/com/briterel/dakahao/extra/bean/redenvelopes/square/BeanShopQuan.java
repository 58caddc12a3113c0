/*
 * Holds four strings (an amount, a remark, a date line and a barcode) with getters and setters and
 * no checks. It is Serializable with a fixed version id.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.square;

import java.io.Serializable;

public class BeanShopQuan implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible edits;
	 * changing it makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 2700401804330201321L;

	private String et_quan_money;
	private String et_quan_remark;
	/**
	 * dateLine is a raw string and is never parsed as a date here.
	 */
	private String dateLine;
	private String et_quan_barcode;

	public String getEt_quan_money() {
		return et_quan_money;
	}

	public void setEt_quan_money(String et_quan_money) {
		this.et_quan_money = et_quan_money;
	}

	public String getEt_quan_remark() {
		return et_quan_remark;
	}

	public void setEt_quan_remark(String et_quan_remark) {
		this.et_quan_remark = et_quan_remark;
	}

	public String getDateLine() {
		return dateLine;
	}

	public void setDateLine(String dateLine) {
		this.dateLine = dateLine;
	}

	public String getEt_quan_barcode() {
		return et_quan_barcode;
	}

	public void setEt_quan_barcode(String et_quan_barcode) {
		this.et_quan_barcode = et_quan_barcode;
	}

}
