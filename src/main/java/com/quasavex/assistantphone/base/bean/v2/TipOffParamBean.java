/*
 * Describes the JSON body of a tip-off request, which BbsService.tipOffCreate posts along with an
 * app_id query parameter. Gson maps each field through its @SerializedName key, so the Java names
 * can change but the keys must stay as the server expects. The tree is one "tipoff" object holding
 * the text, the target item and a list of attachments. Each attachment carries an image, link or
 * video sub-object. Callers build the tree with the setters, and the classes only hold data, with
 * no checks or defaults beyond Java's.
 */
package com.quasavex.assistantphone.base.bean.v2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TipOffParamBean {

    /**
     * Everything sits under the single "tipoff" key, so if this stays null the posted body carries
     * no report data at all.
     */
    @SerializedName("tipoff")
    private TipoffBean tipoff;

    public TipoffBean getTipoff() {
        return tipoff;
    }

    public void setTipoff(TipoffBean tipoff) {
        this.tipoff = tipoff;
    }

    public static class TipoffBean {

        @SerializedName("content")
        private String content;
        @SerializedName("item_id")
        private String itemId;
        /**
         * itemType and tipoffType are primitives, so they are never absent from the serialized
         * JSON: an unset value goes out as 0, which reads the same as an explicit 0.
         */
        @SerializedName("item_type")
        private int itemType;
        @SerializedName("tipoff_type")
        private int tipoffType;
        /**
         * Holds the attachments in order; a null list and an empty list are distinct states here,
         * and neither is rejected by this class.
         */
        @SerializedName("rec_list")
        private List<RecListBean> recList;

        public String getContent() {
            return content;
        }

        public String getItemId() {
            return itemId;
        }

        public int getItemType() {
            return itemType;
        }

        /**
         * Returns the stored list itself, so adding to it changes this bean's payload.
         */
        public List<RecListBean> getRecList() {
            return recList;
        }

        public int getTipoffType() {
            return tipoffType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Keeps the caller's list by reference, so the caller's later edits show up when the bean
         * is serialized.
         */
        public void setRecList(List<RecListBean> recList) {
            this.recList = recList;
        }

        public void setTipoffType(int tipoffType) {
            this.tipoffType = tipoffType;
        }

        /**
         * One attachment entry. image, link and video are separate nullable fields, and nothing in
         * this class ties them to fileType, so the caller decides which ones to fill.
         */
        public static class RecListBean {

            @SerializedName("file_type")
            private int fileType;
            @SerializedName("image")
            private ImageBean image;
            @SerializedName("link")
            private LinkBean link;
            @SerializedName("video")
            private VideoBean video;

            public int getFileType() {
                return fileType;
            }

            public ImageBean getImage() {
                return image;
            }

            public LinkBean getLink() {
                return link;
            }

            public VideoBean getVideo() {
                return video;
            }

            public void setFileType(int fileType) {
                this.fileType = fileType;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }

            public void setLink(LinkBean link) {
                this.link = link;
            }

            public void setVideo(VideoBean video) {
                this.video = video;
            }

            public static class ImageBean {

                @SerializedName("key")
                private String key;
                @SerializedName("url")
                private String url;

                public String getKey() {
                    return key;
                }

                public String getUrl() {
                    return url;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            public static class LinkBean {

                @SerializedName("name")
                private String name;
                /**
                 * size is a long, so a value past the int range, such as 3000000000, fits without
                 * overflow.
                 */
                @SerializedName("size")
                private long size;
                @SerializedName("url")
                private String url;

                public String getName() {
                    return name;
                }

                public long getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSize(long size) {
                    this.size = size;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            public static class VideoBean {

                /**
                 * duration is a double, so a fractional value such as 12.5 is kept as is rather
                 * than rounded.
                 */
                @SerializedName("duration")
                private double duration;
                @SerializedName("key")
                private String key;

                public double getDuration() {
                    return duration;
                }

                public String getKey() {
                    return key;
                }

                public void setDuration(double duration) {
                    this.duration = duration;
                }

                public void setKey(String key) {
                    this.key = key;
                }
            }
        }
    }
}
