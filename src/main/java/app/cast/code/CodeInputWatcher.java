package app.cast.code;

import com.quasavex.assistantphone.connect.widget.CodeInputLayout;

import java.util.HashMap;

import app.user.api.UserApiProvider;
import app.utils.AppUtilsKt;

/**
 * Input watcher for the code entry layout that keeps a reference to the delegate that owns it.
 * A complete code asks the server for its room; the room's listener comes from EntryFactory and
 * a failure is shown through CodeSubmitHandler.
 */
public final class CodeInputWatcher implements CodeInputLayout.CodeCompleteListener {
    public final CodeCastDelegate owner;

    public CodeInputWatcher(CodeCastDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(String code) {
        if (owner.getCasting()) {
            return;
        }
        owner.setCasting(true);
        owner.host.setLoading(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceAgent", "3");
        params.put("roomCode", code);
        UserApiProvider.getUserApi().joinRoom(AppUtilsKt.buildJsonBody(params))
                .enqueue(new JoinRoomCallback(new CodeSubmitHandler(owner), new EntryFactory(owner), NoOpAction.INSTANCE, (ApplicationHolder) owner.getUseCase()));
    }
}
