package com.bumptech.glide.load.a;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.j;

import java.io.IOException;

/**
 * 负责从assets目录加载驱动资源获取的抽象类，T是一个对于该数据的数据类型
 */
public abstract class  a<T> implements c<T> {
  private final AssetManager b;
  private final String a;
  private T c;

  public a(AssetManager assetManager, String assetPath) {
    this.b = assetManager;
    this.a = assetPath;
  }
  /**
   * 通过assetPath从assets打开一个InputStream得到数据，
   * @return 一个InputStream或者其他更加复杂的数据流
   */
  protected abstract T a(AssetManager assetManager, String assetPath)
      throws IOException;

  /**子类必须关闭数据源*/
  protected abstract void a(T data) throws IOException;

  @Override
  public T a(j priority) throws IOException {
    // The opened data is kept so that the cleanup method can later close the same object.
    c = a(b, a);
    return this.c;
  }

  @Override
  public void a() {
    // This is null when loading never succeeded, and then there is nothing to close.
    if (c != null) {
      try {
        a(c);
      } catch (IOException e) {
        // A failed close is only logged, at verbose level, and never rethrown to the caller.
        if (Log.isLoggable("AssetUriFetcher", Log.VERBOSE)) {
          Log.v("AssetUriFetcher", "Failed to close data", e);
        }
      }
    }
  }

  /**
   * Returns the asset path as the identifier.
   */
  @Override
  public String b() {
    return a;
  }

  /**
   * Default empty implementation, subclasses should override if they can support cancellation.
   */
  @Override
  public void c() {
    // Do nothing.
  }
}
