// Stand-in for the accompanist DrawablePainter (a Compose painter, not served here): keeps the invalidation counter that its drawable callback bumps.
package com.google.accompanist.drawablepainter;

public class DrawablePainter {
    /** Counts the drawable's invalidations; a change means the painter must draw again. */
    public static final class Tick {
        public int value;
    }

    public final Tick b_3 = new Tick();
}
