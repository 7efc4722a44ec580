package cashdesk.sdk.model;

import java.io.Serializable;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * How a face check is to run: its scene and the channel that verifies.
 */
public class FaceVerifyInfo implements ModelMarker, Serializable {
    public String face_scene = "";
    public String verify_channel = "";
    // How the face check is offered (its dialog style and button) and whether its agreement is skipped.
    public String show_style = "";
    public String button_desc = "";
    public boolean skip_check_agreement = false;
}
