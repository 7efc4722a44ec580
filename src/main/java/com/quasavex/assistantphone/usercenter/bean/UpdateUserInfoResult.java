/*
 * Holds the result of a user-info update: a success flag, an error code and message, the updated
 * UserInfo, and two AuditInfo records. A fresh instance has error code -1, an empty message and
 * success set to FALSE, so it reads as a failure until a setter changes it. Every getter returns
 * its field as stored, and UserInfo fields stay null unless set.
 */
package com.quasavex.assistantphone.usercenter.bean;

public class UpdateUserInfoResult {

    public static class UserInfo {
        private String avatarUrl;
        private String name;
        private String area;
        private String description;
        /**
         * gender is a boxed Integer, so it stays null when unset, and unboxing it into an int
         * throws NullPointerException.
         */
        private Integer gender;
        private String extra;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getGender() {
            return gender;
        }

        public void setGender(Integer gender) {
            this.gender = gender;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    /**
     * Describes one pending review: the submitted UserInfo, whether a review is in progress, and
     * when the record was last updated. lastUpdateTime is a boxed Long that stays null until set.
     */
    public static class AuditInfo {

        private UserInfo auditInfo;
        private boolean isAuditing;
        private Long lastUpdateTime;

        public UserInfo getAuditInfo() {
            return auditInfo;
        }

        public void setAuditInfo(UserInfo auditInfo) {
            this.auditInfo = auditInfo;
        }

        public boolean isAuditing() {
            return isAuditing;
        }

        public void setAuditing(boolean auditing) {
            isAuditing = auditing;
        }

        public Long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(Long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
    }

    /**
     * Starting at -1 means an unset error code never looks like a valid code of 0.
     */
    private int mErrorCode = -1;
    private String mErrorMsg = "";
    /**
     * This is a boxed Boolean, so setSuccess(null) is accepted, and unboxing that null into a
     * boolean then throws NullPointerException.
     */
    private Boolean mSuccess =Boolean.FALSE;
    private UserInfo mUserInfo;
    /**
     * The two audit records are public fields and also have getters and setters, so both ways of
     * writing them change the same value.
     */
    public AuditInfo mPgcAuditInfo;
    public AuditInfo mVerifiedAuditInfo;

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        mSuccess = success;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }
    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public AuditInfo getPgcAuditInfo() {
        return mPgcAuditInfo;
    }

    public void setPgcAuditInfo(AuditInfo mPgcAuditInfo) {
        this.mPgcAuditInfo = mPgcAuditInfo;
    }

    public AuditInfo getVerifiedAuditInfo() {
        return mVerifiedAuditInfo;
    }

    public void setVerifiedAuditInfo(AuditInfo mVerifiedAuditInfo) {
        this.mVerifiedAuditInfo = mVerifiedAuditInfo;
    }

    public String getErrorMsg() {
        return this.mErrorMsg;
    }
    public void setErrorMsg(String msg) {
        this.mErrorMsg = msg;
    }
}
