// Stand-in for the video player SDK's play-URL builder: the host's way to turn a video id into the URL of its video info.
package com.ss.android.videoshop.api;

public interface IPlayUrlConstructor {
}
