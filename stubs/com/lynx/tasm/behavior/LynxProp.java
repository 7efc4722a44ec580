// Stand-in for the Lynx engine's property annotation of a UI setter.
package com.lynx.tasm.behavior;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LynxProp {
    String name();
}
