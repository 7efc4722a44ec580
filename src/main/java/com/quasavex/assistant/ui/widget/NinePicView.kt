/*
 * A layout of picture cards merged in from XML. After inflation, it collects its direct CardView
 * children in child order. setImageUrls stores the url list, shows one card per url up to the card
 * count, and hides the rest. Each shown card loads its url into its first child, if that child is
 * an ImageView, and gets a NinePicClickListener holding this view and the card's index.
 */
package com.quasavex.assistant.ui.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.loading.NinePicClickListener
import com.quasavex.assistantphone.R

class NinePicView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    companion object {
        const val NO_POSITION = 0
    }

    interface OnItemClickListener {
        /**
         * When an item is clicked.
         */
        fun onItemClick(position: Int, texts: List<String>)
    }

    /**
     * Holds every url from the last setImageUrls call, including urls beyond the number of cards.
     */
    val texts = mutableListOf<String>()
    var childImageView = mutableListOf<CardView>()
    var onItemClickListener: OnItemClickListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.nine_picview_inflate_merge, this)
        // Children from the merge layout are appended after any declared in XML, and all of them
        // are scanned.
        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            if (childView is CardView) {
                childImageView.add(childView)
            }
        }
    }

    /** Shows the first urls in the picture cards (one per card, the rest hidden); a tap opens that one. */
    fun setImageUrls(urls: List<String>) {
        texts.clear()
        texts.addAll(urls)
        // Hidden cards keep their old image and click listener, because only the visible cards are
        // updated.
        childImageView.forEachIndexed { index, card ->
            card.visibility = if (index < urls.size) VISIBLE else GONE
            if (index < urls.size) {
                (card.getChildAt(0) as? ImageView)?.setImageURI(Uri.parse(urls[index]))
                card.setOnClickListener(NinePicClickListener(this, index))
            }
        }
    }
}
