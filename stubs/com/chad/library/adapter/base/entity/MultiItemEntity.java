// Stand-in for BRVAH 2.x (RecyclerView adapter library, not served): an item that tells its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
