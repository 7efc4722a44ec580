/*
 * Declares an empty view holder subclass that keeps all the behaviour of GroupTypeViewHolder for
 * the normal counter list.
 */
package com.android.ttcjpaysdk.integrated.counter.normal.viewholder

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeViewHolder

class GroupTypeNormalViewHolder(itemView:View):GroupTypeViewHolder(itemView){

}
