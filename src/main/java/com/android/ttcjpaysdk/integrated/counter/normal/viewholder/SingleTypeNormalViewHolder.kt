/*
 * Declares an empty view holder subclass that takes all of its behaviour from
 * SingleTypeViewHolder.
 */
package com.android.ttcjpaysdk.integrated.counter.normal.viewholder

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeViewHolder

class SingleTypeNormalViewHolder(itemView:View):SingleTypeViewHolder(itemView){

}
