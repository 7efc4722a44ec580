// Stand-in for Compose UI's ComposeUiNode (not served): a layout node and the setters the composer applies to it.
package androidx.compose.ui.node;

import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ComposeUiNode {
    Companion Companion = new Companion();

    void setMeasurePolicy(MeasurePolicy policy);

    void setDensity(Density density);

    void setLayoutDirection(LayoutDirection direction);

    void setViewConfiguration(ViewConfiguration configuration);

    final class Companion {
        private Companion() {
        }

        public Function2<ComposeUiNode, MeasurePolicy, Unit> getSetMeasurePolicy() {
            return (node, policy) -> { node.setMeasurePolicy(policy); return Unit.INSTANCE; };
        }

        public Function2<ComposeUiNode, Density, Unit> getSetDensity() {
            return (node, density) -> { node.setDensity(density); return Unit.INSTANCE; };
        }

        public Function2<ComposeUiNode, LayoutDirection, Unit> getSetLayoutDirection() {
            return (node, direction) -> { node.setLayoutDirection(direction); return Unit.INSTANCE; };
        }

        public Function2<ComposeUiNode, ViewConfiguration, Unit> getSetViewConfiguration() {
            return (node, configuration) -> { node.setViewConfiguration(configuration); return Unit.INSTANCE; };
        }
    }
}
