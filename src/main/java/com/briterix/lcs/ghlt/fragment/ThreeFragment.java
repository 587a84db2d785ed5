/*
 * Shows the static fragment_three layout and has no data loading or click handling; the view is
 * inflated with the inherited application context and is not attached to the container.
 */
package com.briterix.lcs.ghlt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseFragment;

public class ThreeFragment extends BaseFragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(application).inflate(R.layout.fragment_three, group, false);
        return rootView;
    }
}
