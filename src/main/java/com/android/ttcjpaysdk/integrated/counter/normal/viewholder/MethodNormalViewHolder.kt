/*
 * Declares an empty subclass of MethodViewHolder, so the normal counter uses the parent holder's
 * behaviour unchanged.
 */
package com.android.ttcjpaysdk.integrated.counter.normal.viewholder

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.viewholder.MethodViewHolder

class MethodNormalViewHolder(itemView:View):MethodViewHolder(itemView){

}
