/*
 * Covers shared base pieces: the header back button on base screens, the API host read from a
 * system property, list parsing of empty replies, and the Volley queue set up by the processor.
 * The host test loads a separate copy of the URL class, since the copy already loaded has read its
 * host.
 */
package com.briterix.lcs.ghlt.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.activity.EmptyActivity;
import com.briterix.lcs.ghlt.bean.User;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.JsonUtils;
import com.briterix.lcs.ghlt.http.VolleyProcessor;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest extends AppTestBase {

    /**
     * The back control is the first child of the row holding the header title.
     */
    private static void back(Activity a) {
        ((ViewGroup) a.findViewById(R.id.tv_title_header).getParent()).getChildAt(0).performClick();
    }

    @Test
    public void headerBackClosesTheTopScreenThenTheOneBelow() {
        ActivityController<EmptyActivity> first = Robolectric.buildActivity(EmptyActivity.class).setup();
        ActivityController<EmptyActivity> second = Robolectric.buildActivity(EmptyActivity.class).setup();
        back(second.get());
        assertTrue(second.get().isFinishing());
        assertFalse(first.get().isFinishing());
        // The second screen is destroyed before the first is tried, so the first is the top screen
        // again.
        second.pause().stop().destroy();
        back(first.get());
        assertTrue(first.get().isFinishing());
    }

    /** ApiUrls reads its host once, so a fresh copy of the class is loaded for another host. */
    @Test
    public void anotherMachineIsReachedOverHttps() throws Exception {
        String local = System.getProperty("ghlt.api.host");
        String name = ApiUrls.class.getName().replace('.', '/') + ".class";
        // The classes directory is found by cutting the class's own path off its resource URL.
        URL classes = new URL(ApiUrls.class.getClassLoader().getResource(name).toString().replace(name, ""));
        System.setProperty("ghlt.api.host", "backend.example");
        // A null parent makes the loader skip the app's class loader, so the class is loaded anew
        // and reads the changed property.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{classes}, null)) {
            // The other host is reached over https under /api.
            assertEquals("https://backend.example/api/login",
                    loader.loadClass(ApiUrls.class.getName()).getMethod("getLoginUrl").invoke(null));
        } finally {
            // The local host is put back so later tests reach the test server.
            System.setProperty("ghlt.api.host", local);
        }
    }

    @Test
    public void anEmptyReplyParsesAsNoRows() {
        // Null and empty replies both give an empty list rather than null; each JSON object
        // becomes one row, even an empty one.
        assertEquals(0, JsonUtils.parseList("", User.class).size());
        assertEquals(0, JsonUtils.parseList(null, User.class).size());
        assertEquals(2, JsonUtils.parseList("[{},{}]", User.class).size());
    }

    @Test
    public void volleyProcessorsQueueAnswersARequest() {
        new VolleyProcessor(RuntimeEnvironment.getApplication());
        // The constructor fills a static queue field, which is read here by reflection.
        RequestQueue queue = ReflectionHelpers.getStaticField(VolleyProcessor.class, "requestQueue");
        final String[] got = new String[1];
        queue.add(new StringRequest(ApiUrls.getProjectCategoriesUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                got[0] = response;
            }
        }, null));
        waitFor(() -> got[0] != null);
        assertTrue(got[0].contains("蔬菜"));
    }
}
