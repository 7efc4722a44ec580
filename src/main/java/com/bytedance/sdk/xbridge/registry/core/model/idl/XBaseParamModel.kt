/*
 * Marks models that carry bridge call parameters and adds nothing to XBaseModel.
 */
package com.bytedance.sdk.xbridge.registry.core.model.idl

import androidx.annotation.Keep

@Keep
interface XBaseParamModel : XBaseModel
