// Stand-in for the Spark container's popup sheet behaviour: heights and drag thresholds of a bottom sheet, and its
// state (3 expanded, 4 collapsed, 5 hidden).
package com.bytedance.hybrid.spark.anim

class BottomSheetBehavior {
    var peekHeight = 0
    var dragHeight = 0
    var dragUpThreshold = 0
    var dragDownThreshold = 0
    var dragDownCloseThreshold = 0
    var peekDownCloseThreshold = 0
    var skipCollapsed = false
    var isHideable = true
    var draggable = true
    var state = 4
}
