package com.quasavex.assistantphone.widget;

/**
 * Options of a LoadingFrame; the event pages pass none and get the defaults.
 */
public class LoadingFrameConfig {
}
