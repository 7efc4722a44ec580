/*
 * Declares three click callbacks: cancel, ok and album.
 */
package com.bytedance.mediachooser.baseui;

public interface OnClickActionListener {
    void onClickCancel();

    void onClickOk();

    void onAlbumClick();
}
