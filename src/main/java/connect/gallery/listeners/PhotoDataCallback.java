/*
 * Handles the body of a successful photo page request for PhotoActivity. It logs and reports
 * success, then takes one of four paths: a null body, a destroyed activity, a page that parses to
 * null or to no results, or a page of files to show. Every path clears showLoadingDialog and
 * loading so the next request can start. Every path except the destroyed one tells the load
 * listener whether files arrived.
 */
package connect.gallery.listeners;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.quasavex.assistantphone.connect.bean.FilesBean;
import com.quasavex.assistantphone.connect.bean.SelectableFileBean;
import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import java.util.ArrayList;
import java.util.Objects;

import app.phone.gallery.cache.PhotoAlbumStats;
import app.utils.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PhotoDataCallback implements Function1<String, Unit> {
    public final PhotoActivity activity;
    public final int page;

    public PhotoDataCallback(PhotoActivity act, int page) {
        this.activity = act;
        this.page = page;
    }

    @Override
    public Unit invoke(String str) {
        PhotoActivity act = this.activity;
        int reqPage = this.page;
        Objects.requireNonNull(act);
        String tag = PhotoActivity.TAG;
        Logger.i(tag, "onSuccess " + str + " page : " + reqPage);
        PhotoAlbumStats.INSTANCE.report(act.deviceSn, "success", 0);
        // A null body hides the global loading indicator, stops the refresh indicator and
        // resets the loading flags.
        if (str == null) {
            GlobalUIManager.hideLoading();
            // loadListener must be a PhotoActivityCallback, because each path that uses it casts
            // it to that type.
            PhotoActivity.PhotoLoadListener loadListener = act.loadListener;
            if (loadListener != null) {
                ((PhotoActivityCallback) loadListener).onFinished(false);
            }

            act.showLoadingDialog = false;
            act.loading = false;
        } else if (act.isDestroyed()) {
            Logger.e(tag, "PhotoActivity.requestData(): activity destroyed");
            act.showLoadingDialog = false;
            act.loading = false;
        } else {
            GlobalUIManager.hideLoading();
            FilesBean photoResp = (FilesBean) AppUtilsKt.parseJson(str, FilesBean.class);
            if (photoResp == null || photoResp.getResult().isEmpty()) {
                // An empty first page means the gallery is empty, so old entries are dropped and
                // the empty state is shown. An empty later page only ends the load-more indicator.
                if (reqPage == 0) {
                    act.fileList.clear();
                    act.showEmptyState(0);
                    act.showContent(false);
                } else {
                    SwipeRefreshLayout swipeRefreshLayout = act.swipeRefreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.finishLoadMore(0, false, false);
                    }
                }

                PhotoActivity.PhotoLoadListener loadListener = act.loadListener;
                if (loadListener != null) {
                    ((PhotoActivityCallback) loadListener).onFinished(false);
                }

                act.showLoadingDialog = false;
                act.loading = false;
            } else {
                ArrayList<SelectableFileBean> photos = photoResp.getResult();
                // Page 0 replaces the list; any later page is appended to it.
                if (reqPage == 0) {
                    act.fileList.clear();
                }

                act.fileList.addAll(photos);
                act.photoAdapter.notifyDataSetChanged();
                // The end-of-data form is chosen from act.currentPage, not from the page this
                // callback was made for. For example, allSize 3 and currentPage 2 match, since 2
                // == 3 - 1.
                if (act.currentPage == photoResp.getAllSize() - 1) {
                    act.swipeRefreshLayout.finishLoadMore(0, true, true);
                } else {
                    act.swipeRefreshLayout.finishLoadMore(true);
                }

                act.showContent(true);
                PhotoActivity.PhotoLoadListener loadListener = act.loadListener;
                if (loadListener != null) {
                    ((PhotoActivityCallback) loadListener).onFinished(true);
                }

                act.showLoadingDialog = false;
                act.loading = false;
            }
        }

        return Unit.INSTANCE;
    }
}
