/*
 * Describes one store app, mapped from JSON with Gson. It covers identity and text fields, icon
 * and poster links, package and version data, APK and OBB download data, pricing, and lists of
 * controls, marks, devices, images, videos and categories. Each field is private and reached
 * through a getter and setter pair named after it, and toString prints the whole record. Several
 * values come in both a plain and a _v3 form, and sizes, times and prices mix int and String
 * types, so callers must use each value as the getter's declared type.
 */
package com.quasavex.assistantphone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreAppDetail {

    private int id;
    private String name;
    private String app_name;
    private String app_info;
    private String introduce;
    private String icon_url;
    private String score;
    /**
     * package is a Java keyword, so the JSON key "package" is bound to packageX instead. Renaming
     * this field keeps the mapping, but removing the annotation would stop the key from being
     * read.
     */
    @SerializedName("package")
    private String packageX;
    /**
     * download, vr and weight are ints and read 0 when missing, which cannot be told apart from a
     * real 0.
     */
    private int download;
    private int vr;
    private int weight;
    /**
     * The four obb_ strings and obb_size describe an OBB file alongside the APK fields below;
     * obb_size is an int, while size and apk_size are strings.
     */
    private String obb_path;
    private String obb_md5;
    private String obb_url;
    private String obb_name;
    private String download_url;
    private String apk_md5;
    /**
     * version_code is kept as a String, so comparing versions needs an explicit parse.
     */
    private String version_code;
    private String version_name;
    private String size;
    private String apk_size;
    private int obb_size;
    /**
     * update_time is an int and update_time_v3 a String; they are separate fields with no
     * conversion between them.
     */
    private int update_time;
    private String update_time_v3;
    private String updateinfo;
    private String company_name;
    private String poster;
    private String new_icon_url;
    /**
     * Each _v3 field is stored independently of its plain counterpart, such as score_v3 beside
     * score; neither is derived from the other.
     */
    private String poster_v3;
    private String category_v3;
    private String publisher_v3;
    private String score_v3;
    /**
     * type and pay are ints whose meaning is not given here beyond their values.
     */
    private int type;
    private int pay;
    /**
     * Discount values are strings while price is an int, and currency_display is a separate string
     * from currency, so any formatting has to use these values as given.
     */
    private String discount_before;
    private String discount_after;
    private int price;
    private String currency;
    private String currency_display;
    /**
     * control is the only list of Integer; every other list holds strings.
     */
    private List<Integer> control;
    private List<String> mark;
    private List<String> pui;
    private List<String> device;
    private List<String> image;
    private List<String> video_path;
    private List<String> video_img;
    private List<String> category;

    /**
     * id is an int here, while AppDetailData keeps its id as a String.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_info() {
        return app_info;
    }

    public void setApp_info(String app_info) {
        this.app_info = app_info;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    /**
     * score is a String, so a rating must be parsed before any arithmetic.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * The getter and setter use the Java name packageX; only the JSON key is package.
     */
    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public int getVr() {
        return vr;
    }

    public void setVr(int vr) {
        this.vr = vr;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getObb_path() {
        return obb_path;
    }

    public void setObb_path(String obb_path) {
        this.obb_path = obb_path;
    }

    public String getObb_md5() {
        return obb_md5;
    }

    public void setObb_md5(String obb_md5) {
        this.obb_md5 = obb_md5;
    }

    public String getObb_url() {
        return obb_url;
    }

    public void setObb_url(String obb_url) {
        this.obb_url = obb_url;
    }

    public String getObb_name() {
        return obb_name;
    }

    public void setObb_name(String obb_name) {
        this.obb_name = obb_name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getApk_md5() {
        return apk_md5;
    }

    public void setApk_md5(String apk_md5) {
        this.apk_md5 = apk_md5;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getApk_size() {
        return apk_size;
    }

    public void setApk_size(String apk_size) {
        this.apk_size = apk_size;
    }

    public int getObb_size() {
        return obb_size;
    }

    public void setObb_size(int obb_size) {
        this.obb_size = obb_size;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time_v3() {
        return update_time_v3;
    }

    public void setUpdate_time_v3(String update_time_v3) {
        this.update_time_v3 = update_time_v3;
    }

    public String getUpdateinfo() {
        return updateinfo;
    }

    public void setUpdateinfo(String updateinfo) {
        this.updateinfo = updateinfo;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getNew_icon_url() {
        return new_icon_url;
    }

    public void setNew_icon_url(String new_icon_url) {
        this.new_icon_url = new_icon_url;
    }

    public String getPoster_v3() {
        return poster_v3;
    }

    public void setPoster_v3(String poster_v3) {
        this.poster_v3 = poster_v3;
    }

    public String getCategory_v3() {
        return category_v3;
    }

    public void setCategory_v3(String category_v3) {
        this.category_v3 = category_v3;
    }

    public String getPublisher_v3() {
        return publisher_v3;
    }

    public void setPublisher_v3(String publisher_v3) {
        this.publisher_v3 = publisher_v3;
    }

    public String getScore_v3() {
        return score_v3;
    }

    public void setScore_v3(String score_v3) {
        this.score_v3 = score_v3;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public String getDiscount_before() {
        return discount_before;
    }

    public void setDiscount_before(String discount_before) {
        this.discount_before = discount_before;
    }

    public String getDiscount_after() {
        return discount_after;
    }

    public void setDiscount_after(String discount_after) {
        this.discount_after = discount_after;
    }

    /**
     * Returns 0 when the JSON carried no price.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency_display() {
        return currency_display;
    }

    public void setCurrency_display(String currency_display) {
        this.currency_display = currency_display;
    }

    /**
     * List getters return the stored list itself, so a caller that changes it changes this object;
     * the setters likewise keep the list they are given.
     */
    public List<Integer> getControl() {
        return control;
    }

    public void setControl(List<Integer> control) {
        this.control = control;
    }

    public List<String> getMark() {
        return mark;
    }

    public void setMark(List<String> mark) {
        this.mark = mark;
    }

    public List<String> getPui() {
        return pui;
    }

    public void setPui(List<String> pui) {
        this.pui = pui;
    }

    public List<String> getDevice() {
        return device;
    }

    public void setDevice(List<String> device) {
        this.device = device;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    /**
     * Declared as List<?> though the field holds strings, so callers get elements typed as Object
     * and must cast to String; the setter still takes List<String>.
     */
    public List<?> getVideo_path() {
        return video_path;
    }

    public void setVideo_path(List<String> video_path) {
        this.video_path = video_path;
    }

    /**
     * Same List<?> return type as getVideo_path, over a field of strings.
     */
    public List<?> getVideo_img() {
        return video_img;
    }

    public void setVideo_img(List<String> video_img) {
        this.video_img = video_img;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    /**
     * Prints every field in declaration order. String fields are wrapped in single quotes, so an
     * unset one shows as 'null'; the package field is labelled packageX, and lists print through
     * their own toString, for example control=[1, 2].
     */
    @Override
    public String toString() {
        return "StoreAppDetail{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", app_name='" + app_name + '\'' +
                ", app_info='" + app_info + '\'' +
                ", introduce='" + introduce + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", score='" + score + '\'' +
                ", packageX='" + packageX + '\'' +
                ", download=" + download +
                ", vr=" + vr +
                ", weight=" + weight +
                ", obb_path='" + obb_path + '\'' +
                ", obb_md5='" + obb_md5 + '\'' +
                ", obb_url='" + obb_url + '\'' +
                ", obb_name='" + obb_name + '\'' +
                ", download_url='" + download_url + '\'' +
                ", apk_md5='" + apk_md5 + '\'' +
                ", version_code='" + version_code + '\'' +
                ", version_name='" + version_name + '\'' +
                ", size='" + size + '\'' +
                ", apk_size='" + apk_size + '\'' +
                ", obb_size=" + obb_size +
                ", update_time=" + update_time +
                ", update_time_v3='" + update_time_v3 + '\'' +
                ", updateinfo='" + updateinfo + '\'' +
                ", company_name='" + company_name + '\'' +
                ", poster='" + poster + '\'' +
                ", new_icon_url='" + new_icon_url + '\'' +
                ", poster_v3='" + poster_v3 + '\'' +
                ", category_v3='" + category_v3 + '\'' +
                ", publisher_v3='" + publisher_v3 + '\'' +
                ", score_v3='" + score_v3 + '\'' +
                ", type=" + type +
                ", pay=" + pay +
                ", discount_before='" + discount_before + '\'' +
                ", discount_after='" + discount_after + '\'' +
                ", price=" + price +
                ", currency='" + currency + '\'' +
                ", currency_display='" + currency_display + '\'' +
                ", control=" + control +
                ", mark=" + mark +
                ", pui=" + pui +
                ", device=" + device +
                ", image=" + image +
                ", video_path=" + video_path +
                ", video_img=" + video_img +
                ", category=" + category +
                '}';
    }
}
