package galtanor.core.sdk.base.ui.info;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/** One agreement of a card: its name, the page it is read on and the group it is shown in. */
public class CardProtocolBean implements ModelMarker, Serializable {
    public String name = "";
    public String template_url = "";
    public String group = "";
}
