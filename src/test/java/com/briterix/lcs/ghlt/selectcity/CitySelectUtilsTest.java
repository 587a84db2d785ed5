/*
 * Exercises the province, city and district picker dialog by dragging its wheels with the shared
 * drag helper and then pressing commit. The listener builds one string from the names and ids it
 * receives, so a single assert checks all three levels at once. Drags are measured in multiples of
 * the province wheel's item height, so each one shifts a wheel by a whole number of rows.
 */
package com.briterix.lcs.ghlt.selectcity;

import static com.miriria.mydatepickerdialoglibray.DatePickersTest.drag;
import static com.miriria.mydatepickerdialoglibray.DatePickersTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.selectcity.model.City;
import com.briterix.lcs.ghlt.selectcity.model.District;
import com.briterix.lcs.ghlt.selectcity.model.Province;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CitySelectUtilsTest {

    @Test
    public void handsOnTheProvinceCityAndDistrictOfTheWheels() {
        Activity a = Robolectric.setupActivity(Activity.class);
        CitySelectUtils d = new CitySelectUtils(a, R.style.loadingLialog);
        final String[] got = new String[1];
        d.setSelectedListener(new CitySelectUtils.OnCitySelectedListener() {
            @Override
            public void onCitySelected(Province p, City c, District di) {
                // Joining the name and id of each level makes a wrong id show up even when the
                // names are right.
                got[0] = p.getName() + p.getId() + c.getName() + c.getId() + di.getName() + di.getId();
            }
        });
        d.show();
        // Runs the work posted while the dialog was shown, before the wheels' item height is read.
        idleFor(0);
        WheelView2 province = d.findViewById(R.id.id_province);
        WheelView2 district = d.findViewById(R.id.id_district);
        int h = province.getItemHeight();
        // Each drag from 5h to 4h moves the finger up one row, which advances the wheel by one
        // item.
        drag(district, 5 * h, 4 * h);
        drag(province, 5 * h, 4 * h);
        // The district wheel is moved both before and after the province changes, yet the expected
        // district id ends in 02, the second entry, so a province change sends the district wheel
        // back to its first entry.
        drag(district, 5 * h, 4 * h);
        d.findViewById(R.id.commit_tv).performClick();
        assertEquals("湖南省2长沙市201芙蓉区20102", got[0]);
        // Commit also dismisses the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void keepsEachProvincesOwnDistrictsAndTakesAProvinceWithoutCities() {
        Activity a = Robolectric.setupActivity(Activity.class);
        CitySelectUtils d = new CitySelectUtils(a);
        final String[] got = new String[1];
        d.setSelectedListener((p, c, di) -> got[0] = p.getName() + c.getName() + di.getName());
        d.show();
        idleFor(0);
        WheelView2 province = d.findViewById(R.id.id_province);
        int h = province.getItemHeight();
        // An upward drag of five rows lands on index 5.
        drag(province, 6 * h, h);
        assertEquals(5, province.getCurrentItem());
        // Dragging down two rows moves the wheel back toward the start; the committed names must
        // be that province's own city and district.
        drag(province, 2 * h, 4 * h);
        d.findViewById(R.id.commit_tv).performClick();
        assertEquals("北京市市辖区东城区", got[0]);
    }
}
