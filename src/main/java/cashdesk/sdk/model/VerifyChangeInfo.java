/*
 * The verification change type to use for the user.
 */
package cashdesk.sdk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * c端更换验证方式信息
 */
public class VerifyChangeInfo implements ModelMarker, Serializable {
    public String verify_change_type = "";
}
