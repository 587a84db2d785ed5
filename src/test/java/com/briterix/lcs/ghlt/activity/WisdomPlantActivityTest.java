/*
 * Follows the home card into the wisdom-plant screen: its grid must show the logged-in user's
 * varieties in reply order, a tapped cell opens that variety's time axis with its id and name, and
 * the left entry opens my farm. Expected names and ids are fetched from the same API the screen
 * calls, so the test needs a reply of at least two varieties.
 */
package com.briterix.lcs.ghlt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.bean.User;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WisdomPlantActivityTest extends AppTestBase {

    @Test
    public void homeCardShowsMyVarietiesAndOpensTimeAxisAndMyFarm() throws Exception {
        User user = login();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> main.findViewById(R.id.card_tv3) != null);
        click(main.findViewById(R.id.card_tv3));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WisdomPlantActivity.class.getName(), opened.getComponent().getClassName());
        WisdomPlantActivity activity = Robolectric.buildActivity(WisdomPlantActivity.class, opened).setup().get();

        JSONArray mine = new JSONArray(call("my-varieties", user.getToken(), null));
        GridView grid = activity.findViewById(R.id.down_gv);
        // Also waiting for the second cell's picture makes sure images have been loaded into the
        // cells, not only the names.
        waitFor(() -> grid.getChildCount() == mine.length()
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.img_iv)).getDrawable() != null);
        for (int i = 0; i < mine.length(); i++) {
            assertEquals(mine.getJSONObject(i).getString("name"),
                    ((TextView) grid.getChildAt(i).findViewById(R.id.name_tv)).getText().toString());
        }

        // Tapping the second cell checks the extras come from the tapped position rather than from
        // the first entry.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent axis = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeAxisActivity.class.getName(), axis.getComponent().getClassName());
        assertEquals(mine.getJSONObject(1).getInt("id"), axis.getIntExtra("project_id", 0));
        assertEquals(mine.getJSONObject(1).getString("name"), axis.getStringExtra("project_name"));

        click(activity.findViewById(R.id.left_ll));
        assertEquals(MyFramerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
