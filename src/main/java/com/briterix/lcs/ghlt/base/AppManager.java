/*
 * Keeps one shared list of registered activities. The base activity classes add themselves on
 * create and remove themselves on destroy. The list also lets the most recently added activity be
 * finished.
 */
package com.briterix.lcs.ghlt.base;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity管理类
 */
public class AppManager {
	private static AppManager instance;
	/**
	 * Static and created on the first addActivity call. It is copy-on-write, so it can change
	 * while other code iterates over it.
	 */
	private static CopyOnWriteArrayList<Activity> activities;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		if (activities == null) {
			activities = new CopyOnWriteArrayList<>();
		}
		activities.add(activity);
	}

	/**
	 * 结束栈顶Activity
	 */
	public void finishTopActivity() {
		// Finishes the last added entry. If nothing was ever added, the list is null; if it is
		// empty, the index is -1 and get throws.
		finishActivity(activities.get(activities.size() - 1));
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
			activities.remove(activity);
		}
	}

}
