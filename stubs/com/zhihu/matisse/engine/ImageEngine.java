// Stand-in for the Matisse picker library (not served): how the picker would load thumbnails.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
