/*
 * Stand-in for Matisse's com.zhihu.matisse.engine.ImageEngine (Matisse is not served by any
 * registry): what loads the real picker's thumbnails. The system picker loads its own.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
