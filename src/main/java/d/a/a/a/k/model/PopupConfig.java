/*
 * Model with a single pageHeight field defaulting to 470.
 */
package d.a.a.a.k.model;

import galtanor.bridge.annotation.field.ModelMarker;

public class PopupConfig implements ModelMarker {
    public int pageHeight = 470;
}
