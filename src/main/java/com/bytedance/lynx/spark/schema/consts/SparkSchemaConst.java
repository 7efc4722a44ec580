/*
 * Holds the string keys and fixed values that schema parameters are matched against, grouped into
 * nested classes by topic so callers refer to them as qualified constants. Most members are
 * compile-time constants. The exceptions are the Shape defaults, which are read from the
 * screen-size helper once, when Shape is first initialized. The Color getters are also exceptions:
 * they look up theme colors on each call and fall back to a fixed value if the lookup throws.
 */
package com.bytedance.lynx.spark.schema.consts;

import com.bytedance.lynx.spark.schema.util.ColorUtil;
import com.bytedance.lynx.spark.schema.util.ResUtil;
import com.quasavex.assistantphone.R;

public class SparkSchemaConst {
    public static final class Common {
        public static final String USE_SPARK = "use_spark";
        public static final String URL = "url";
        public static final String FALLBACK_URL = "fallback_url";
    }

    public static final class PopupInteraction {
        public static final String DRAG_HEIGHT_PERCENT = "drag_height_percent";
        public static final String DRAG_DOWN_THRESHOLD = "drag_down_threshold";
        public static final String DRAG_DOWN_CLOSE_THRESHOLD = "drag_down_close_threshold";
        public static final String PEEK_DOWN_CLOSE_THRESHOLD = "peek_down_close_threshold";

    }

    public static final class ContainerAction {
        public static final String DISABLE_BUILTIN = "disable_builtin";
        public static final String DISABLE_OFFLINE = "disable_offline";
    }

    public static final class Animation {
        public static final String NONE = "none";
        public static final String BOTTOM = "bottom";
        public static final String RIGHT = "right";
    }


    public static final class SUFFIX {
        public static final String SUFFIX_WIDTH = "width";
        public static final String SUFFIX_HEIGHT = "height";
        public static final String SUFFIX_PX = "px";
        public static final String SUFFIX_RPX = "rpx";
        public static final String SUFFIX_DARK = "dark";
        public static final String SUFFIX_LIGHT = "light";
        public static final String SUFFIX_PERCENT = "%";
    }

    public static final class ViewType {
        public static final String TYPE_POPUP = "popup";
        public static final String TYPE_CARD = "card";
        public static final String TYPE_PAGE = "page";
    }

    public static final class Value {
        public static final class Num {
            /**
             * -1 marks a value that was not supplied. It stays distinct from 0, which DEFAULT and
             * PLACE_HOLDER share, so a comparison against either of those two cannot tell them
             * apart.
             */
            public static final int UNDEFINED = -1;
            public static final int DEFAULT = 0;
            public static final int PLACE_HOLDER = 0;
        }

        public static final class Bool {
            /**
             * Booleans come in two forms: the strings "1" and "0" for values held as text, and the
             * ints 1 and 0 for values already parsed as numbers. A string "1" never equals
             * NUM_TRUE, so each form is checked against its own pair.
             */
            public static final String TRUE = "1";
            public static final String FALSE = "0";
            public static final int NUM_TRUE = 1;
            public static final int NUM_FALSE = 0;
        }

        public static final class Radius {
            public static final int DEFAULT_RADIUS = 8;
            public static final int NO_RADIUS = 0;
        }

        public static final class Shape {
            /**
             * These four static finals are evaluated once, when Shape is first accessed, so they
             * keep the screen size seen at that moment for the life of the class.
             */
            public static final int DEFAULT_BOTTOM_POPUP_WIDTH = ResUtil.getRealScreenWidth(null);
            public static final int DEFAULT_BOTTOM_POPUP_HEIGHT = ResUtil.getRealScreenHeight(null);
            /**
             * Ten percent of the real screen height, truncated by the int cast. A height of 2345
             * gives 234.5, which becomes 234. The drag-down threshold below uses the same formula,
             * so the two are equal.
             */
            public static final int DEFAULT_DRAG_UP_THRESHOLD = (int) ((ResUtil.getRealScreenHeight(null)) * (0.1f));
            public static final int DEFAULT_DRAG_DOWN_THRESHOLD = (int) ((ResUtil.getRealScreenHeight(null)) * (0.1f));

            public static final int DEFAULT_CENTER_POPUP_WIDTH = 300;
            public static final int DEFAULT_CENTER_POPUP_HEIGHT = 400;

        }

        public static final class KeyboardMode {
            public static final int ADJUST_NOTHING = 0;
            public static final int ADJUST_PAN = 1;
            public static final int ADJUST_RESIZE = 2;
        }

        public static final class Color {
            /**
             * 0 is the fully transparent ARGB value, and it is also what getBgPrimary and
             * getCardBgPrimary return when the resource lookup throws.
             */
            public static final int DEFAULT_COLOR = 0;

            public static int getBgPrimary() {
                try {
                    // The color is resolved on every call rather than cached. Any exception from
                    // the lookup is swallowed and yields 0.
                    return ColorUtil.getColor(R.color.SparkBGPrimary);
                } catch (Exception e) {
                    return 0;
                }
            }

            public static int getCardBgPrimary() {
                try {
                    return ColorUtil.getColor(R.color.SparkCardBGPrimary);
                } catch (Exception e) {
                    return 0;
                }
            }

            public static int getTextPrimary() {
                try {
                    return ColorUtil.getColor(R.color.SparkTextPrimary);
                } catch (Exception e) {
                    // Text falls back to opaque black, not 0, so a failed lookup still leaves
                    // visible text, whereas the two background getters fall back to transparent.
                    return android.graphics.Color.BLACK;
                }
            }
        }

        public static final class StatusFont {
            public static final String STATUS_FONT_MODE_DARK = "dark";
            public static final String STATUS_FONT_MODE_LIGHT = "light";
        }

        public static final class Gravity {
            public static final String GRAVITY_CENTER = "center";
            public static final String GRAVITY_BOTTOM = "bottom";
            public static final String GRAVITY_LEFT = "left";
            public static final String GRAVITY_RIGHT = "right";
            /**
             * START and END are values separate from LEFT and RIGHT, so code matching gravity
             * strings has six cases to handle.
             */
            public static final String GRAVITY_START = "start";
            public static final String GRAVITY_END = "end";
        }

        public static final class BavBtn {
            public static final String NAV_BTN_TYPE_COLLECT = "collect";
            public static final String NAV_BTN_TYPE_SHARE = "share";
            public static final String NAV_BTN_TYPE_REPORT = "report";
        }

        public static final class Orientation {
            public static final String ORIENTATION_PORTRAIT = "portrait";
            public static final String ORIENTATION_LANDSCAPE = "landscape";
            /**
             * AUTO is a third value beside the two fixed orientations, so a string that matches
             * neither portrait nor landscape is not automatically AUTO.
             */
            public static final String ORIENTATION_AUTO = "auto";
        }
    }
}
