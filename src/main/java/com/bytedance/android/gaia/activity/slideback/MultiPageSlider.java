/*
 * Holds a stack of page views inside one activity, so a slide goes back through those pages before
 * finishing it. peek supplies the snapshot, and pop drops the top page and tells the listener.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.view.View;

import java.util.Stack;

public class MultiPageSlider {
   private Listener listener;
   private Stack<View> stack = new Stack();

   public MultiPageSlider() {
   }

   public void clear() {
      this.stack.clear();
   }

   public boolean isMultiPage(View view) {
      // Stack.search gives a 1-based position from the top, or -1 when the view is absent, so this
      // holds for any view in the stack.
      return this.stack.search(view) >= 1;
   }

   public View peek() {
      return this.stack.empty() ? null : (View)this.stack.peek();
   }

   public View pop() {
      if (this.stack.empty()) {
         return null;
      } else {
         View view = (View)this.stack.pop();
         if (view != null && this.listener != null) {
            this.listener.onPop(view);
         }

         return view;
      }
   }

   public void push(View view) {
      this.stack.push(view);
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   public interface Listener {
      void onPop(View view);
   }
}
