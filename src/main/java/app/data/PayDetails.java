package app.data;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/** The rows of a finished payment's details, as the trade query answers them. */
public class PayDetails implements ModelMarker, Serializable {

    /** One row: its name, its value, a colour type ("1" red) and, for a discount, its mark and short text. */
    public static class PayInfoItem implements ModelMarker, Serializable {
        public String name = "";
        public String desc = "";
        public String color_type = "";
        public String type_mark = "";
        public String half_screen_desc = "";
    }
}
