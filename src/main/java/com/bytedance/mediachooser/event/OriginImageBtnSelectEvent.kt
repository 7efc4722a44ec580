/*
 * Carries whether the original-image button is checked, as the check flag.
 */
package com.bytedance.mediachooser.event

class OriginImageBtnSelectEvent(val check: Boolean)
