package app.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click action of a loading cover: takes the tap so nothing under the cover gets it.
 */
public final class LoadingClickListener implements Function1<View, Unit> {
    public static final LoadingClickListener INSTANCE = new LoadingClickListener();

    @Override
    public Unit invoke(View view) {
        return Unit.INSTANCE;
    }
}
