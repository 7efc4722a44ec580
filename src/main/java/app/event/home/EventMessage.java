/*
 * Message object posted on an event bus, carrying a type code, optional text, an int extra and a
 * flag.
 */
package app.event.home;

public class EventMessage {
    /**
     * Values for type; MyActivityRefreshClickListener posts SHOW_HOME_LIST (2).
     */
    public static final int REFRESH_MY_LIST = 0;
    public static final int REFRESH_HOME_LIST = 1;
    public static final int SHOW_HOME_LIST = 2;

    public boolean flag;
    public int type;
    public String message;
    public int extra;

    public EventMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }

    /**
     * With the two-argument constructor, extra stays 0 and flag stays false.
     */
    public EventMessage(int type, String message, int extra) {
        this.type = type;
        this.message = message;
        this.extra = extra;
    }

    public int getCode() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    /**
     * getSigned and setSigned read and write flag.
     */
    public boolean getSigned() {
        return flag;
    }

    public void setSigned(boolean signed) {
        flag = signed;
    }

    public int getValue() {
        return extra;
    }
}
