package transfer.core;

public interface Listener {
}
