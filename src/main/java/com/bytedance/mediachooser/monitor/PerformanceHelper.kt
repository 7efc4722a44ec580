/*
 * Top-level hooks for image events, where the show event is gated by sampling.
 */
package com.bytedance.mediachooser.monitor

import android.net.Uri

import com.bytedance.mediachooser.settings.MediaChooserEnvironment
import com.bytedance.ugc.publishmediamodel.Image

fun onImgSetEvent(curTab:String, uri: Uri, timestamp: Long, position: Int, count: Int, type: Int, width:Int, height:Int, quality:Int = 0){
    // Clock millis mod 100 gives 0 to 99; with the percent at 10, only 0 to 9 pass, about one call
    // in ten.
    val rnd = System.currentTimeMillis() % 100
    if(rnd < MediaChooserEnvironment.MC_IMG_SHOW_PERCENT) {

    }
}
fun onPreviewImgLoadEvent(position: Int, image: Image?, timestamp: Long, type: Int, count: Int){

}
