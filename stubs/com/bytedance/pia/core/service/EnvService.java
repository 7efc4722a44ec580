// Stand-in for the PIA SDK's environment service (the SDK's start-up is not here). Its initializer's
// state field is named `a` as the app's factories name it.
package com.bytedance.pia.core.service;

public class EnvService {
    public static class Initializer {
        public static int a;
    }
}
