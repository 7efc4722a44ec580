// Stand-in for the resource loader's stream source.
package com.bytedance.forest.model

import java.io.InputStream

interface InputStreamProvider {
    fun provideInputStream(): InputStream?
}
