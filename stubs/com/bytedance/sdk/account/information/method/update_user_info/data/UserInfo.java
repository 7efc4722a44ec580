// Stand-in for the account SDK's profile of a user as the update-user-info API returns it.
package com.bytedance.sdk.account.information.method.update_user_info.data;

public class UserInfo {
    public String name;
    public String avatarUrl;
    public String description;
    public String area;
    public Integer gender;
    public String extra;

    public String getName() { return name; }
    public String getAvatarUrl() { return avatarUrl; }
    public String getDescription() { return description; }
    public String getArea() { return area; }
    public Integer getGender() { return gender; }
    public String getExtra() { return extra; }
}
