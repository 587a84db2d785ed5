/*
 * Stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl). The system picker that the
 * Matisse stand-in starts draws its own thumbnails, so this engine has nothing to load.
 */
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
