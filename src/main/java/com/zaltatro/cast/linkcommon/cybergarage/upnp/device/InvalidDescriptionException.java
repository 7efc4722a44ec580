package com.zaltatro.cast.linkcommon.cybergarage.upnp.device;

/**
 * A device or service description that is missing or can't be read.
 */
public class InvalidDescriptionException extends Exception {
    public InvalidDescriptionException(String message) {
        super(message);
    }

    public InvalidDescriptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
