/*
 * Holds a result made of an integer code and a list of Item records. Each Item has an id, an
 * image, a title, two time strings, money amounts kept as strings, and several counts. It is plain
 * state with getters and setters; nothing here checks, converts or relates the values.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.account.shop;

import java.util.ArrayList;
import java.util.List;

public class ResultShopHongBao {
	/**
	 * The code starts at 0 until something sets it.
	 */
	private int code = 0;
	/**
	 * Starts as an empty list, so a fresh instance returns an empty list from getData rather than
	 * null; setData replaces the reference and can store null.
	 */
	private List<Item> data = new ArrayList<Item>();

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<Item> getData() {
		return data;
	}

	public void setData(List<Item> data) {
		this.data = data;
	}

	/**
	 * Item is a non-static inner class, so each instance belongs to an enclosing ResultShopHongBao
	 * and cannot be created without one.
	 */
	public class Item {
		/**
		 * id is a boxed Integer and stays null when unset, while the int fields below default to
		 * 0.
		 */
		private Integer id;
		private String img;
		private String title;
		private String issue_time;
		private String max_time;
		private int packet_info;
		/**
		 * Money amounts are kept as strings and are never parsed here; callers must convert them
		 * before doing arithmetic.
		 */
		private String single_money;
		private String num_money;
		private int browse;
		private int number;
		private int remaining_number;

		public Integer getId() {
			return id;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getIssue_time() {
			return issue_time;
		}

		public void setIssue_time(String issue_time) {
			this.issue_time = issue_time;
		}

		public String getSingle_money() {
			return single_money;
		}

		public void setSingle_money(String single_money) {
			this.single_money = single_money;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public int getBrowse() {
			return browse;
		}

		public void setBrowse(int browse) {
			this.browse = browse;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public int getRemaining_number() {
			return remaining_number;
		}

		public void setRemaining_number(int remaining_number) {
			this.remaining_number = remaining_number;
		}

		public String getMax_time() {
			return max_time;
		}

		public void setMax_time(String max_time) {
			this.max_time = max_time;
		}

		public String getNum_money() {
			return num_money;
		}

		public void setNum_money(String num_money) {
			this.num_money = num_money;
		}

		public int getPacket_info() {
			return packet_info;
		}

		public void setPacket_info(int packet_info) {
			this.packet_info = packet_info;
		}

	}

}
