// Stand-in for the video engine (PlaybackParams): plain calls that let the app's code run.
package com.ss.ttm.player;

public class PlaybackParams {
}
