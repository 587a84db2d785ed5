/*
 * Walks the three-column picker opened from the add-new form's type field: choosing a project
 * loads its categories, choosing a category loads its varieties, and choosing a variety returns
 * the pick to the form. Shared helpers from the add-new tests open screens, tap rows and hand the
 * result back.
 */
package com.briterix.lcs.ghlt.activity;

import static com.briterix.lcs.ghlt.activity.AddNewActivityTest.open;
import static com.briterix.lcs.ghlt.activity.AddNewActivityTest.openAddNew;
import static com.briterix.lcs.ghlt.activity.AddNewActivityTest.returnResult;
import static com.briterix.lcs.ghlt.activity.AddNewActivityTest.tapRow;
import static com.briterix.lcs.ghlt.activity.AddNewActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessActivityTest extends AppTestBase {

    @Test
    public void picksProjectCategoryAndVarietyForAddNew() throws Exception {
        login();
        AddNewActivity addNew = openAddNew();
        ProcessActivity process = open(addNew, R.id.type_addnew_tv, ProcessActivity.class);
        ListView projects = process.findViewById(R.id.left_lv);
        ListView categories = process.findViewById(R.id.middle_lv);
        ListView varieties = process.findViewById(R.id.right_lv);
        // Opening loads the projects and the first project's categories, but no varieties yet.
        waitFor(() -> projects.getChildCount() == 2 && categories.getChildCount() == 2);
        assertEquals("蔬菜", row(projects, 0));
        assertEquals("水果", row(projects, 1));
        assertEquals("番茄", row(categories, 0));
        assertEquals("黄瓜", row(categories, 1));

        tapRow(process, R.id.middle_lv, 0);
        waitFor(() -> varieties.getChildCount() > 0);
        // Switching project replaces the categories and empties the varieties listed under the old
        // one.
        tapRow(process, R.id.left_lv, 1);
        waitFor(() -> categories.getChildCount() == 1 && "草莓".equals(row(categories, 0))
                && varieties.getChildCount() == 0);
        tapRow(process, R.id.middle_lv, 0);
        waitFor(() -> varieties.getChildCount() == 1);
        assertEquals("红颜草莓", row(varieties, 0));
        tapRow(process, R.id.right_lv, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(process).getResultCode());
        Intent result = shadowOf(process).getResultIntent();
        assertEquals(3, result.getIntExtra("varietyId", 0));
        // The picture address points at the local test server, whose port is read at run time.
        assertEquals("http://127.0.0.1:" + server.port() + "/images/crop3.png", result.getStringExtra("picture"));
        returnResult(addNew, process);
        // The form shows the project name in its type field, not the category's.
        assertEquals("水果", text(addNew, R.id.type_addnew_tv));
        assertEquals("红颜草莓", text(addNew, R.id.name_addnew_tv));
    }

    private static String row(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.radio_name)).getText().toString();
    }
}
