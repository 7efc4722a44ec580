// Stand-in for the pay SDK's discount model (older form): one discount of a pre-trade answer.
package com.android.ttcjpaysdk.thirdparty.data;

import java.io.Serializable;
import galtanor.bridge.annotation.field.ModelMarker;

public class CJPayDiscount implements ModelMarker, Serializable {
}
