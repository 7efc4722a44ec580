/*
 * Holds one app's store detail and turns its raw fields into display text. String getters return
 * "" for null, list getters return a new empty list for null, prices go through CommonUtils.getRMB
 * with the item's currency, and list fields are joined with the "、" separator. The nested
 * CommentWrapper carries the rating summary and a page of comments, and the comment getters fall
 * back to zero or an empty list when it is absent. getDevices also reads a cached device list from
 * SPUtils under "device_list" to narrow the supported-device text to devices that list knows
 * about.
 */
package com.quasavex.assistantphone.store.bean;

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
    private String version_name;
    private String price;
    private String icon_url;
    private List<String> video_path;
    private List<String> video_img;
    private String size;
    /**
     * When this is null, getScoreCount, getStarsAvg and getComments return 0, 0f and an empty list
     * instead of failing.
     */
    private CommentWrapper comment;
    private String discount_before;
    private String update_time_v3;
    private List<String> deviceCode;//设备

    /**
     * 1 means paid and any other value means unpaid; isPaid reads it and setPaid writes 1 or 0.
     */
    private int pay;

    private String currency;

    private String introduce;
    private String app_info;

    private String company_name;

    private String category_v3;
    private ArrayList<String> category;

    private ArrayList<String> mark;
    private ArrayList<String> image;
    private ArrayList<String> device;


    public int getScoreCount() {
        return comment != null ? comment.getScoreCount() : 0;
    }

    public float getStarsAvg() {
        return comment != null ? comment.getScoreAvg() : 0f;
    }

    public ArrayList<Comment> getComments() {
        // A present comment list is returned as the same object, while the fallback is a new list
        // on each call, so adding to it changes nothing here.
        return comment != null ? comment.getContent() : new ArrayList<Comment>();
    }

    public String getOldPrice() {
        return discount_before == null ? "" : CommonUtils.getRMB(discount_before, currency);
    }

    public String getCurrentPrice() {
        // Purchase state is checked before price, so a paid item shows 已购买 even when it has a
        // price.
        if (isPaid()) {
            return "已购买";
        }
        // Only a null or empty price or the exact text "0" counts as free; text such as "0.00"
        // goes on to getRMB.
        if (TextUtils.isEmpty(price) || price.equals("0")) {
            return "免费";
        }
        return CommonUtils.getRMB(price, currency);
    }

    public String getAppName() {
        return app_name == null ? "" : app_name;
    }

    public String getAppInfo() {
        return app_info == null ? "" : app_info;
    }

    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }

    public String getIcon() {
        return icon_url == null ? "" : icon_url;
    }

    public ArrayList<String> getPosters() {
        return image == null ? new ArrayList<String>() : image;
    }

    public String getAppSize() {
        return size == null ? "" : size;
    }

    public String getUpdateDate() {
        if (TextUtils.isEmpty(update_time_v3)) {
            return "";
        }
        try {
            // Splits on a literal dot, which is why the regex escape is needed, and uses only the
            // first two parts; the month is parsed as an int, so a month part "03" is written as
            // 3.
            String[] dates = update_time_v3.split("\\.");
            StringBuffer dateBuffer = new StringBuffer();
            dateBuffer.append(dates[0]);
            dateBuffer.append("年");
            int month = Integer.parseInt(dates[1]);
            dateBuffer.append(month);
            dateBuffer.append("月");
            return dateBuffer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getVersion() {
        return version_name == null ? "" : version_name;
    }

    public String getCompany() {
        return company_name == null ? "" : company_name;
    }

    public String getFitAge() {
        return category_v3 == null ? "" : category_v3;
    }

    public String getCategory() {
        if (category == null || category.size() == 0) {
            return "";
        }
        // Each item gets a trailing "、" and substring then drops the final char, e.g. [A, B]
        // builds "A、B、" and returns "A、B"; the empty check above keeps substring from getting an
        // end index of -1.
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
        // Same join as getCategory, applied to mark.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mark.size(); i++) {
            buffer.append(mark.get(i));
            buffer.append("、");
        }
        return buffer.substring(0, buffer.length() - 1);
    }

    public ArrayList<String> getDevice() {
        return device == null ? new ArrayList<String>() : device;
    }

    public String getDevices() {
        if (device == null || device.size() == 0) {
            return "";
        }

        List<String> results = new ArrayList<>();
        List<Device> deviceList = null;
        // Reads the cached JSON stored under "device_list" and parses it as a BaseJson wrapping a
        // Device list; a response whose errno is not 0 leaves deviceList null.
        String listJson = SPUtils.getInstance().getString("device_list");
        if(!TextUtils.isEmpty(listJson)){
            BaseJson<List<Device>> baseBean = GsonUtils.fromJson(listJson, new TypeToken<BaseJson<List<Device>>>() {}.getType());
            if(baseBean.isSuccess()){
                deviceList = baseBean.getData();
            }
        }
        if (deviceList != null && deviceList.size() > 0) {
            // Keeps each app device name, in this app's order, that matches a cached device name
            // ignoring case; a name matching two cached entries is added twice.
            for (int i = 0; i < device.size(); i++) {
                for (int j = 0; j < deviceList.size(); j++) {
                    if (device.get(i).equalsIgnoreCase(deviceList.get(j).getDeviceName())) {
                        results.add(device.get(i));
                    }
                }
            }
            // If nothing matches, or no cached list is available, every app device is listed
            // instead, so results is never empty at the join below.
            if (results.size() == 0) {
                results.addAll(device);
            }
        } else {
            results.addAll(device);
        }
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < results.size(); i++) {
            String dev_type = results.get(i);
            buffer.append(dev_type);
            buffer.append("、");
        }
        return buffer.substring(0, buffer.length() - 1);
    }

    public void setPaid(boolean flag) {
        pay = flag ? 1 : 0;
    }

    public boolean isPaid() {
        return pay == 1;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }


    public List<String> getVideo_path() {
        return video_path == null ? new ArrayList<String>() : video_path;
    }

    public List<String> getVideo_img() {
        return video_img == null ? new ArrayList<String>() : video_img;
    }

    public String getDeviceCode() {
        if (deviceCode == null || deviceCode.size() == 0) {
            return "";
        }
        // Same join over deviceCode, with the empty check guarding the final substring.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < deviceCode.size(); i++) {
            String dev_code = deviceCode.get(i);
            buffer.append(dev_code);
            buffer.append("、");
        }
        return buffer.substring(0, buffer.length() - 1);
    }

    /**
     * Rating summary and one page of comments nested in the app detail; complex_score backs
     * getScoreAvg.
     */
    static class CommentWrapper {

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
            return content == null ? new ArrayList<Comment>() : content;
        }
    }
}
