/*
 * Wraps one gesture event so that touch, pan, scale and rotate input all travel as a single type.
 * Each static factory builds a VEGesture and fills it with the matching Event subclass. Consumers
 * call getInternalEvent, read getEventType and cast to the subclass to read its public fields. The
 * event classes have private constructors, so code outside VEGesture can only create them through
 * these factories.
 */
package com.ss.android.vesdk.gesture;

public class VEGesture {
    public abstract static class Event {
        private EventType eventType;
        /**
         * Private, so only classes nested in VEGesture can extend Event; each subclass either
         * fixes the type it reports or forwards one from its caller.
         */
        private Event(EventType gestureType) {
            this.eventType = gestureType;
        }
        public EventType getEventType() {
            return eventType;
        }
    }

    public static class TouchEvent extends Event {
        public float x;
        public float y;
        private TouchEvent(float x, float y) {
            super(EventType.TOUCH);
            this.x = x;
            this.y = y;
        }
        /**
         * Lets subclasses report a type other than TOUCH, as PanEvent and TouchWithGestureEvent
         * do.
         */
        private TouchEvent(EventType type, float x, float y) {
            super(type);
            this.x = x;
            this.y = y;
        }
    }

    public static class TouchWithGestureEvent extends TouchEvent {
        public final GestureType gestureType;
        /**
         * The event type is the caller's choice, for example TOUCH_DOWN or CANCELLED, and nothing
         * here checks it against gestureType.
         */
        private TouchWithGestureEvent(EventType type, GestureType gestureType, float x, float y) {
            super(type, x, y);
            this.gestureType = gestureType;
        }
    }

    /**
     * Reports PAN yet is still a TouchEvent, so code that branches with instanceof must test for
     * PanEvent before TouchEvent.
     */
    public static class PanEvent extends TouchEvent {
        public float dx;
        public float dy;
        public float factor;
        private PanEvent(float x, float y, float dx, float dy, float factor) {
            super(EventType.PAN, x, y);
            this.dx = dx;
            this.dy = dy;
            this.factor = factor;
        }
    }

    public static class ScaleEvent extends Event {
        public float scale;
        public float factor;
        private ScaleEvent(float scale, float factor) {
            super(EventType.SCALE);
            this.scale = scale;
            this.factor = factor;
        }
    }

    public static class RotateEvent extends Event {
        public float rotation;
        public float factor;
        private RotateEvent(float rotation, float factor) {
            super(EventType.ROTATE);
            this.rotation = rotation;
            this.factor = factor;
        }
    }

    /**
     * Set only by the factories; a VEGesture made with the implicit public constructor keeps it
     * null, and getInternalEvent then returns null.
     */
    private Event mInternalEvent;

    public static VEGesture createTouchEvent(float x, float y) {
        VEGesture event = new VEGesture();
        event.mInternalEvent = new TouchEvent(x, y);
        return event;
    }

    public static VEGesture createTouchWithGestureEvent(EventType type, GestureType gestureType, float x, float y) {
        VEGesture event = new VEGesture();
        event.mInternalEvent = new TouchWithGestureEvent(type, gestureType, x, y);
        return event;
    }

    public static VEGesture createPanEvent(float x, float y, float dx, float dy, float factor) {
        VEGesture event = new VEGesture();
        event.mInternalEvent = new PanEvent(x, y, dx, dy, factor);
        return event;
    }

    public static VEGesture createScaleEvent(float scale, float factor) {
        VEGesture event = new VEGesture();
        event.mInternalEvent = new ScaleEvent(scale, factor);
        return event;
    }

    public static VEGesture createRotateEvent(float rotation, float factor) {
        VEGesture event = new VEGesture();
        event.mInternalEvent = new RotateEvent(rotation, factor);
        return event;
    }



    public Event getInternalEvent() {
        return mInternalEvent;
    }

    public enum EventType {
        TOUCH,
        TOUCH_DOWN,
        TOUCH_UP,
        TOUCH_LONG,
        PAN,
        SCALE,
        ROTATE,
        DB_CLICK,
        CANCELLED
    }

    public enum GestureType {
        UNKNOWN,
        TAP,
        PAN,
        ROTATE,
        SCALE,
        LONG_PRESS
    }
}
