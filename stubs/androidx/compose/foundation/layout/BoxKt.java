// Stand-in for Compose foundation's Box (not served): the box measure policy, remembered in the composition while
// its alignment and constraint flag stay the same.
package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class BoxKt {
    private BoxKt() {
    }

    public static MeasurePolicy rememberBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints, Composer composer, int changed) {
        boolean inputsChanged = composer.changed(alignment) | composer.changed(propagateMinConstraints);
        Object policy = composer.rememberedValue();
        if (inputsChanged || policy == Composer.Companion.getEmpty()) {
            policy = new BoxMeasurePolicy(alignment, propagateMinConstraints);
            composer.updateRememberedValue(policy);
        }
        return (MeasurePolicy) policy;
    }

    static final class BoxMeasurePolicy implements MeasurePolicy {
        final Alignment alignment;
        final boolean propagateMinConstraints;

        BoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
            this.alignment = alignment;
            this.propagateMinConstraints = propagateMinConstraints;
        }
    }
}
