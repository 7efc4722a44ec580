// Stand-in for Umeng share's mini program media (not served): the web page, title, text, thumbnail, owner and page path of one mini program card.
package com.umeng.socialize.media;

public class UMMin {
    public final String webUrl;
    public String title;
    public String description;
    public UMImage thumb;
    public String userName;
    public String path;

    public UMMin(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
