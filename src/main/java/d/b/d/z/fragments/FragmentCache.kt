/*
 * Keeps a mutable map holding at most one fragment per main tab; storing a tab again replaces its
 * fragment.
 */
package d.b.d.z.fragments

import androidx.fragment.app.Fragment
import app.nav.tab.MainTab

/**
 * MainTab 对应的 Fragment。
 */
class FragmentCache {
    val fragments = mutableMapOf<MainTab, Fragment>()
}
