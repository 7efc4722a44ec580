/*
 * Gson model for a response about app switches and its conversion into Notify rows. The data block
 * holds a main switch, an app switch, a serial number, a user id and per-app states; toNotifys
 * turns the two switches into pseudo-app rows followed by one row per app, while toOtherApps
 * yields only per-app rows, minus phone, SMS and nameless entries. Each produced row copies sn and
 * uid from the data block.
 */
package com.quasavex.assistantphone.connect.bean;

import android.text.TextUtils;

import com.bytedance.pvr.notification.db.Notify;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetAppBean {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private DataBean data;
    @SerializedName("em")
    private String em;
    @SerializedName("et")
    private String et;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getEm() {
        return em;
    }

    public String getEt() {
        return et;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public void setEt(String et) {
        this.et = et;
    }

    /**
     * Needs data and data.appStatus to be non-null, since both are dereferenced without checks.
     * The result always starts with the main switch row and then the app switch row, so three app
     * entries give five rows.
     */
    public List<Notify> toNotifys() {
        List<Notify> list = new ArrayList<>();
        Notify mainSwitch = new Notify();
        // The switches are stored as Notify rows with empty name and icon; their pseudo-package
        // name, identical for Android and iOS, is what tells them apart from real apps.
        mainSwitch.setAppName("");
        mainSwitch.setAndroidPkgName("pvr.assistant.main_switch");
        mainSwitch.setIosPkgName("pvr.assistant.main_switch");
        mainSwitch.setState(data.getMainSwitch());
        mainSwitch.setIcon("");
        mainSwitch.setSn(data.getSn());
        mainSwitch.setUid(data.getUid());
        list.add(mainSwitch);

        Notify appSwitch = new Notify();
        appSwitch.setAppName("");
        appSwitch.setAndroidPkgName("pvr.assistant.app_switch");
        appSwitch.setIosPkgName("pvr.assistant.app_switch");
        appSwitch.setState(data.getAppSwitch());
        appSwitch.setIcon("");
        appSwitch.setSn(data.getSn());
        appSwitch.setUid(data.getUid());
        list.add(appSwitch);
        // Per-app rows go through the getters, so null or empty names and icons become empty
        // strings in the Notify.
        for (DataBean.AppStatusBean bean : data.appStatus) {
            Notify notify = new Notify();
            notify.setAppName(bean.getAppName());
            notify.setAndroidPkgName(bean.getAndroidPkgName());
            notify.setIosPkgName(bean.getIosPkgName());
            notify.setState(bean.getState());
            notify.setIcon(bean.getIcon());
            notify.setSn(data.getSn());
            notify.setUid(data.getUid());
            list.add(notify);
        }
        return list;
    }

    /**
     * Returns only real app rows; the two switch rows are never added here. It has the same
     * non-null precondition on data and appStatus as toNotifys.
     */
    public List<Notify> toOtherApps() {
        List<Notify> list = new ArrayList<>();
        for (DataBean.AppStatusBean bean : data.appStatus) {
            // An entry is skipped when it has no package name on either platform or when either
            // platform's name is the phone or SMS package; e.g. android "pvr.assistant.sms" with
            // an empty iOS name is dropped. The test reads the raw fields, and TextUtils.isEmpty
            // and TextUtils.equals both accept null.
            if ((TextUtils.isEmpty(bean.androidPkgName) && TextUtils.isEmpty(bean.iosPkgName))
                    || TextUtils.equals(bean.androidPkgName, "pvr.assistant.phone")
                    || TextUtils.equals(bean.iosPkgName, "pvr.assistant.phone")
                    || TextUtils.equals(bean.androidPkgName, "pvr.assistant.sms")
                    || TextUtils.equals(bean.iosPkgName, "pvr.assistant.sms")) {
                continue;
            }
            Notify notify = new Notify();
            notify.setAppName(bean.getAppName());
            notify.setAndroidPkgName(bean.getAndroidPkgName());
            notify.setIosPkgName(bean.getIosPkgName());
            notify.setState(bean.getState());
            notify.setIcon(bean.getIcon());
            notify.setSn(data.getSn());
            notify.setUid(data.getUid());
            list.add(notify);
        }
        return list;
    }

    /**
     * Payload of the response; the sn and uid getters replace null with an empty string, while
     * getAppStatus may return null.
     */
    public static class DataBean {
        @SerializedName("appStatus")
        private List<AppStatusBean> appStatus;
        /**
         * Switch states are ints passed unchanged into Notify.setState.
         */
        @SerializedName("appSwitch")
        private int appSwitch;
        @SerializedName("mainSwitch")
        private int mainSwitch;
        @SerializedName("sn")
        private String sn;
        @SerializedName("uid")
        private String uid;

        public List<AppStatusBean> getAppStatus() {
            return appStatus;
        }

        public int getAppSwitch() {
            return appSwitch;
        }

        public int getMainSwitch() {
            return mainSwitch;
        }

        public String getSn() {
            return sn == null ? "" : sn;
        }

        public String getUid() {
            return uid == null ? "" : uid;
        }

        public void setAppStatus(List<AppStatusBean> appStatus) {
            this.appStatus = appStatus;
        }

        public void setAppSwitch(int appSwitch) {
            this.appSwitch = appSwitch;
        }

        public void setMainSwitch(int mainSwitch) {
            this.mainSwitch = mainSwitch;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * One app's entry; each string getter maps null or empty to an empty string, so callers
         * get no nulls from it.
         */
        public static class AppStatusBean {

            @SerializedName("appName")
            private String appName;
            @SerializedName("androidPkgName")
            private String androidPkgName;
            @SerializedName("iosPkgName")
            private String iosPkgName;
            @SerializedName("state")
            private int state;
            @SerializedName("icon")
            private String icon;

            public String getAndroidPkgName() {
                if (TextUtils.isEmpty(androidPkgName)) {
                    return "";
                }
                return androidPkgName;
            }

            public String getAppName() {
                if (TextUtils.isEmpty(appName)) {
                    return "";
                }
                return appName;
            }

            public String getIcon() {
                if (TextUtils.isEmpty(icon)) {
                    return "";
                }
                return icon;
            }

            public String getIosPkgName() {
                if (TextUtils.isEmpty(iosPkgName)) {
                    return "";
                }
                return iosPkgName;
            }

            public int getState() {
                return state;
            }

            public void setAndroidPkgName(String androidPkgName) {
                this.androidPkgName = androidPkgName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setIosPkgName(String iosPkgName) {
                this.iosPkgName = iosPkgName;
            }

            public void setState(int state) {
                this.state = state;
            }
        }
    }
}
