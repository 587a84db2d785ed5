/*
 * Placeholder screen: loads the empty layout, binds its views and sets the header title to 建设中,
 * meaning under construction.
 */
package com.briterix.lcs.ghlt.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;

public class EmptyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        ButterKnife.bind(this);
        setHeaderTitle("建设中");
    }
}
