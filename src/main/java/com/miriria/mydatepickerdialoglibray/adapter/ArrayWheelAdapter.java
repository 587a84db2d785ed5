package com.miriria.mydatepickerdialoglibray.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Labels a wheel's items with the text of an array's entries.
 */
public class ArrayWheelAdapter {
    private final Context context;
    private final TextConfig textConfig;
    private Object[] items = new Object[0];

    public ArrayWheelAdapter(Context context, TextConfig textConfig) {
        this.context = context;
        this.textConfig = textConfig;
    }

    public void setItems(Object[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * Label of item index, empty for an index outside the items (the slots past a non-cyclic
     * wheel's ends). A TextView convertView is reused, otherwise a new label is made.
     */
    public TextView getItem(int index, View convertView) {
        TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine();
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        label.setTextColor(textConfig.textColor);
        label.setText(index >= 0 && index < items.length ? String.valueOf(items[index]) : "");
        return label;
    }
}
