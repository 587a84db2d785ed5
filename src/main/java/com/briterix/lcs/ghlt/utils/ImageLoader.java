package com.briterix.lcs.ghlt.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image loading (Glide), camera capture and the file work around picked pictures.
 * Glide always gets the application context: the screens' FragmentActivity is a stand-in that
 * real Glide must not see.
 */
public class ImageLoader {

    /**
     * Longest side, in px, that compressImage keeps.
     */
    private static final int MAX_SIZE = 1280;
    private static final String PREFS = "image_loader";
    private static final String KEY_PHOTO = "photo";

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(resId).into(imageView);
    }

    /**
     * An empty url leaves the view's current picture.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            Glide.with(context.getApplicationContext()).load(url).into(imageView);
        }
    }

    /**
     * A user without an avatar keeps the layout's default picture.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    /**
     * For list rows: every call loads, so a reused row never keeps an earlier row's picture.
     */
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }

    /**
     * Opens the camera, which writes the photo to a new file; createImageFile and createImageUri
     * give that file back when the result arrives. The file's name is kept in preferences so it
     * survives the app being stopped while the camera is open.
     */
    public static void takePhoto(Activity activity, int requestCode) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_PHOTO, "photo_" + System.currentTimeMillis() + ".jpg").commit();
        // A file:// Uri is handed to the camera app, which the default VM policy forbids.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createImageUri(activity));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file the last takePhoto asked the camera to write, in the app's external cache dir (the
     * camera app cannot write to internal storage), or the internal one when there is none.
     */
    public static File createImageFile(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        String name = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PHOTO, "photo.jpg");
        return new File(dir, name);
    }

    public static Uri createImageUri(Context context) {
        return Uri.fromFile(createImageFile(context));
    }

    /**
     * A readable file path for a camera (file://) or gallery (content://) Uri. Content without a
     * readable path is copied into the cache dir. Null when the content cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String path = null;
        String type = null;
        try {
            type = resolver.getType(uri);
            Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst() && index >= 0) {
                    path = cursor.getString(index);
                }
                cursor.close();
            }
        } catch (RuntimeException e) {
            // Providers that do not know the item or the DATA column may refuse; the stream is
            // copied below.
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(context.getCacheDir(), "pick_" + System.nanoTime() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    /**
     * A JPEG (quality 80) copy of the image in the cache dir, scaled down by powers of two until
     * its longest side is at most MAX_SIZE. Returns the copy's path, or the original path when
     * the file is no image.
     */
    public static String compressImage(Context context, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file.getPath();
        }
        File out = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            e.printStackTrace();
            return file.getPath();
        } finally {
            bitmap.recycle();
        }
        return out.getPath();
    }

    /**
     * Base64 (no line breaks) of the bitmap as PNG when it has transparency, JPEG otherwise, to
     * follow a "data:image/&lt;ext&gt;;base64," prefix. "" for no bitmap.
     */
    public static String encodeToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Frees the pictures Glide holds in memory, when a picture-heavy screen closes.
     */
    public static void release(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Empties Glide's memory cache now and its disk cache on a background thread (Glide requires
     * that).
     */
    public static void clearImageCache(Context context) {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }
}
