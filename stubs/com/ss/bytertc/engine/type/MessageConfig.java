// Stand-in for the RTC engine's message delivery modes.
package com.ss.bytertc.engine.type;

public enum MessageConfig {
    MessageConfigReliableOrdered
}
