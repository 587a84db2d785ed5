/*
 * Checks the article screens: the plant-knowledge list reached from the main screen's second tab,
 * the crop list opened directly by its intent, and the article page both lead to. Each test waits
 * for asynchronously loaded rows and reads the lists' child views. It then taps a row with
 * performItemClick and builds the screen named by the shadow's next started intent. The chosen row
 * of the type list shows through the colour of each row's right-hand line.
 */
package com.briterix.lcs.ghlt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.MainActivityTest;
import com.briterix.lcs.ghlt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest extends AppTestBase {

    /**
     * getChildAt only reaches rows that have been laid out, so callers wait for the child count
     * first; a position past those rows gives null and fails.
     */
    private static String text(AbsListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static void tap(AbsListView list, int position) {
        // The row's position is passed as its id too.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Taps the row and builds the screen it starts, checking which screen that is. */
    private static <T extends Activity> T follow(Activity from, AbsListView list, int position, Class<T> screen) {
        tap(list, position);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started class is checked before the screen is built, so a test fails at the tap that
        // opens the wrong screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static CropListActivity openCropList(int varietyId) {
        // Nothing in the app starts this screen: it is opened by its Intent with the extra it reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropListActivity.class)
                .putExtra("varietyId", varietyId);
        return Robolectric.buildActivity(CropListActivity.class, intent).setup().get();
    }

    private static int lineColor(AbsListView list, int position) {
        // The row's line_right background must be a ColorDrawable for its colour to be read.
        return ((ColorDrawable) list.getChildAt(position).findViewById(R.id.line_right).getBackground()).getColor();
    }

    @Test
    public void plantKnowledgeListsArticlesOfTheChosenType() {
        MainActivity main = MainActivityTest.open();
        main.findViewById(R.id.rb_2).performClick();
        // Idling the main looper runs the work the tab click posted before the lists are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView categories = main.findViewById(R.id.left_lv);
        waitFor(() -> categories.getChildCount() == 2);
        tap(categories, 0);
        AbsListView varieties = main.findViewById(R.id.right_gv);
        waitFor(() -> varieties.getChildCount() == 2);
        PlantKnowledgeActivity activity = follow(main, varieties, 0, PlantKnowledgeActivity.class);

        AbsListView types = activity.findViewById(R.id.left_lv);
        AbsListView articles = activity.findViewById(R.id.right_lv);
        // getCount is the adapter's total, while getChildCount counts rendered rows, so this waits
        // for three types, four articles and at least one article row on screen.
        waitFor(() -> types.getChildCount() == 3 && articles.getCount() == 4 && articles.getChildCount() > 0);
        assertEquals("所有文章", text(types, 0, R.id.text_name));
        assertEquals("病虫防治", text(types, 2, R.id.text_name));
        assertEquals("小番茄育苗管理要点", text(articles, 0, R.id.title__article_tv));
        int green = activity.getColor(R.color.new_green_bg);
        int white = activity.getColor(R.color.white);
        // Green marks the chosen type and white marks the others; before any tap, the first type
        // is the chosen one.
        assertEquals(green, lineColor(types, 0));
        assertEquals(white, lineColor(types, 2));

        // Tapping the third type cuts the articles down to two and moves the green mark from row 0
        // to row 2.
        tap(types, 2);
        waitFor(() -> articles.getCount() == 2 && articles.getChildCount() == 2);
        assertEquals("黄瓜霜霉病的识别与防治", text(articles, 0, R.id.title__article_tv));
        assertEquals("番茄灰霉病综合防治", text(articles, 1, R.id.title__article_tv));
        assertEquals(white, lineColor(types, 0));
        assertEquals(green, lineColor(types, 2));

        CropInfoActivity info = follow(activity, articles, 1, CropInfoActivity.class);
        assertEquals("番茄灰霉病综合防治", ((TextView) info.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void cropListShowsTheVarietysArticles() {
        CropListActivity activity = openCropList(1);
        assertEquals("种植信息", ((TextView) activity.findViewById(R.id.tv_title_header)).getText().toString());
        AbsListView list = activity.findViewById(R.id.mListView_crop);
        waitFor(() -> list.getChildCount() == 2);
        // The dialog shown while loading must be closed once the rows are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("小番茄育苗管理要点", text(list, 0, R.id.name_tv));
        assertEquals("番茄灰霉病综合防治", text(list, 1, R.id.name_tv));
        ImageView image = list.getChildAt(1).findViewById(R.id.crop_iv);
        // The row image loads asynchronously, so the test waits for its drawable.
        waitFor(() -> image.getDrawable() != null);
        CropInfoActivity info = follow(activity, list, 1, CropInfoActivity.class);
        assertEquals("番茄灰霉病综合防治", ((TextView) info.findViewById(R.id.title_name)).getText().toString());
    }

    @Test
    public void cropInfoShowsTheArticleWithItsImagesAndGoesBack() {
        CropListActivity list = openCropList(3);
        AbsListView rows = list.findViewById(R.id.mListView_crop);
        waitFor(() -> rows.getChildCount() == 1);
        CropInfoActivity activity = follow(list, rows, 0, CropInfoActivity.class);
        assertEquals("草莓花期施肥技术", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals("草莓花期施肥技术", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        TextView content = activity.findViewById(R.id.contnet);
        assertTrue(content.getText().toString().startsWith("花期以磷钾肥为主，少施氮肥。"));
        // The body is rendered from HTML: the text starts with the paragraph's words and holds no
        // raw p tag.
        assertFalse(content.getText().toString().contains("<p>"));
        waitFor(() -> {
            ImageSpan[] images = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
            // The single inline image counts only once its drawable has a nonzero width, that is,
            // once it has been loaded and sized.
            return images.length == 1 && images[0].getDrawable().getBounds().width() > 0;
        });
        activity.findViewById(R.id.img_back_iv).performClick();
        // Idling the looper lets the back click's work run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
