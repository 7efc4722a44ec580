package com.quasavex.assistantphone.base.bean.v2;

import java.util.List;

/**
 * A new comment: the post or comment it answers, its text and its images.
 */
public class CreateCommentParamBean {
    private CommentBean comment;

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public static class CommentBean {
        private int item_type;
        private String item_id;
        private String content;
        private List<RecListBean> rec_list;

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setRec_list(List<RecListBean> rec_list) {
            this.rec_list = rec_list;
        }

        /** An attachment of the comment; file type 2 is an image. */
        public static class RecListBean {
            private int file_type;
            private ImageBean image;

            public void setFile_type(int file_type) {
                this.file_type = file_type;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }

            public static class ImageBean {
                private String url;

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
