/*
 * Carries the detail of one item as a code, an error string and a single Bean. The Bean holds a
 * title, images, a description, money amounts, store contact and location data, two link groups,
 * video data and several integer flags. Both classes are Serializable and have only getters and
 * setters. Defaults are null or zero, except for a few fields that start at an empty string or at
 * -1.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.square;

import java.io.Serializable;

/**
 * 红包详情接口
 */
public class BeanHongBaoDetail implements Serializable {

	/**
	 * The code starts at 0 and error starts as null; nothing here links error to a particular
	 * code.
	 */
	private int code;
	/**
	 * Stays null until setData is called, so callers reading getData must allow for null.
	 */
	private Bean data;
	private String error;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Bean getData() {
		return data;
	}

	public void setData(Bean data) {
		this.data = data;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	/**
	 * Bean is a non-static inner class, so it is serialized together with its hidden reference to
	 * the enclosing BeanHongBaoDetail. This works only because that outer class is also
	 * Serializable.
	 */
	public class Bean implements Serializable {
		/**
		 * id is a boxed Long and is null when unset; unboxing a null into a long throws
		 * NullPointerException.
		 */
		private Long id;
		private int info;

		private String title;
		/**
		 * getImg and setImg pass the same array reference, so changing an element through either
		 * one changes the images stored in the bean.
		 */
		private String[] img;
		private String describe;
		/**
		 * money_fixation starts at 0.
		 */
		private int money_fixation = 0;
		/**
		 * single_money, discounts_money and packet_money are strings and are never parsed here.
		 */
		private String single_money;
		private String discounts_money;
		private String discounts_describe;
		private int browse;
		private String store_logo;
		private String store_name;
		private String store_minute_addr;
		private String store_phone;
		/**
		 * Coordinates are strings; converting one with Double.parseDouble throws
		 * NumberFormatException on non-numeric text and NullPointerException on null.
		 */
		private String longitude;
		private String latitude;
		private String store_qq;
		private String store_wx;
		private String packet_money;
		private int packet_info;
		/**
		 * expire_time is a boxed Long like id, so it can be null and must be checked before it is
		 * unboxed.
		 */
		private Long expire_time;
		private String store_url;
		private String store_url_title;
		private String store_url_img;
		/**
		 * The store_url1 group has its own title, money and image, separate from the store_url
		 * group above it; neither group depends on the other.
		 */
		private String store_url1;
		private String store_url1_title;
		private String store_url1_money;
		private String store_url1_img;

		/**
		 * official and skip start as empty strings rather than null, so they can be compared
		 * without a null check unless a setter stores null.
		 */
		private String official = "";
		private String skip = "";

		/**
		 * video_info starts at 0, and the video URL, cover, time and verification strings stay
		 * null until set.
		 */
		private int video_info = 0;
		private String video_cover_url;
		private String video_url;
		private String video_time;
		private String video_verification;
		/**
		 * task_info starts at -1, unlike the other int flags that start at 0. This lets a bean
		 * whose task_info was never set be told apart from one explicitly set to 0.
		 */
		private int task_info = -1;

		/**
		 * interior_info starts at 0.
		 */
		private int interior_info = 0;
		private String img_breviary;
		private String url_nothing;
		private String store_cover;

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public int getInfo() {
			return info;
		}

		public void setInfo(int info) {
			this.info = info;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String[] getImg() {
			return img;
		}

		public void setImg(String[] img) {
			this.img = img;
		}

		public String getDescribe() {
			return describe;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public int getMoney_fixation() {
			return money_fixation;
		}

		public void setMoney_fixation(int money_fixation) {
			this.money_fixation = money_fixation;
		}

		public String getSingle_money() {
			return single_money;
		}

		public void setSingle_money(String single_money) {
			this.single_money = single_money;
		}

		public String getDiscounts_money() {
			return discounts_money;
		}

		public void setDiscounts_money(String discounts_money) {
			this.discounts_money = discounts_money;
		}

		public String getDiscounts_describe() {
			return discounts_describe;
		}

		public void setDiscounts_describe(String discounts_describe) {
			this.discounts_describe = discounts_describe;
		}

		public int getBrowse() {
			return browse;
		}

		public void setBrowse(int browse) {
			this.browse = browse;
		}

		public String getStore_logo() {
			return store_logo;
		}

		public void setStore_logo(String store_logo) {
			this.store_logo = store_logo;
		}

		public String getStore_name() {
			return store_name;
		}

		public void setStore_name(String store_name) {
			this.store_name = store_name;
		}

		public String getStore_minute_addr() {
			return store_minute_addr;
		}

		public void setStore_minute_addr(String store_minute_addr) {
			this.store_minute_addr = store_minute_addr;
		}

		public String getStore_phone() {
			return store_phone;
		}

		public void setStore_phone(String store_phone) {
			this.store_phone = store_phone;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getStore_qq() {
			return store_qq;
		}

		public void setStore_qq(String store_qq) {
			this.store_qq = store_qq;
		}

		public String getStore_wx() {
			return store_wx;
		}

		public void setStore_wx(String store_wx) {
			this.store_wx = store_wx;
		}

		public String getPacket_money() {
			return packet_money;
		}

		public void setPacket_money(String packet_money) {
			this.packet_money = packet_money;
		}

		public int getPacket_info() {
			return packet_info;
		}

		public void setPacket_info(int packet_info) {
			this.packet_info = packet_info;
		}

		public Long getExpire_time() {
			return expire_time;
		}

		public void setExpire_time(Long expire_time) {
			this.expire_time = expire_time;
		}

		public String getStore_url() {
			return store_url;
		}

		public void setStore_url(String store_url) {
			this.store_url = store_url;
		}

		public String getStore_url_title() {
			return store_url_title;
		}

		public void setStore_url_title(String store_url_title) {
			this.store_url_title = store_url_title;
		}

		public String getStore_url_img() {
			return store_url_img;
		}

		public void setStore_url_img(String store_url_img) {
			this.store_url_img = store_url_img;
		}

		public String getStore_url1() {
			return store_url1;
		}

		public void setStore_url1(String store_url1) {
			this.store_url1 = store_url1;
		}

		public String getStore_url1_title() {
			return store_url1_title;
		}

		public void setStore_url1_title(String store_url1_title) {
			this.store_url1_title = store_url1_title;
		}

		public String getStore_url1_money() {
			return store_url1_money;
		}

		public void setStore_url1_money(String store_url1_money) {
			this.store_url1_money = store_url1_money;
		}

		public String getStore_url1_img() {
			return store_url1_img;
		}

		public void setStore_url1_img(String store_url1_img) {
			this.store_url1_img = store_url1_img;
		}

		public String getOfficial() {
			return official;
		}

		public void setOfficial(String official) {
			this.official = official;
		}

		public String getSkip() {
			return skip;
		}

		public void setSkip(String skip) {
			this.skip = skip;
		}

		public int getInterior_info() {
			return interior_info;
		}

		public void setInterior_info(int interior_info) {
			this.interior_info = interior_info;
		}

		public String getImg_breviary() {
			return img_breviary;
		}

		public void setImg_breviary(String img_breviary) {
			this.img_breviary = img_breviary;
		}

		public String getUrl_nothing() {
			return url_nothing;
		}

		public void setUrl_nothing(String url_nothing) {
			this.url_nothing = url_nothing;
		}

		public String getStore_cover() {
			return store_cover;
		}

		public void setStore_cover(String store_cover) {
			this.store_cover = store_cover;
		}

		public int getVideo_info() {
			return video_info;
		}

		public void setVideo_info(int video_info) {
			this.video_info = video_info;
		}

		public String getVideo_cover_url() {
			return video_cover_url;
		}

		public void setVideo_cover_url(String video_cover_url) {
			this.video_cover_url = video_cover_url;
		}

		public String getVideo_url() {
			return video_url;
		}

		public void setVideo_url(String video_url) {
			this.video_url = video_url;
		}

		public String getVideo_time() {
			return video_time;
		}

		public void setVideo_time(String video_time) {
			this.video_time = video_time;
		}

		public String getVideo_verification() {
			return video_verification;
		}

		public void setVideo_verification(String video_verification) {
			this.video_verification = video_verification;
		}

		/**
		 * Returns -1 when task_info was never set.
		 */
		public int getTask_info() {
			return task_info;
		}

		public void setTask_info(int task_info) {
			this.task_info = task_info;
		}

	}

}
