package com.bytedance.imc.resource.model

import java.util.HashMap

/**
 * 资源包的子图片信息
 *
 * @property assetId String? #子图片id
 * @property imageUrl String? #子图片链接
 * @property slogan String? #子图片文案
 * @property resourceId String? #所属资源id
 * @property navigateUrl String? #子图片跳转链接
 * @property assetName String? #子图片名称
 * @property customMap HashMap<String, Any?>? #子图片附加信息
 * @property actionTime Int #子图片被操作的次数
 */
class Asset {
    var assetId: String? = null
    var imageUrl: String? = null
    var slogan: String? = null
    var resourceId: String? = null
    var navigateUrl: String? = null
    var assetName: String? = null
    var customMap: HashMap<String, Any?>? = null
    /**
     * Counts how often this asset was acted on; reset to 0 for every asset of the resource
     * whenever the rotation order changes or the resource is re-initialised.
     */
    internal var actionTime = 0
}
