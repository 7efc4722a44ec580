/*
 * Listens for album selection from NewLocalAlbumFragment and shows the chosen album name as the
 * text of the given TabButton.
 */
package com.bytedance.mediachooser.gallery

import com.bytedance.mediachooser.gallery.localalbum.NewLocalAlbumFragment
import com.bytedance.mediachooser.tab.TabButton

class MainMediaFragmentGetChooseImageDelegateClosure(val tabButton: TabButton) : NewLocalAlbumFragment.OnAlbumSelectListener{

    override fun onAlbumSelect(selectName: String) {
        tabButton.setText(selectName)
    }
}
