/*
 * Robolectric tests of the home tab that MainActivityTest.open shows first. One test checks that
 * the LoadingDialog closes once three article rows arrive, that row titles and text match, and
 * that row and banner images load. Another test stops the server and checks that the dialog still
 * closes and the list stays empty. A third test checks that each shortcut card starts its own
 * screen. Every check on loaded data goes through waitFor, because the rows, images and banner
 * pages fill in some time after the activity opens.
 */
package com.briterix.lcs.ghlt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.MainActivityTest;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.activity.EmptyActivity;
import com.briterix.lcs.ghlt.activity.SearchActivity;
import com.briterix.lcs.ghlt.activity.WisdomPlantActivity;
import com.briterix.lcs.ghlt.utils.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestBase {

    @Test
    public void showsBannerAndRecommendedArticles() {
        MainActivity activity = MainActivityTest.open();
        // The dialog is read straight after open, so it is the one raised for the first article
        // load. The later assertFalse on isShowing only makes sense after the rows exist.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        ListView list = activity.findViewById(R.id.lsitView_lv);
        waitFor(() -> list.getChildCount() == 3);
        assertFalse(loading.isShowing());
        TextView title = list.getChildAt(0).findViewById(R.id.title_home_tv);
        assertEquals("小番茄育苗管理要点", title.getText().toString());
        assertEquals("草莓花期施肥技术", ((TextView) list.getChildAt(2).findViewById(R.id.title_home_tv)).getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.content_home_tv)).getText().toString().contains("育苗期温度"));
        ImageView image = list.getChildAt(0).findViewById(R.id.image_home_iv);
        // Row text is set as soon as the rows exist, but the image drawable arrives later, so it
        // needs its own wait.
        waitFor(() -> image.getDrawable() != null);
        ViewGroup banner = activity.findViewById(R.id.banner_view);
        assertEquals(2, banner.getChildCount());
        // Each banner page is a ViewGroup whose first child is the ImageView. The wait passes once
        // the first page's picture has loaded.
        ImageView page = (ImageView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        waitFor(() -> page.getDrawable() != null);
    }

    @Test
    public void failedLoadClosesTheLoadingDialog() {
        // With the server stopped the article request fails. The dialog must close on failure too,
        // and getCount of 0 shows that no rows were added.
        server.stop();
        MainActivity activity = MainActivityTest.open();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lsitView_lv)).getCount());
    }

    /**
     * Clicks the card, runs the main looper, then pops the next started Intent and compares its
     * class name. Because the Intent is popped from the queue, a later call sees only what its own
     * click started.
     */
    private static void assertOpens(MainActivity activity, int card, Class<?> screen) {
        activity.findViewById(card).performClick();
        // ButterKnife takes the next click only once the looper has run its re-enable task.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        MainActivity activity = MainActivityTest.open();
        // card_tv2 and card_tv4 both lead to EmptyActivity. The idle inside assertOpens lets these
        // four clicks in a row each register.
        assertOpens(activity, R.id.card_tv2, EmptyActivity.class);
        assertOpens(activity, R.id.card_tv4, EmptyActivity.class);
        assertOpens(activity, R.id.card_tv3, WisdomPlantActivity.class);
        assertOpens(activity, R.id.search_ll, SearchActivity.class);
    }
}
