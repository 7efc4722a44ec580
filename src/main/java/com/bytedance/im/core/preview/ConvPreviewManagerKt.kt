/*
 * Delay in milliseconds between the preview poll runs that ConvPreviewManager schedules.
 */
@file:JvmName("ConvPreviewManagerKt")

package com.bytedance.im.core.preview

var MSG_QUERY_INTERVAL = 10 * 1000L
