package app.event.home;

/**
 * Event bus message; type selects the action, and 2 is posted for a My Activity refresh.
 */
public class EventMessage {
    public boolean flag;
    public int type;
    public String message;
    public int extra;

    public EventMessage(int type, String message) {
        this.type = type;
        this.message = null;
    }

    public EventMessage(int type, String message, int extra) {
        this.type = type;
        this.message = message;
        this.extra = extra;
    }
}
