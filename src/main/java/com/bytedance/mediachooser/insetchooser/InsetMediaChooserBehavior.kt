/*
 * A bottom-sheet behavior typed to InsetMediaChooserView that only stores the view passed to init
 * and adds no sheet logic of its own.
 */
package com.bytedance.mediachooser.insetchooser

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.bottomsheet.BottomSheetBehavior

class InsetMediaChooserBehavior : BottomSheetBehavior<InsetMediaChooserView> {
    private var mediaChooserView: InsetMediaChooserView? = null

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun init(mediaChooserView : InsetMediaChooserView) {
        this.mediaChooserView = mediaChooserView
    }
}
