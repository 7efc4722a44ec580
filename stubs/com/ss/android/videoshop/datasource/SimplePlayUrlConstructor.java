// Stand-in for the video player SDK's default play-URL builder (the host adds nothing to a video id's info URL).
package com.ss.android.videoshop.datasource;

import com.ss.android.videoshop.api.IPlayUrlConstructor;

public class SimplePlayUrlConstructor implements IPlayUrlConstructor {
}
