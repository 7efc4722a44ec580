package com.bytedance.sdk.account.bus.util

object AccountBusUtils {


    /*
        return:
        0 -> version1 == version2
        positive -> version1 > version2
        negative -> version1 < version2
            */
    @JvmStatic
    fun compareVersion(version1: String?, version2: String?): Int {
        // Both flags default to 0.
        return compareVersion(version1, 0, version2, 0)
    }

    /*
          return:
          0 -> version1 == version2
          positive -> version1 > version2
          negative -> version1 < version2
    */
    @JvmStatic
    fun compareVersion(version1: String?, flag1: Int, version2: String?, flag2: Int): Int {
        // The sign of the result follows Version.compareTo, so null or malformed input behaves
        // however Version treats it.
        val ret: Int = Version(version1, flag1).compareTo(Version(version2, flag2))
        return ret
    }
}
