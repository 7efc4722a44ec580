package com.quasavex.assistantphone.ui;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.catcher.looper.LooperRunner;

/**
 * Robolectric drives the main looper from the test, so the crash catcher's nested main loop
 * (LooperRunner, posted once the user agrees) does not run there: it would block the test.
 */
@Implements(LooperRunner.class)
public class MainLoopShadow {
    @Implementation
    public void run() {
    }
}
