/*
 * Lists two page render types, each with a numeric code and a lowercase name.
 */
package app.cache.prefetch;

/**
 * 定义页面的渲染类型
 */
public enum PageRenderType {
    Lynx(0, "lynx"),
    Web(1, "web");

    public int value;
    public String desc;

    PageRenderType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
