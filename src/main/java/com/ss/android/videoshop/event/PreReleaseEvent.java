/*
 * Layer event with code 115 that carries one PlayEntity, fixed at construction and exposed
 * read-only through its getter.
 */
package com.ss.android.videoshop.event;

import com.ss.android.videoshop.entity.PlayEntity;

public class PreReleaseEvent extends CommonLayerEvent {
    private PlayEntity playEntity;

    public PreReleaseEvent(PlayEntity playEntity) {
        super(115);
        this.playEntity = playEntity;
    }

    public PlayEntity getPlayEntity() {
        return playEntity;
    }
}
