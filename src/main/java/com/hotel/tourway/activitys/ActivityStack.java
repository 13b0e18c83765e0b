/*
 * Keeps one process-wide record of open activities so any screen can close others. Activities
 * enter through pushActivity, and the finish methods call Activity.finish on chosen entries and
 * drop them from the record. The static stack is created on the first push, and until then every
 * finish method does nothing.
 */
package com.hotel.tourway.activitys;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStack {

	private static Stack<Activity> stack;

	private static ActivityStack instance;

	private ActivityStack() {

	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		if (stack == null) {
			stack = new Stack<Activity>();
		}
		stack.add(activity);
	}

	public void finishActivity(Activity activity) {
		if (activity != null && stack != null) {
			// Removes only the first occurrence. pushActivity accepts duplicates, so an activity
			// pushed twice is still tracked once after this.
			stack.remove(activity);
			activity.finish();
		}
	}

	public void finishActivitiesOf(Class<?> cls) {
		if (cls == null || stack == null) {
			return;
		}
		// iterate over a copy, finishActivity removes from the stack
		for (Activity activity : new ArrayList<Activity>(stack)) {
			// Exact class match, so subclasses of cls are left open.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * Login instances keep running and stay tracked, so finishActivitiesOf(Login.class) still finds them.
	 */
	public void finishAllExceptLogin() {
		if (stack != null) {
			int size = stack.size();
			// Runs top down so that remove(i) only shifts entries already visited. For example,
			// [A, Login, B] finishes B, skips Login and finishes A, leaving [Login].
			for (int i = size - 1; i >= 0; i--) {
				Activity activity = stack.get(i);
				if (activity != null && activity.getClass().equals(Login.class)) {
					continue;
				}
				if (activity != null) {
					activity.finish();
				}
				stack.remove(i);
			}
		}
	}

	public void finishAll() {
		if (stack != null) {
			int size = stack.size();
			for (int i = 0; i < size; i++) {
				if (stack.get(i) != null) {
					stack.get(i).finish();
				}
			}
			// Every entry is finished in push order before the record is emptied in one step.
			stack.clear();
		}
	}

	public Activity findActivity(Class<?> cls) {
		Activity ac = null;
		if (cls == null) {
			return ac;
		}
		for (Activity activity : stack) {
			// Later matches overwrite earlier ones, so the most recently pushed instance wins, and
			// the result is null when none matches.
			if (activity.getClass().equals(cls)) {
				ac = activity;
			}
		}
		return ac;
	}
}
