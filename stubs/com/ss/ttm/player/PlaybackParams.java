// Stand-in for the maker's SDK class com.ss.ttm.player.PlaybackParams: plain calls that let the app's code run. @generated-p10
package com.ss.ttm.player;

public class PlaybackParams {
}
