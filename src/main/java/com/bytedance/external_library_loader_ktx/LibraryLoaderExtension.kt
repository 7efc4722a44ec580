/*
 * Kotlin helpers for native library loading. newExternalLibraryLoader wraps a delegate loader in
 * an ExternalLibraryLoader bound to a library source. By default the delegate is a new
 * TENativeLibsLoader.DefaultLibraryLoader per call, and the first overload builds an
 * SdCardLibrarySource from the context. attachToVESDK registers a loader through
 * TENativeLibsLoader.setLibraryLoad, so a loader is created first and then attached.
 */
package com.bytedance.external_library_loader_ktx

import android.content.Context

import com.bytedance.external_library_loader.ExternalLibraryLoader
import com.bytedance.external_library_loader.LibrarySource
import com.bytedance.external_library_loader.SdCardLibrarySource
import com.ss.android.ttve.nativePort.TENativeLibsLoader

/**
 * Attach current ILibraryLoader instance to TENativeLibsLoader
 */
fun TENativeLibsLoader.ILibraryLoader.attachToVESDK() {
    TENativeLibsLoader.setLibraryLoad(this)
}

/**
 * Create new ExternalLibraryLoader with the context
 */
fun newExternalLibraryLoader(context: Context, delegate: TENativeLibsLoader.ILibraryLoader = TENativeLibsLoader.DefaultLibraryLoader()): TENativeLibsLoader.ILibraryLoader {
    return ExternalLibraryLoader(delegate, SdCardLibrarySource(context))
}

/**
 * Create new ExternalLibraryLoader with the library source
 */
fun newExternalLibraryLoader(from: LibrarySource, delegate: TENativeLibsLoader.ILibraryLoader = TENativeLibsLoader.DefaultLibraryLoader()): TENativeLibsLoader.ILibraryLoader {
    return ExternalLibraryLoader(delegate, from)
}
