package com.bytedance.mediachooser.gallery.alubm

import com.bytedance.mediachooser.album.AlbumHelper

/**
 * Loaders check isValid before delivering, so delivery can stop once no one is listening.
 */
interface AlbumLoadCallback {
    /**
     * Callback개체가 유효한지 여부를 결정하여 여기서 유지하고 게시된 Callback개체가 여전히 사용할 수 있는지 확인하십시오.
     *
     * @return 구독자가 null이 아닌면 true이고, 그렇지 않으면 false입니다.
     */
    val isValid: Boolean

    /**
     * 로드된 미디어 정보를 리턴하려면 콜백을 시작하십시오.
     *
     * @param mediaInfo 로드된 미디어 정보입니다.
     */
    fun onMediaLoad(mediaInfo: AlbumHelper.MediaInfo)
}
