/*
 * Share data used as the QR code data of PayParams. It holds the image, data, logo, theme color, a
 * share switch and a description, plus ShareImage texts for the payee, user name and validity.
 */
package app.cashdesk.model;

import galtanor.bridge.annotation.field.ModelMarker;

public class ShareInfo implements ModelMarker {
    public String image_url = "";
    public String data = "";
    public String logo = "";
    public String theme_color = "";
    public boolean share_image_switch = false;
    public String share_desc = "";
    public ShareImage share_image = new ShareImage();

    public static class ShareImage implements ModelMarker {
        public String payee_name = "";
        public String username_desc = "";
        public String validity_desc = "";
    }
}
