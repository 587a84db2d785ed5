/*
 * Checks several Glide loading pieces on their own. These are data fetchers that stream an asset,
 * a byte array and a content URI; a decoder that routes a stream to a GIF or a bitmap decoder by
 * its leading bytes; and the support fragment that relays its host's lifecycle events. Fetchers
 * and decoders get small anonymous implementations that return known data or record what they are
 * called with, so each assertion compares against bytes or strings the test produced itself.
 */
package com.bumptech.glide.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.data.AssetPathFetcher;
import com.bumptech.glide.load.data.ByteArrayFetcher;
import com.bumptech.glide.load.data.LocalUriFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResourceDecoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GlideInternalsTest {

    @Test
    public void fetchersReturnTheBytesOfAnAssetAnArrayAndAContentUri() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // AssetPathFetcher leaves opening and closing to subclasses; this one opens the asset as a
        // plain stream.
        AssetPathFetcher<InputStream> asset = new AssetPathFetcher<InputStream>(app.getAssets(), "area.json") {
            @Override
            protected InputStream loadResource(AssetManager assets, String path) throws IOException {
                return assets.open(path);
            }

            @Override
            protected void close(InputStream data) throws IOException {
                data.close();
            }
        };
        // The fetched bytes must equal a direct read of the same asset, and the fetcher's id is
        // the asset path.
        assertArrayEquals(app.getAssets().open("area.json").readAllBytes(), asset.loadData(Priority.NORMAL).readAllBytes());
        assertEquals("area.json", asset.getId());
        // cleanup releases the stream opened by loadData.
        asset.cleanup();

        byte[] bytes = {1, 2, 3};
        ByteArrayFetcher array = new ByteArrayFetcher(bytes, "id");
        // Loading once and discarding the result checks that a second load still yields all three
        // bytes.
        array.loadData(Priority.NORMAL);
        assertArrayEquals(bytes, array.loadData(Priority.NORMAL).readAllBytes());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver serves these bytes for the URI, so no media store is needed.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        LocalUriFetcher<InputStream> local = new LocalUriFetcher<InputStream>(app, uri) {
            @Override
            protected InputStream loadResource(Uri source, ContentResolver resolver) throws java.io.FileNotFoundException {
                return resolver.openInputStream(source);
            }

            @Override
            protected void close(InputStream data) throws IOException {
                data.close();
            }
        };
        assertArrayEquals(bytes, local.loadData(Priority.NORMAL).readAllBytes());
        // This fetcher's id is the URI string.
        assertEquals(uri.toString(), local.getId());
    }

    @Test
    public void decoderSendsGifsToTheGifDecoderAndOtherImagesToTheBitmapDecoder() throws Exception {
        final List<String> calls = new ArrayList<>();
        final Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ResourceDecoder<ImageVideoWrapper, Bitmap> bitmaps = new ResourceDecoder<ImageVideoWrapper, Bitmap>() {
            @Override
            public Resource<Bitmap> decode(ImageVideoWrapper source, int width, int height) throws IOException {
                // Each fake decoder logs the first byte it reads, which shows whether it received
                // the stream from its start.
                calls.add("bitmap " + source.getStream().read());
                return new SimpleResource<>(bitmap);
            }

            @Override
            public String getId() {
                return "B";
            }
        };
        ResourceDecoder<InputStream, GifDrawable> gifs = new ResourceDecoder<InputStream, GifDrawable>() {
            @Override
            public Resource<GifDrawable> decode(InputStream in, int width, int height) throws IOException {
                calls.add("gif " + in.read());
                // The drawable overrides getFrameCount to report two frames, as an animated GIF
                // would.
                return new SimpleResource<GifDrawable>(new GifDrawable(RuntimeEnvironment.getApplication(), null, new BitmapPoolAdapter(),
                        UnitTransformation.<Bitmap>get(), 1, 1, new GifHeader(), new byte[0], bitmap) {
                    @Override
                    public int getFrameCount() {
                        return 2;
                    }
                });
            }

            @Override
            public String getId() {
                return "G";
            }
        };
        // The third argument is left null and is not needed for these two inputs.
        GifBitmapWrapperResourceDecoder decoder = new GifBitmapWrapperResourceDecoder(bitmaps, gifs, null);
        // Both inputs are padded with zeros to 40 bytes, so they differ only in their leading
        // signatures.
        byte[] gif = Arrays.copyOf("GIF89a".getBytes(), 40);
        byte[] png = Arrays.copyOf(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 40);
        assertNotNull(decoder.decode(new ImageVideoWrapper(new ByteArrayInputStream(gif), null), 10, 10));
        assertNotNull(decoder.decode(new ImageVideoWrapper(new ByteArrayInputStream(png), null), 10, 10));
        // 'G' is byte 71 and the PNG signature's first byte, 0x89, is 137, so each decoder read
        // its stream from the first byte even after the type check had looked at it.
        assertEquals(Arrays.asList("gif 71", "bitmap 137"), calls);
        // The combined id joins the GIF decoder's id, then the bitmap decoder's.
        assertEquals("GB", decoder.getId());
    }

    @Test
    public void lifecycleFragmentForwardsStartStopAndDestroy() {
        final List<String> events = new ArrayList<>();
        ActivityFragmentLifecycle lifecycle = new ActivityFragmentLifecycle();
        LifecycleListener listener = new LifecycleListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onStop() {
                events.add("stop");
            }

            @Override
            public void onDestroy() {
                events.add("destroy");
            }
        };
        lifecycle.addListener(listener);
        // Clears anything the listener logged on registration, so that only events driven by the
        // activity are compared.
        events.clear();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        // The fragment is built around the test's lifecycle object and added to the activity after
        // create.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SupportRequestManagerFragment(lifecycle)).commit();
        // Resume and pause add no entries: only start, stop and destroy are relayed, in that
        // order.
        controller.start().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("start", "stop", "destroy"), events);
    }
}
