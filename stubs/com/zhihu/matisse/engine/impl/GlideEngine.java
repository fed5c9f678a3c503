/*
 * Stand-in for Matisse's com.zhihu.matisse.engine.impl.GlideEngine (Matisse is not served by any
 * registry): the Glide thumbnail loader of the real picker's screen.
 */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
