/*
 * Holds one app's details as parsed from JSON and turns the raw fields into display strings. Most
 * getters replace null with an empty string or an empty list, so views can bind without null
 * checks. Prices go through CommonUtils.getRMB with the item's currency, and a paid app shows a
 * purchased label in place of its price. Score and comment data sit in a nested wrapper. List
 * fields are joined with the Chinese enumeration comma, and getDevices also filters devices
 * against a list stored in SharedPreferences.
 */
package com.quasavex.assistantphone.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.base.bean.Device;
import com.quasavex.assistantphone.store.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AppInfo {

    private String app_name;
    private String price;
    private String discount_before;
    private String app_info;
    private String introduce;
    private String icon_url;
    private ArrayList<String> image;
    private String size;
    private String category_v3;
    private String update_time_v3;
    private String version_name;
    private String company_name;
    private ArrayList<String> category;
    private ArrayList<String> mark;
    private List<String> deviceCode;
    private ArrayList<String> device;
    /**
     * 1 means paid and any other value reads as not paid; setPaid writes only 1 or 0.
     */
    private int pay;
    private List<String> video_path;
    private List<String> video_img;
    /**
     * Nested score and comment data. When it is null, the score getters return zero and
     * getComments returns an empty list.
     */
    private CommentWrapper comment;
    /**
     * Passed to CommonUtils.getRMB with each price so both prices format in the same currency.
     */
    private String currency;

    /**
     * Score count and average fall back to 0 when no comment data came with the app.
     */
    public int getScoreCount() {
        if (comment != null) {
            return comment.getScoreCount();
        }
        return 0;
    }

    public float getStarsAvg() {
        if (comment != null) {
            return comment.getScoreAvg();
        }
        return 0f;
    }



    /**
     * Maps the comment object: complex_score is exposed as the average score, score_count as the
     * count, and getContent never returns null.
     */
    static class  CommentWrapper{
        private float complex_score;
        private int score_count;
        private ArrayList<Comment> content;

        public float getScoreAvg() {
            return complex_score;
        }

        public int getScoreCount() {
            return score_count;
        }

        public ArrayList<Comment> getContent() {
            if (content == null) {
                // A new empty list is returned on each call, so adding to it does not change the
                // wrapper.
                return new ArrayList<>();
            }
            return content;
        }
    }

    public ArrayList<Comment> getComments() {
        if (comment != null) {
            return comment.getContent();
        }
        return new ArrayList<>();
    }

    public String getOldPrice() {
        // A missing pre-discount price gives an empty string rather than a formatted amount.
        if (discount_before == null) {
            return "";
        }
        return CommonUtils.getRMB(discount_before,this.currency);
    }

    public String getCurrentPrice() {
        // Purchase status takes priority over price: a paid app shows the purchased label even
        // when a price is set. Otherwise a missing price or the exact string "0" shows free; any
        // other value, "0.00" included, goes to getRMB.
        if (isPaid()){
            return "已购买";
        }
        if (TextUtils.isEmpty(price) || price.equals("0")) {
            return "免费";
        }
        return  CommonUtils.getRMB(price,this.currency);
    }

    public String getAppName() {
        if (app_name == null) {
            return "";
        }
        return app_name;
    }

    public String getAppInfo() {
        if (app_info == null) {
            return "";
        }
        return app_info;
    }

    public String getIntroduce() {
        if (introduce == null) {
            return "";
        }
        return introduce;
    }

    public String getIcon() {
        if (icon_url == null) {
            return "";
        }
        return icon_url;
    }

    public ArrayList<String> getPosters() {
        if (image == null) {
            return new ArrayList<>();
        }
        return image;
    }

    public String getAppSize() {
        if (size == null) {
            return "";
        }
        return size;
    }

    public String getUpdateDate() {
        if (TextUtils.isEmpty(update_time_v3)) {
            return "";
        }
        try {
            // Expects a value of the form YYYY.MM.DD, which becomes YYYY年M月. The year is kept as
            // text, and the month is parsed to an int, so "03" turns into 3.
            String[] dates = update_time_v3.split("\\.");
            StringBuffer dateBuffer = new StringBuffer();
            dateBuffer.append(dates[0]);
            dateBuffer.append("年");
            dateBuffer.append(Integer.parseInt(dates[1]));
            dateBuffer.append("月");
            return dateBuffer.toString();

        } catch (Exception e) {
            return "";
        }
    }

    public String getVersion() {
        if (version_name == null) {
            return "";
        }
        return version_name;
    }

    public String getCompany() {
        if (company_name == null) {
            return "";
        }
        return company_name;
    }

    public String getFitAge(){
        if (TextUtils.isEmpty(category_v3)){
            return "";
        }
        return category_v3;
    }

    public String getCategory() {
        if (category == null || category.size() == 0) {
            return "";
        }
        // Each entry is followed by 、, and the trailing one is cut by dropping the last character,
        // so ["Game","Puzzle"] gives "Game、Puzzle". This works because the separator is a single
        // character.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < category.size(); i++) {
            buffer.append(category.get(i));
            buffer.append("、");
        }
        return buffer.substring(0, buffer.length() - 1);
    }

    public String getMark() {
        if (mark == null || mark.size() == 0) {
            return "";
        }
        // Same join as getCategory, applied to the marks.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mark.size(); i++) {
            buffer.append(mark.get(i));
            buffer.append("、");
        }
        return buffer.substring(0, buffer.length() - 1);
    }

    /**
     * Raw device names, without the filter that getDevices applies.
     */
    public ArrayList<String> getDevice(){
        if (device == null){
            return new ArrayList<>();
        }
        return device;
    }

    public String getDevices() {
        if (device == null || device.size() == 0) {
            return "";
        } else {
            List<Device> deviceList = null;
            List<String> deviceResultList = new ArrayList<>();
            // Known devices come from a JSON string stored under device_list in SharedPreferences
            // and wrapped in BaseJson; only a successful wrapper supplies the list.
            String deviceListStr = SPUtils.getInstance().getString("device_list");
            if (!TextUtils.isEmpty(deviceListStr)) {
                // The TypeToken keeps the nested generic type List<Device> through erasure, so
                // Gson builds Device objects rather than maps.
                BaseJson<List<Device>> baseJson = GsonUtils.fromJson(deviceListStr, new TypeToken<BaseJson<List<Device>>>() {
                }.getType());
                if (baseJson.isSuccess()) {
                    deviceList = baseJson.getData();
                }
            }
            // 只保留本地已知设备，无匹配时显示全部
            if (deviceList != null && deviceList.size() > 0) {
                // Names match ignoring case. App devices [A, B] checked against stored names [b,
                // c] give [B]. An app device is added once for each stored device carrying its
                // name.
                for (int j = 0; j < device.size(); j++) {
                    for (int i = 0; i < deviceList.size(); i++) {
                        if (device.get(j).equalsIgnoreCase(deviceList.get(i).getDeviceName())) {
                            deviceResultList.add(device.get(j));
                        }
                    }
                }
                if (deviceResultList.size() == 0) {
                    deviceResultList.addAll(device);
                }
            } else {
                deviceResultList.addAll(device);
            }

            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < deviceResultList.size(); i++) {
                String dev_type = deviceResultList.get(i);
                buffer.append(dev_type);
                buffer.append("、");
            }
            // The result list is never empty here, because device is non-empty and both fallbacks
            // copy it. Cutting the last character therefore always removes a separator.
            return buffer.substring(0, buffer.length() - 1);
        }
    }

    public void setPaid(boolean paid) {
        pay = paid ? 1 : 0;
    }

    public boolean isPaid() {
        return pay == 1;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        // Serializes the raw fields back to JSON with Gson, so the string shows stored values, not
        // the formatted getter output.
        return GsonUtils.toJson(this);
    }

    public List<String> getVideo_path() {
        if (video_path == null){
            return new ArrayList<>();
        }
        return video_path;
    }

    public List<String> getVideo_img() {
        if (video_img == null){
            return new ArrayList<>();
        }
        return video_img;
    }

    public String getDeviceCode() {
        // Joins the device codes in the same way as getCategory, with no filter against stored
        // devices.
        if (deviceCode != null && deviceCode.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < deviceCode.size(); i++) {
                String dev_type = deviceCode.get(i);
                buffer.append(dev_type);
                buffer.append("、");
            }
            return buffer.substring(0, buffer.length() - 1);
        }
        return "";
    }
}
