/*
 * Serves as the base for Glide fetchers that read an asset by path. loadData delegates to the
 * subclass's loadResource and keeps the result. cleanup later hands that result to the subclass's
 * close. The asset path also serves as the fetcher's id.
 */
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;

import java.io.IOException;

/**
 * 负责从assets目录加载驱动资源获取的抽象类，T是一个对于该数据的数据类型
 */
public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
  private final AssetManager assetManager;
  private final String assetPath;
  /**
   * This stays null until loadData returns, so cleanup called before a load, or after a failed
   * load, closes nothing.
   */
  private T data;

  public AssetPathFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }
  /**
   * 通过assetPath从assets打开一个InputStream得到数据，
   * @return 一个InputStream或者其他更加复杂的数据流
   */
  protected abstract T loadResource(AssetManager assetManager, String assetPath)
      throws IOException;

  /**子类必须关闭数据源*/
  protected abstract void close(T data) throws IOException;

  @Override
  public T loadData(Priority priority) throws IOException {
    data = loadResource(assetManager, assetPath);
    return this.data;
  }

  @Override
  public void cleanup() {
    if (data != null) {
      try {
        close(data);
      } catch (IOException e) {
        // Close failures are swallowed. They are logged only when verbose logging is enabled for
        // the "AssetUriFetcher" tag.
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
  public String getId() {
    return assetPath;
  }

  /**
   * Default empty implementation, subclasses should override if they can support cancellation.
   */
  @Override
  public void cancel() {
    // Do nothing.
  }
}
