/*
 * Process-wide cache of the raw channel text and whether it has been read.
 */
package app.core;

public class ChannelState {
    public static boolean channelReady = false;
    public static String channel = null;
}
