/*
 * Serializable password token holding its type, token code, serial number and key, all null by
 * default.
 */
package app.cashdesk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

public class PwdToken  implements Serializable,ModelMarker{
    public String pwd_type;//密码类型
    public String token_code;//密码token
    public String serial_num;
    public String key;
}
