// Stand-in for the video engine (DataSource): plain calls that let the app's code run.
package com.ss.ttvideoengine;

public class DataSource {
}
