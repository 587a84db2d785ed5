/*
 * A base fragment that stores its host activity and the application object on create, so
 * subclasses can use both; showMessage is an empty hook.
 */
package com.briterix.lcs.ghlt.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.briterix.lcs.ghlt.application.MyApplication;

public class BaseFragment extends Fragment {

	public Activity activity;

	public MyApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// The cast requires the application class to be MyApplication, and getActivity must be
		// non-null at this point.
		application = (MyApplication) activity.getApplicationContext();
	}

	public void showMessage(String msg) {
	}

}
