package app.counter.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The result page's configuration: the guide bar under the result.
 */
public class ConfigModel implements ModelMarker, Serializable {
    public ArrayList<GuideBarItem> guide_bar = new ArrayList<>();
    public String title = "";
    public String button_text = "";
    public String button_text_after_open = "";
    public LinkedHashMap<String, String> protocol_group_names = new LinkedHashMap<>();

    public static class GuideBarItem implements ModelMarker, Serializable {
        public String title = "";
        public String msg = "";
    }
}
