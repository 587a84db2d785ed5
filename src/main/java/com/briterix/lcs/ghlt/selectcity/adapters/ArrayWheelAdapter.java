/*
 * Turns an array of areas into the library adapter's label strings, one label per area.
 */
package com.briterix.lcs.ghlt.selectcity.adapters;

import android.content.Context;

import com.briterix.lcs.ghlt.selectcity.model.Region;
import com.miriria.mydatepickerdialoglibray.adapter.TextConfig;

/**
 * The date picker's wheel adapter, labelling areas by name.
 */
public class ArrayWheelAdapter extends com.miriria.mydatepickerdialoglibray.adapter.ArrayWheelAdapter {

    public ArrayWheelAdapter(Context context, Region[] regions) {
        super(context, new TextConfig(0xFF999999));
        // Labels keep the array's order, so wheel position i always names regions[i] and a
        // selected index maps straight back to its Region.
        String[] names = new String[regions.length];
        for (int i = 0; i < regions.length; i++) {
            names[i] = regions[i].getName();
        }
        setItems(names);
    }
}
