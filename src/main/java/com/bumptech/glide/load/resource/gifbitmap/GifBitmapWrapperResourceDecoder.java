/*
 * Decodes an image source into a GifBitmapWrapper holding either an animated GIF or a bitmap. The
 * public decode borrows a buffer from ByteArrayPool and hands it to the private decode, which
 * picks a path. With a stream, decodeStream wraps the stream in a buffered stream built on that
 * buffer, reads the header to learn the type, and rewinds. A GIF goes to the GIF decoder first,
 * and anything that decoder does not return goes to the bitmap decoder over the same buffered
 * stream. The buffer goes back to the pool once decoding ends.
 */
package com.bumptech.glide.load.resource.gifbitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * 先判断输入流是否为gif，是则按gif解码，否则按Bitmap解码，结果包装为{@link GifBitmapWrapper}
 */
public class GifBitmapWrapperResourceDecoder
    implements ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> {
  private static final ImageTypeParser DEFAULT_PARSER = new ImageTypeParser();
  private static final BufferedStreamFactory DEFAULT_STREAM_FACTORY = new BufferedStreamFactory();
  private final ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder;
  private final ResourceDecoder<InputStream, GifDrawable> gifDecoder;
  private final BitmapPool bitmapPool;
  private final ImageTypeParser parser;
  private final BufferedStreamFactory streamFactory;
  /**
   * Filled by getId on its first call and reused after that.
   */
  private String id;

  public GifBitmapWrapperResourceDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
      ResourceDecoder<InputStream, GifDrawable> gifDecoder,
      BitmapPool bitmapPool) {
    this(bitmapDecoder, gifDecoder, bitmapPool, DEFAULT_PARSER,
        	DEFAULT_STREAM_FACTORY);
  }
  GifBitmapWrapperResourceDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
      ResourceDecoder<InputStream, GifDrawable> gifDecoder,
                   BitmapPool bitmapPool, ImageTypeParser headerParser,
                   BufferedStreamFactory streamFactory) {
    this.bitmapDecoder = bitmapDecoder;
    this.gifDecoder = gifDecoder;
    this.bitmapPool = bitmapPool;
    this.parser = headerParser;
    this.streamFactory = streamFactory;
  }
  /**
   * 先尝试是否是gif，尝试不成功的话，再尝试默认解码器
   * */
  private GifBitmapWrapper decode(ImageVideoWrapper source, int width, int height,
      byte[] bytes) throws IOException {
    final GifBitmapWrapper wrapper;
    // A source without a stream cannot be type-sniffed, so it goes to the bitmap decoder
    // unchanged.
    if (source.getStream() != null) {
      wrapper = decodeStream(source, width, height, bytes);
    } else {
      wrapper = decodeBitmapWrapper(source, width, height);
    }
    return wrapper;
  }

  private GifBitmapWrapper decodeGifWrapper(InputStream in, int width, int height)
      throws IOException {
    final GifBitmapWrapper result;
    // A null result here makes this method return null, which sends decodeStream on to the bitmap
    // decoder.
    Resource<GifDrawable> gifResource = gifDecoder.decode(in, width, height);
    if (gifResource != null) {
      GifDrawable drawable = gifResource.get();
      // When the frame count exceeds 1 the GIF resource is kept. Otherwise only the first frame
      // is wrapped, backed by bitmapPool.
      if (drawable.getFrameCount() > 1) {
        result = new GifBitmapWrapper(null /* bitmapResource */, gifResource);
      } else {//只有一帧
        BitmapResource bitmapResource =
            new BitmapResource(drawable.getFirstFrame(), bitmapPool);
        result = new GifBitmapWrapper(bitmapResource, null /* gifResource */);
      }
    } else {
      result = null;
    }
    return result;
  }

  private GifBitmapWrapper decodeBitmapWrapper(ImageVideoWrapper source, int width, int height)
      throws IOException {
    final GifBitmapWrapper result;
    Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
    if (bitmapResource != null) {
      result = new GifBitmapWrapper(bitmapResource, null /* gifResource */);
    } else {
      result = null;
    }
    return result;
  }
  /**bytes是包装输入流时使用的缓冲区*/
  private GifBitmapWrapper decodeStream(ImageVideoWrapper source, int width, int height,
      byte[] bytes) throws IOException {
    // The pooled bytes become the wrapping stream's buffer, so the header bytes the parser reads
    // can be replayed after reset.
    InputStream bis = streamFactory.build(source.getStream(), bytes);
    // 标记输入流的当前位置,2048是限制在标记期间可以从输入中读取的最大字节数
    bis.mark(2048);
    ImageHeaderParser.ImageType type = parser.parse(bis);
    // Rewinds to the mark so the next decoder reads from the first byte; this holds only while the
    // parser read no more than the mark limit.
    bis.reset();
    GifBitmapWrapper result = null;
    if (type == ImageHeaderParser.ImageType.GIF) {
      result = decodeGifWrapper(bis, width, height);
    }
    // Decoding the gif may fail even if the type matches.
    if (result == null) {
      // We can only reset the buffered InputStream, so to start from the beginning of the stream, we need to pass in a new source containing the buffered stream rather than the original stream.
      ImageVideoWrapper forBitmapDecoder = new ImageVideoWrapper(bis, source.getFileDescriptor());
      result = decodeBitmapWrapper(forBitmapDecoder, width, height);
    }
    return result;
  }

  @Override
  public Resource<GifBitmapWrapper> decode(ImageVideoWrapper source, int width, int height)
      throws IOException {
    final GifBitmapWrapper wrapper;
    // The buffer is returned in finally, even when decoding throws, so the buffered stream built
    // on it must not be read after this method returns.
    final ByteArrayPool pool = ByteArrayPool.get();
    byte[] bytes = pool.getBytes();
    try {
      wrapper = decode(source, width, height, bytes);
    } finally {
      pool.releaseBytes(bytes);
    }
    // When neither decoder produced a result, the caller gets null rather than an empty resource.
    return wrapper != null ? new GifBitmapWrapperResource(wrapper) : null;
  }

  @Override
  public String getId() {
    if (id == null) {
      // The GIF decoder's id comes first: ids "G" and "B" give "GB".
      id = gifDecoder.getId() + bitmapDecoder.getId();
    }
    return id;
  }

  /**
   * Sniffs the image type from the stream's leading bytes; the package-private constructor can
   * take a different parser in its place.
   */
  static class ImageTypeParser {
    public ImageHeaderParser.ImageType parse(InputStream is) throws IOException {
      return new ImageHeaderParser(is).getType();
    }
  }
  /**
   * 流工厂，提供一个包装模式的InputStream
   */
  static class BufferedStreamFactory {

    /**
     * Adds mark and reset on top of the source stream, using the given array as the buffer.
     */
    public InputStream build(InputStream is, byte[] buffer) {
      return new RecyclableBufferedInputStream(is, buffer);
    }
  }
}
