/*
 * Holds one event entry as Gson fields and derives display data from its begin and end times. Gson
 * reads JSON "package" into packageName. The times are yyyy-MM-dd HH:mm:ss strings: getEventStatus
 * and getPreTime parse them to epoch millis and compare against a caller-supplied current time,
 * while getTime slices the strings into a month/day range. Equality and hashing use only id, so
 * entries sharing an id count as one in sets and lists. Nested User compares by avatar.
 */
package com.quasavex.assistantphone.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.text.TextHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class EventHomePageData {

	private String content;
	private String poster;
	private String time_begin;
	private String time_end;
	private String button_text;
	private String button_link;
	private String app_icon;
	private String app_name;
	@SerializedName("package")
	private String packageName;
	private String app_pay_status;
	private String app_currency;
	private String app_price;
	private String app_discount_before;
	private String app_discount;
	private String app_discount_after;
	private String title;
	private String label;
	private int id;
	private int app_id;
	private int is_member;
	private int member_count;

	/**
	 * Starts empty, so getMembers is non-null until setMembers or deserialisation supplies another
	 * value, which may be null.
	 */
	private List<User> members = new ArrayList<>();

	public enum EventStatus {

		/**
		 * not start
		 */
		NotStart,

		/**
		 * during
		 */
		During,

		/**
		 * finished
		 */
		Finished,

		/**
		 * state is unknown
		 */
		Unknown
	}

	/**
	 * Parses in the device's default time zone. Unparseable or null text is printed and gives 0,
	 * the epoch, which makes a bad begin time look long past.
	 */
	private static long dataFormatToMillis(String data) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long time;
		try {
			Date date = sf.parse(data);
			time = date.getTime();
		} catch (Exception e) {
			time = 0;
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Returns whole seconds rather than milliseconds, truncating any fraction; parse errors are
	 * thrown to the caller.
	 */
	public static Long stringChangeTimeStamp(String time, String format) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = sdf.parse(time);
		long l = date.getTime();
		return l / 1000;
	}

	/**
	 * Before begin gives NotStart, from begin up to but not including end gives During. At or
	 * after end, or with a missing time, the result is Unknown, not Finished.
	 */
	public EventStatus getEventStatus(long curTime) {

		if (TextUtils.isEmpty(time_begin) || TextUtils.isEmpty(time_end)) {
			return EventStatus.Unknown;
		}

		long timeBegin = dataFormatToMillis(time_begin);
		long timeEnd = dataFormatToMillis(time_end);

		if (curTime < timeBegin) {

			long dis = timeBegin - curTime;

			if (dis > 60 * 60 * 1000) {
				long hour = dis / (60 * 60 * 1000);
				return EventStatus.NotStart;
			}
			return EventStatus.NotStart;
		}

		if (curTime < timeEnd) {
			return EventStatus.During;
		}

		return EventStatus.Unknown;
	}

	/**
	 * Text counterpart of getEventStatus. After the end, or with a missing time, it gives "".
	 */
	public String getPreTime(long curTime) {

		if (TextUtils.isEmpty(time_begin) || TextUtils.isEmpty(time_end)) {
			return "";
		}

		long timeBegin = dataFormatToMillis(time_begin);
		long timeEnd = dataFormatToMillis(time_end);

		if (curTime < timeBegin) {

			long dis = timeBegin - curTime;

			if (dis > 60 * 60 * 1000) {
				// Integer division rounds down, so 2.5 hours gives 2. Exactly one hour fails the
				// strict check and gives "即将开始".
				int hour = (int) (dis / (60 * 60 * 1000));
				return String.format("%s小时后开始", hour);
			}
			return "即将开始";
		}

		if (curTime < timeEnd) {
			return "进行中";
		}

		return "";
	}

	public int getIs_member() {
		return is_member;
	}

	/**
	 * Matches on id alone. hashCode agrees with it, and null or an object of another type is not
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {

		if (!(obj instanceof EventHomePageData)) return false;
		EventHomePageData data = (EventHomePageData) obj;
		return getId() == data.getId();
	}

	@Override
	public int hashCode() {
		return getId();
	}

	public String getApp_currency() {
		return app_currency;
	}

	public String getApp_discount() {
		return app_discount;
	}

	public String getApp_discount_after() {
		return app_discount_after;
	}

	public String getApp_discount_before() {
		return app_discount_before;
	}

	public String getApp_icon() {
		return app_icon;
	}

	public int getApp_id() {
		return app_id;
	}

	public String getApp_name() {
		return app_name;
	}

	public String getApp_pay_status() {
		return app_pay_status;
	}

	public String getApp_price() {
		return app_price;
	}

	public String getButton_link() {
		return button_link;
	}

	public String getButton_text() {
		return button_text;
	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public int getMember_count() {
		return member_count;
	}

	public List<User> getMembers() {
		return members;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPoster() {
		return poster;
	}

	// 12月05日 16:54～12月18日13:30
	public String getTime() {

		if (TextUtils.isEmpty(time_begin) || TextUtils.isEmpty(time_end)) {
			return "";
		}

		// Relies on the yyyy-MM-dd HH:mm:ss layout. Year is the first four chars, month lies
		// between the first and last '-', day runs to the space, and time is the five chars after
		// it. A string without a space or shorter than that throws
		// StringIndexOutOfBoundsException. Leading zeros stay, so month "05" is not trimmed.
		String timeYear_begin = time_begin.substring(0, 4);
		String timeYear_end = time_end.substring(0, 4);
		boolean isYear = TextUtils.equals(timeYear_begin, timeYear_end);

		String timeMonth_begin = time_begin.substring(5, time_begin.lastIndexOf("-"));
		String timeMonth_end = time_end.substring(5, time_end.lastIndexOf("-"));

		String timeDay_begin = time_begin.substring(time_begin.lastIndexOf("-") + 1, time_begin.indexOf(" "));
		String timeDay_end = time_end.substring(time_end.lastIndexOf("-") + 1, time_end.indexOf(" "));

		String timeHour_begin = time_begin.substring(time_begin.indexOf(" ") + 1, time_begin.indexOf(" ") + 6);
		String timeHour_end = time_end.substring(time_end.indexOf(" ") + 1, time_end.indexOf(" ") + 6);

		StringBuilder sb_begin = TextHelper.newBuilderWithFive(timeMonth_begin, "月", timeDay_begin, "日", timeHour_begin);
		sb_begin.append("～");

		// The end year with its "年" suffix is prefixed only when the two years differ; otherwise
		// an empty string takes its place.
		TextHelper.appendFourStringsTwo(sb_begin, !isYear ? TextHelper.concatTwoStrings(timeYear_end, "年") : "", timeMonth_end, "月", timeDay_end);
		return TextHelper.appendTwoStrings(sb_begin, "日", timeHour_end);
	}

	public String getTime_begin() {
		return time_begin;
	}

	public String getTime_end() {
		return time_end;
	}

	public String getTitle() {
		return title;
	}

	public void setApp_currency(String app_currency) {
		this.app_currency = app_currency;
	}

	public void setApp_discount(String app_discount) {
		this.app_discount = app_discount;
	}

	public void setApp_discount_after(String app_discount_after) {
		this.app_discount_after = app_discount_after;
	}

	public void setApp_discount_before(String app_discount_before) {
		this.app_discount_before = app_discount_before;
	}

	public void setApp_icon(String app_icon) {
		this.app_icon = app_icon;
	}

	public void setApp_id(int app_id) {
		this.app_id = app_id;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public void setApp_pay_status(String app_pay_status) {
		this.app_pay_status = app_pay_status;
	}

	public void setApp_price(String app_price) {
		this.app_price = app_price;
	}

	public void setButton_link(String button_link) {
		this.button_link = button_link;
	}

	public void setButton_text(String button_text) {
		this.button_text = button_text;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIs_member(int is_member) {
		this.is_member = is_member;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMember_count(int member_count) {
		this.member_count = member_count;
	}

	public void setMembers(List<User> members) {
		this.members = members;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public void setTime_begin(String time_begin) {
		this.time_begin = time_begin;
	}

	public void setTime_end(String time_end) {
		this.time_end = time_end;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Equal when avatars are equal, two null avatars included; the getClass check keeps subclasses
	 * unequal, and hashCode hashes the same field.
	 */
	public static class User {
		private String avatar;

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			User user = (User) o;
			return Objects.equals(avatar, user.avatar);
		}

		public String getAvatar() {
			return avatar;
		}

		@Override
		public int hashCode() {
			return Objects.hash(avatar);
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
	}
}
