package app.counter.bean;

import java.io.Serializable;
import java.util.ArrayList;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The result page's configuration: the guide bar under the result.
 */
public class ConfigModel implements ModelMarker, Serializable {
    public ArrayList<GuideBarItem> guide_bar = new ArrayList<>();

    public static class GuideBarItem implements ModelMarker, Serializable {
        public String title = "";
        public String msg = "";
    }
}
