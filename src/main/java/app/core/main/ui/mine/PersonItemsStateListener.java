package app.core.main.ui.mine;

import com.quasavex.assistant.settings.bean.MineItem;
import com.quasavex.assistantphone.adapter.NewPersonItemsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.core.main.state.ItemStateObservable;

/** Shows the menu items the settings give in the My page's list. */
public class PersonItemsStateListener implements ItemStateObservable.Listener {
    public final NewPersonItemsAdapter adapter;

    public PersonItemsStateListener(NewPersonItemsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStateChanged(List<MineItem> state) {
        adapter.setNewData(new ArrayList<Object>(state));
    }
}
