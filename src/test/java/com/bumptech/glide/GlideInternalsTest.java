package com.bumptech.glide;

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

import com.bumptech.glide.d.n;
import com.bumptech.glide.load.a.a;
import com.bumptech.glide.load.a.b;
import com.bumptech.glide.load.a.g;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.model.f;
import com.bumptech.glide.manager.LifecycleListener;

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
        a<InputStream> asset = new a<InputStream>(app.getAssets(), "area.json") {
            @Override
            protected InputStream a(AssetManager assets, String path) throws IOException {
                return assets.open(path);
            }

            @Override
            protected void a(InputStream data) throws IOException {
                data.close();
            }
        };
        assertArrayEquals(app.getAssets().open("area.json").readAllBytes(), asset.a((j) null).readAllBytes());
        assertEquals("area.json", asset.b());
        asset.a();

        byte[] bytes = {1, 2, 3};
        b array = new b(bytes, "id");
        array.a((j) null);
        assertArrayEquals(bytes, ((InputStream) array.a((j) null)).readAllBytes());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        g<InputStream> local = new g<InputStream>(app, uri) {
            @Override
            protected InputStream b(Uri source, ContentResolver resolver) throws java.io.FileNotFoundException {
                return resolver.openInputStream(source);
            }

            @Override
            protected void a(InputStream data) throws IOException {
                data.close();
            }
        };
        assertArrayEquals(bytes, local.a((j) null).readAllBytes());
        assertEquals(uri.toString(), local.b());
    }

    @Test
    public void decoderSendsGifsToTheGifDecoderAndOtherImagesToTheBitmapDecoder() throws Exception {
        final List<String> calls = new ArrayList<>();
        final Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        e<f, Bitmap> bitmaps = new e<f, Bitmap>() {
            @Override
            public com.bumptech.glide.load.engine.k<Bitmap> a(f source, int width, int height) throws IOException {
                calls.add("bitmap " + source.a().read());
                return () -> bitmap;
            }

            @Override
            public String a() {
                return "B";
            }
        };
        e<InputStream, com.bumptech.glide.load.resource.gif.b> gifs = new e<InputStream, com.bumptech.glide.load.resource.gif.b>() {
            @Override
            public com.bumptech.glide.load.engine.k<com.bumptech.glide.load.resource.gif.b> a(InputStream in, int width, int height) throws IOException {
                calls.add("gif " + in.read());
                return () -> new com.bumptech.glide.load.resource.gif.b(null) {
                    @Override
                    public int e() {
                        return 2;
                    }
                };
            }

            @Override
            public String a() {
                return "G";
            }
        };
        com.bumptech.glide.load.resource.c.c decoder = new com.bumptech.glide.load.resource.c.c(bitmaps, gifs, null);
        byte[] gif = Arrays.copyOf("GIF89a".getBytes(), 40);
        byte[] png = Arrays.copyOf(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 40);
        assertNotNull(decoder.a(new f(new ByteArrayInputStream(gif), null), 10, 10));
        assertNotNull(decoder.a(new f(new ByteArrayInputStream(png), null), 10, 10));
        assertEquals(Arrays.asList("gif 71", "bitmap 137"), calls);
        assertEquals("GB", decoder.a());
    }

    @Test
    public void lifecycleFragmentForwardsStartStopAndDestroy() {
        final List<String> events = new ArrayList<>();
        com.bumptech.glide.d.a lifecycle = new com.bumptech.glide.d.a();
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
        events.clear();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new n(lifecycle)).commit();
        controller.start().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("start", "stop", "destroy"), events);
    }
}
