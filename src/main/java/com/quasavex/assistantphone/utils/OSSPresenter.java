package com.quasavex.assistantphone.utils;

import com.blankj.utilcode.util.LogUtils;
import com.quasavex.assistantphone.bean.ArticleDetailFileUpdateCallbackBean;
import com.quasavex.assistantphone.bean.FileUpdateCallbackBean;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Uploads a chosen picture (type 0) or video (type 1) and tells the page on the EventBus once it is
 * in the store: a FileUpdateCallbackBean for a post, an ArticleDetailFileUpdateCallbackBean (with the
 * comment kind) for a comment. The stored name is the given name plus the file's extension.
 */
public class OSSPresenter {
    private final OSSUtil ossUtil;

    public OSSPresenter(OSSUtil ossUtil) {
        this.ossUtil = ossUtil;
    }

    public void asyncUploadFile(String name, String path, int type) {
        final FileUpdateCallbackBean bean = new FileUpdateCallbackBean();
        bean.setFileName(objectKey(name, path));
        bean.setType(type);
        ossUtil.putObject(bean.getFileName(), path, new Uploaded(bean));
    }

    public void asyncUploadFileForArticle(String name, String path, int type, int commentType) {
        final ArticleDetailFileUpdateCallbackBean bean = new ArticleDetailFileUpdateCallbackBean();
        bean.setFileName(objectKey(name, path));
        bean.setType(type);
        bean.setCommentType(commentType);
        ossUtil.putObject(bean.getFileName(), path, new Uploaded(bean));
    }

    private static String objectKey(String name, String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? name + path.substring(dot) : name;
    }

    private static class Uploaded implements Callback {
        private final Object event;

        Uploaded(Object event) {
            this.event = event;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            LogUtils.e("oss upload failed: " + e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) {
            response.close();
            if (response.isSuccessful()) {
                EventBus.getDefault().post(event);
            } else {
                LogUtils.e("oss upload failed: " + response.code());
            }
        }
    }
}
