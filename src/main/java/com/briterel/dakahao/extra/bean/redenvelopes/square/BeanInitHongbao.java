/*
 * Holds a code and one Bean of values: two store link groups, an address with coordinates, a
 * province, city and district, a service charge and a yue string. It has only getters and setters;
 * nothing is parsed, checked or computed. Unlike the detail class in this package, it is not
 * Serializable.
 */
package com.briterel.dakahao.extra.bean.redenvelopes.square;

public class BeanInitHongbao {

	/**
	 * code defaults to 0 and data stays null until setData is called, so getData can return null.
	 */
	private int code;
	private Bean data;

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

	/**
	 * Bean is a non-static inner class, so creating one needs an enclosing BeanInitHongbao
	 * instance.
	 */
	public class Bean {
		private String store_url;
		private String store_url_title;
		private String store_url_img;

		private String store_url1;
		private String store_url1_title;
		private String store_url1_img;
		private String store_url1_money;
		private String store_minute_addr;
		private String longitude;
		private String latitude;

		/**
		 * province, city and district are separate strings, kept beside the string coordinates and
		 * address.
		 */
		private String province;
		private String city;
		private String district;

		/**
		 * service_charge is a primitive double that defaults to 0.0, so a missing value cannot be
		 * told apart from zero. Decimal amounts such as 0.1 are not stored exactly.
		 */
		private double service_charge;
		/**
		 * yue is a string while service_charge is a double, so combining the two requires parsing
		 * yue first.
		 */
		private String yue;//余额

		public String getYue() {
			return yue;
		}

		public void setYue(String yue) {
			this.yue = yue;
		}

		public String getStore_minute_addr() {
			return store_minute_addr;
		}

		public void setStore_minute_addr(String store_minute_addr) {
			this.store_minute_addr = store_minute_addr;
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

		public String getStore_url1_img() {
			return store_url1_img;
		}

		public void setStore_url1_img(String store_url1_img) {
			this.store_url1_img = store_url1_img;
		}

		public String getStore_url1_money() {
			return store_url1_money;
		}

		public void setStore_url1_money(String store_url1_money) {
			this.store_url1_money = store_url1_money;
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

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getDistrict() {
			return district;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public double getService_charge() {
			return service_charge;
		}

		public void setService_charge(double service_charge) {
			this.service_charge = service_charge;
		}

	}

}
