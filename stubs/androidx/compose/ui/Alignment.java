// Stand-in for Compose UI's Alignment (not served): a place inside a box, as horizontal and vertical bias (-1..1).
package androidx.compose.ui;

public interface Alignment {
    Companion Companion = new Companion();

    float getHorizontalBias();

    float getVerticalBias();

    final class Companion {
        private static final Alignment TopStart = new Alignment() {
            public float getHorizontalBias() { return -1f; }
            public float getVerticalBias() { return -1f; }
        };

        private Companion() {
        }

        public Alignment getTopStart() {
            return TopStart;
        }
    }
}
