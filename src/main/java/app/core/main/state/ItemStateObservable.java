package app.core.main.state;

import com.bytedance.quasavex.toplayer.main.tabs.my.data.PersonItemsManager;
import com.quasavex.assistant.settings.bean.MineItem;

import java.util.ArrayList;
import java.util.List;

/** The My page's menu items as the settings last gave them, and the lists showing them. */
public final class ItemStateObservable {
    public List<MineItem> currentState = PersonItemsManager.INSTANCE.getNewItem();
    public final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onStateChanged(List<MineItem> state);
    }

    /** Keeps the new items and hands them to every listener. */
    public void update(List<MineItem> state) {
        currentState = state;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(state);
        }
    }

    public static final class Holder {
        public static final ItemStateObservable instance = new ItemStateObservable();
    }
}
