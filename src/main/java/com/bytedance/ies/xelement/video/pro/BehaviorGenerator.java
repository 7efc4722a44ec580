/*
 * Registers one Lynx behavior under the tag "x-video-pro" whose createUI builds a LynxVideoUI for
 * the given context; each call to getBehaviors returns a new list holding that single behavior.
 */
package com.bytedance.ies.xelement.video.pro;

import androidx.annotation.Keep;

import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
  public static List<Behavior> getBehaviors() {
    ArrayList<Behavior> behaviors = new ArrayList<Behavior>();

    behaviors.add(new Behavior("x-video-pro",false,false){
      @Override
      public LynxUI createUI(LynxContext context) {
        return new LynxVideoUI(context);
      }
    });
    return behaviors;
  }
}
