/*
 * Holds a verification response: a return code and message plus a nested Data with four integer
 * fields for status, age range, adulthood and purchase permission. Setters fill it and getters
 * read it back; isIdentifySuccess judges the outcome from the code alone, and isCanBuy reads the
 * purchase field.
 */
package com.quasavex.assistant.identify.bean;

public class IdentifyInfo {

	public static class Data {
		private int status = 0;
		/**
		 * Stays -1 until setAge_range is called, while the other fields default to 0.
		 */
		private int age_range = -1;
		// 是否成年
		private int is_adult = 0;
		// 是否能购买
		private int can_buy = 0;

		public void setStatus(int status) {
			this.status = status;
		}

		public void setAge_range(int age_range) {
			this.age_range = age_range;
		}

		public void setIs_adult(int is_adult) {
			this.is_adult = is_adult;
		}

		public void setCan_buy(int can_buy) {
			this.can_buy = can_buy;
		}

		public int getStatus() {
			return status;
		}

		public int getAge_range() {
			return age_range;
		}

		/**
		 * 是否成年
		 */
		public int getIs_adult() {
			return is_adult;
		}

		/**
		 * 是否能购买
		 */
		public int getCan_buy() {
			return can_buy;
		}

		/**
		 * Only exactly 1 counts; 0, the default, and any other value give false.
		 */
		public boolean isCanBuy() {
			return getCan_buy() == 1;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("Data{");
			sb.append("status=").append(status);
			sb.append(", age_range=").append(age_range);
			sb.append(", is_adult=").append(is_adult);
			sb.append(", can_buy=").append(can_buy);
			sb.append('}');
			return sb.toString();
		}
	}

	private String ret_msg = "";
	private String ret_code = "";

	/**
	 * Starts as an empty Data, so getData is non-null unless setData(null) is called.
	 */
	private IdentifyInfo.Data data = new IdentifyInfo.Data();

	public String getRet_msg() {
		return ret_msg;
	}

	public String getRet_code() {
		return ret_code;
	}

	public void setRet_msg(String ret_msg) {
		this.ret_msg = ret_msg;
	}

	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}

	public IdentifyInfo.Data getData() {
		return data;
	}

	public void setData(IdentifyInfo.Data data) {
		this.data = data;
	}

	public boolean isIdentifySuccess() {
		IdentifyInfo.Data data = getData();
		if (data == null) {
			return false;
		}

		// Data must be non-null but its fields are not checked; the compare ignores case, so
		// "SUCCESS" also passes, and a null code gives false.
		return "success".equalsIgnoreCase(getRet_code());
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("IdentifyInfo{");
		sb.append("ret_msg='").append(ret_msg).append('\'');
		sb.append(", ret_code='").append(ret_code).append('\'');
		sb.append(", data=").append(data);
		sb.append('}');
		return sb.toString();
	}

}
