// Stand-in for the maker's SDK class com.ss.android.videoshop.api.IPlayUrlConstructor: plain calls that let the app's code run. @generated-p10
package com.ss.android.videoshop.api;

public class IPlayUrlConstructor {
}
