/*
 * Registers the viewpager, foldview and tabbar custom elements with Lynx. It returns a list of 21
 * Behavior objects, and each one pairs a tag name with an anonymous createUI factory. Several tags
 * share one UI class: plain, -pro and sometimes -ng names build the same type, so renaming or
 * dropping a tag changes only which markup names resolve. Every Behavior gets the same two flags,
 * false and true. Each factory builds a new UI bound to the supplied LynxContext, so no UI
 * instance is shared between elements.
 */
package com.bytedance.ies.xelement.viewpager.childitem;

import androidx.annotation.Keep;

import com.bytedance.ies.xelement.viewpager.LynxFoldView;
import com.bytedance.ies.xelement.viewpager.LynxTabBarView;
import com.bytedance.ies.xelement.viewpager.LynxViewPager;
import com.bytedance.ies.xelement.viewpager.foldview.LynxFoldViewNG;
import com.bytedance.ies.xelement.viewpager.viewpager.LynxViewPagerNG;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class.
 */
@Keep
public class BehaviorGenerator {
  /**
   * A fresh ArrayList is built on every call, so callers may add or remove entries without
   * affecting later calls. Entries appear in insertion order.
   */
  public static List<Behavior> getBehaviors() {
    List<Behavior> behaviors = new ArrayList<>();
      // x-viewpager-item-pro, x-viewpager-item and x-viewpager-item-ng all create
      // LynxViewpagerItem. Unlike the pager itself, the -ng item has no separate class.
      behaviors.add(new Behavior("x-viewpager-item-pro", false, true) {
        @Override
        public LynxUI createUI(LynxContext context) {
            return new LynxViewpagerItem(context);
        }
      });
        behaviors.add(new Behavior("x-viewpager-item", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxViewpagerItem(context);
            }
        });
        behaviors.add(new Behavior("x-viewpager-item-ng", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxViewpagerItem(context);
            }
        });
        // Only the -ng foldview gets LynxFoldViewNG; x-foldview and x-foldview-pro below both use
        // LynxFoldView.
        behaviors.add(new Behavior("x-foldview-ng", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxFoldViewNG(context);
            }
        });
        // Slot tags exist only in -ng form; the drag variant is registered further down and builds
        // LynxFoldSlotDrag.
        behaviors.add(new Behavior("x-foldview-slot-ng", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxFoldSlot(context);
            }
        });
        behaviors.add(new Behavior("x-foldview", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxFoldView(context);
            }
        });
        behaviors.add(new Behavior("x-foldview-pro", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxFoldView(context);
            }
        });
        // All three toolbar tags (plain, -pro and -ng) map to LynxFoldToolbar. The three header
        // tags that follow share LynxFoldHeader in the same way.
        behaviors.add(new Behavior("x-foldview-toolbar", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxFoldToolbar(context);
            }
        });
        behaviors.add(new Behavior("x-foldview-toolbar-pro", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxFoldToolbar(context);
            }
        });
        behaviors.add(new Behavior("x-foldview-toolbar-ng", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxFoldToolbar(context);
            }
        });
        behaviors.add(new Behavior("x-foldview-header", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxFoldHeader(context);
            }
        });

        behaviors.add(new Behavior("x-foldview-header-pro", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxFoldHeader(context);
            }
        });

        behaviors.add(new Behavior("x-foldview-header-ng", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxFoldHeader(context);
            }
        });

        // Tabbar items have only plain and -pro names; neither they nor x-tabbar get an -ng tag.
        behaviors.add(new Behavior("x-tabbar-item", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxTabbarItem(context);
            }
        });

        behaviors.add(new Behavior("x-tabbar-item-pro", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxTabbarItem(context);
            }
        });
        // x-viewpager and x-viewpager-pro share LynxViewPager, while x-viewpager-ng has its own
        // entry that builds LynxViewPagerNG.
        behaviors.add(new Behavior("x-viewpager", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxViewPager(context);
            }
        });
        behaviors.add(new Behavior("x-viewpager-pro", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxViewPager(context);
            }
        });
        behaviors.add(new Behavior("x-foldview-slot-drag-ng", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxFoldSlotDrag(context);
            }
        });
        behaviors.add(new Behavior("x-viewpager-ng", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxViewPagerNG(context);
            }
        });
        behaviors.add(new Behavior("x-tabbar", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxTabBarView(context);
            }
        });
        behaviors.add(new Behavior("x-tabbar-pro", false, true) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxTabBarView(context);
            }
        });
    return behaviors;
  }
}
