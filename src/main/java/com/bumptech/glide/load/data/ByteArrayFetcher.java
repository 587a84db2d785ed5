/*
 * Serves an in-memory byte array to Glide as an InputStream under the caller's id; nothing needs
 * releasing or cancelling.
 */
package com.bumptech.glide.load.data;

import com.bumptech.glide.Priority;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**一个byte[]数据源类型*/
public class ByteArrayFetcher implements DataFetcher<InputStream> {
  private final byte[] bytes;
  private final String id;

  public ByteArrayFetcher(byte[] bytes, String id) {
    this.bytes = bytes;
    this.id = id;
  }

  @Override
  public InputStream loadData(Priority priority){
    // Each call wraps the same array in a new stream, so every load starts at byte zero.
    return new ByteArrayInputStream(bytes);
  }

  @Override
  public void cleanup() {
    // Do nothing.
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void cancel() {
    // Do nothing.
  }
}
