/*
 * Serves as the base for Glide fetchers that read a content Uri through a ContentResolver.
 * loadData resolves the Uri with the stored application context's resolver, using the subclass's
 * loadResource, and keeps the result. cleanup passes that result to the subclass's close, and the
 * Uri string is the fetcher's id.
 */
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * T是任意一个对于该数据的数据类型
 *负责从本地ContentProvider加载获取资源的抽象类
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
  private final Uri uri;
  private T data;
  private final Context context;

  public LocalUriFetcher(Context context, Uri uri) {
    // Keeping the application context means the fetcher holds no reference to a shorter-lived
    // Context such as an Activity.
    this.context = context.getApplicationContext();
    this.uri = uri;
  }
  @Override
  public final T loadData(Priority priority) throws FileNotFoundException {
      ContentResolver contentResolver = context.getContentResolver();
      data = loadResource(uri, contentResolver);
      return data;
    }

  /**
   * 使用contentResolver解析给出的Uri地址得到T类型的数据
   *
   * @param uri             代表该资源的标识，由它确定获取的资源
   * @param contentResolver 被一个上下文使用获取提供数据的
   * @return ContentProvider从contentResolver获取的数据类型
   * @throws FileNotFoundException 如果解析uri地址有错误
   */
  protected abstract T loadResource(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException;

  protected abstract void close(T data) throws IOException;

  @Override
  public void cleanup() {
    // Nothing is closed unless loadData stored a result. An IOException from close is logged only
    // at verbose level.
    if (data != null) {
      try {
        close(data);
      } catch (IOException e) {
        if (Log.isLoggable("LocalUriFetcher", Log.VERBOSE)) {
          Log.v("LocalUriFetcher", "failed to close data", e);
        }
      }
    }
  }
  @Override
  public String getId() {
    // Two fetchers built with equal Uris return equal ids.
    return uri.toString();
  }
  @Override
  public void cancel() {
    // Do nothing.
  }
}
