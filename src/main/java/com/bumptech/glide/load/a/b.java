package com.bumptech.glide.load.a;

import com.bumptech.glide.j;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**一个byte[]数据源类型*/
public class b implements c {
  private final byte[] a;
  private final String b;

  public b(byte[] bytes, String id) {
    this.a = bytes;
    this.b = id;
  }

  @Override
  public Object a(j priority){
    // Every call returns a fresh stream over the same array, so repeated loads each start at the
    // first byte.
    return b(priority);
  }

  public InputStream b(j priority){
    return new ByteArrayInputStream(a);
  }

  /**
   * No stream is kept, so there is nothing to close.
   */
  @Override
  public void a() {
    // Do nothing.
  }

  @Override
  public String b() {
    return b;
  }

  @Override
  public void c() {
    // Do nothing.
  }
}
