/*
 * Plain carrier that pairs a tapped span object with the TextView it came from, passed as a
 * Message payload.
 */
package com.briterix.lcs.ghlt.span;

import android.widget.TextView;

public class SpanHolder
{
    private Object span;
    private TextView view;

    public Object getSpan()
    {
        return span;
    }

    public TextView getView()
    {
        return view;
    }

    public void setView(TextView view)
    {
        this.view = view;
    }

    public void setSpan(Object span)
    {
        this.span = span;
    }

}
