package com.bytedance.mediachooser.gallery.alubm

import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.album.check.AlbumCustomCheckManager

/**
 * 앨범 미디어 구독자
 * 특징: 미디어 정보 로드는 하위 스레드에서 완료되고, postMediaList로 미디어 정보를 메인 스레드에 전달하기 위한 것이므로 이 인터페이스의 기능은 메인 스레드에서 사용됩니다.
 */
interface AlbumSubscriber {
    /**
     * 각 미디어 정보가 유효한지 검사합니다. 검사하기 전에 미디어 정보를 로드해야 합니다.
     *
     * @return AlbumCustomCheckManager임
     */
    fun getAlbumCustomCheckManager(): AlbumCustomCheckManager

    /**
     * 각 영역의 미디어 정보를 로드합니다.
     *
     * @param mediaList 현재 미디어 정보 목록입니다.
     * @param endFlag 다음 블록이 없으면 true 로 로드합니다.
     */
    fun onMediaBlockLoaded(
        mediaList: List<AlbumHelper.MediaInfo>,
        endFlag: Boolean
    )

    /**
     * 이미지, 비디오, 모두 포함된 앨범 목록을 가져옵니다
     *
     * @param bucketList 앨범 목록입니다. (미디어 정보는 포함되어 있지 않습니다.)
     */
    fun onBucketLoaded(bucketList: List<AlbumHelper.BucketInfo>)

    /**
     * 캐시 데이터 로드
     *
     * @param mediaList 캐시 매체 정보 목록
     */
    fun onCacheLoaded(mediaList: List<AlbumHelper.MediaInfo>)
}
