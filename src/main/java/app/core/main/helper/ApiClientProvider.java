package app.core.main.helper;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runs a debug action on the page's activity. */
public final class ApiClientProvider {
    private ApiClientProvider() {
    }

    public static void launchWith(FragmentActivity activity, Function1<? super FragmentActivity, Unit> action) {
        action.invoke(activity);
    }
}
