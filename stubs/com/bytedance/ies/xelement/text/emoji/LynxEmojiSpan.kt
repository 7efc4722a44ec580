// Stand-in for the element library's emoji span: an emoji image in input text.
package com.bytedance.ies.xelement.text.emoji

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class LynxEmojiSpan(drawable: Drawable) : ImageSpan(drawable)
