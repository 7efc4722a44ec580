/*
 * Plain holder for an app's id, name, icon URL and price, all strings; toString prints each one in
 * quotes, with an unset field printed as 'null'.
 */
package com.quasavex.assistantphone.bean;

public class AppDetailData {

    public String id;
    public String name;
    public String icon_url;
    public String price;

    @Override
    public String toString() {
        return "AppDetailData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
