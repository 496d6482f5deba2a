/*
 * Finds a view and casts it to the caller's expected type, so call sites need no explicit cast.
 */
package com.prirovia.duobao.util;

import android.app.Activity;
import android.view.View;

public class ViewUtil {

	/**
	 * The cast is unchecked: a wrong type fails with ClassCastException where the result is
	 * assigned, and a missing id returns null.
	 */
	public static <T extends View> T findViewById(View parent, int resId) {
		return (T) parent.findViewById(resId);
	}
	
	public static <T extends View> T findViewById(Activity parent, int resId) {
		return (T) parent.findViewById(resId);
	}
	
}
