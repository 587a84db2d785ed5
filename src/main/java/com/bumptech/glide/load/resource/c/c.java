package com.bumptech.glide.load.resource.c;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.k;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.j;

import java.io.IOException;
import java.io.InputStream;

/**
 * 先判断输入流是否为gif，是则按gif解码，否则按Bitmap解码，结果包装为{@link com.bumptech.glide.load.resource.c.a}
 */
public class c
    implements com.bumptech.glide.load.e<com.bumptech.glide.load.model.f, com.bumptech.glide.load.resource.c.a> {
  /**
   * These shared default parser and stream-factory instances are used by the public constructor.
   */
  private static final b a = new b();
  private static final a b = new a();
  private final com.bumptech.glide.load.e<com.bumptech.glide.load.model.f, Bitmap> c;
  private final com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.gif.b> d;
  private final com.bumptech.glide.load.engine.a.c e;
  private final b f;
  private final a g;
  private String h;

  public c(com.bumptech.glide.load.e<com.bumptech.glide.load.model.f, Bitmap> bitmapDecoder,
      com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.gif.b> gifDecoder,
      com.bumptech.glide.load.engine.a.c bitmapPool) {
    this(bitmapDecoder, gifDecoder, bitmapPool, a,
        	b);
  }
  /**
   * This package-visible constructor lets the header parser and the stream factory be replaced.
   */
  c(com.bumptech.glide.load.e<com.bumptech.glide.load.model.f, Bitmap> bitmapDecoder,
      com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.gif.b> gifDecoder,
                   com.bumptech.glide.load.engine.a.c bitmapPool, b headerParser,
                   a streamFactory) {
    this.c = bitmapDecoder;
    this.d = gifDecoder;
    this.e = bitmapPool;
    this.f = headerParser;
    this.g = streamFactory;
  }
  /**
   * 先尝试是否是gif，尝试不成功的话，再尝试默认解码器
   * */
  private com.bumptech.glide.load.resource.c.a a(com.bumptech.glide.load.model.f source, int width, int height,
      byte[] bytes) throws IOException {
    final com.bumptech.glide.load.resource.c.a wrapper;
    // Without a stream there is no header to sniff for a GIF, so only the bitmap decoder is tried.
    if (source.a() != null) {
      wrapper = b(source, width, height, bytes);
    } else {
      wrapper = b(source, width, height);
    }
    return wrapper;
  }

  private com.bumptech.glide.load.resource.c.a a(InputStream in, int width, int height)
      throws IOException {
    final com.bumptech.glide.load.resource.c.a result;
    k<com.bumptech.glide.load.resource.gif.b> gifResource = d.a(in, width, height);
    if (gifResource != null) {
      com.bumptech.glide.load.resource.gif.b drawable = gifResource.b();
      // When e() exceeds 1 the GIF resource is kept. Otherwise only the bitmap from b() is
      // wrapped, backed by the pool in e.
      if (drawable.e() > 1) {
        result = new com.bumptech.glide.load.resource.c.a(null /* bitmapResource */, gifResource);
      } else {//只有一帧
        com.bumptech.glide.load.resource.bitmap.c bitmapResource =
            new com.bumptech.glide.load.resource.bitmap.c(drawable.b(), e);
        result = new com.bumptech.glide.load.resource.c.a(bitmapResource, null /* gifResource */);
      }
    } else {
      // A null result here lets the caller fall back to the bitmap decoder.
      result = null;
    }
    return result;
  }

  private com.bumptech.glide.load.resource.c.a b(com.bumptech.glide.load.model.f source, int width, int height)
      throws IOException {
    final com.bumptech.glide.load.resource.c.a result;
    k<Bitmap> bitmapResource = c.a(source, width, height);
    if (bitmapResource != null) {
      result = new com.bumptech.glide.load.resource.c.a(bitmapResource, null /* gifResource */);
    } else {
      // Null here reaches the public decode method, which then returns null.
      result = null;
    }
    return result;
  }
  /**bytes是包装输入流时使用的缓冲区*/
  private com.bumptech.glide.load.resource.c.a b(com.bumptech.glide.load.model.f source, int width, int height,
      byte[] bytes) throws IOException {
    // The wrapped stream is the one on which mark and reset are used below.
    InputStream bis = g.a(source.a(), bytes);
    // 标记输入流的当前位置,2048是限制在标记期间可以从输入中读取的最大字节数
    bis.mark(2048);
    ImageHeaderParser.ImageType type = f.a(bis);
    // Rewinding means both the GIF decoder and the bitmap decoder start from the first byte of the
    // data.
    bis.reset();
    com.bumptech.glide.load.resource.c.a result = null;
    if (type == ImageHeaderParser.ImageType.GIF) {
      result = a(bis, width, height);
    }
    // Decoding the gif may fail even if the type matches.
    if (result == null) {
      // We can only reset the buffered InputStream, so to start from the beginning of the stream, we need to pass in a new source containing the buffered stream rather than the original stream.
      com.bumptech.glide.load.model.f forBitmapDecoder = new com.bumptech.glide.load.model.f(bis, source.b());
      result = b(forBitmapDecoder, width, height);
    }
    return result;
  }

  @Override
  public k<com.bumptech.glide.load.resource.c.a> a(com.bumptech.glide.load.model.f source, int width, int height)
      throws IOException {
    final com.bumptech.glide.load.resource.c.a wrapper;
    final com.bumptech.glide.h.a pool = com.bumptech.glide.h.a.a();
    // The pooled buffer is passed back to the pool in the finally block, whether or not decoding
    // throws.
    byte[] bytes = pool.b();
    try {
      wrapper = a(source, width, height, bytes);
    } finally {
      pool.a(bytes);
    }
    // A null wrapper means neither decoder produced a result, and callers get null rather than an
    // empty resource.
    return wrapper != null ? new com.bumptech.glide.load.resource.c.b(wrapper) : null;
  }

  @Override
  public String a() {
    // The id is the GIF decoder's id followed by the bitmap decoder's id, computed once and
    // cached. A repeated first computation yields the same string.
    if (h == null) {
      h = d.a() + c.a();
    }
    return h;
  }

  static class b {
    public ImageHeaderParser.ImageType a(InputStream is) throws IOException {
      return new ImageHeaderParser(is).getType();
    }
  }
  /**
   * 流工厂，提供一个包装模式的InputStream
   */
  static class a {

    public InputStream a(InputStream is, byte[] buffer) {
      return new j(is, buffer);
    }
  }
}
