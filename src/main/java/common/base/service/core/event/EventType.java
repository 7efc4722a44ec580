package common.base.service.core.event;

/** Kinds of events the init monitor reports. */
public enum EventType {
    OTHER_EXCEPTION
}
