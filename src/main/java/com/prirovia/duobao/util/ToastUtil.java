/*
 * Shows short toasts from a string or a string resource id, quietly ignoring a null context or
 * message.
 */
package com.prirovia.duobao.util;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class ToastUtil {
	
	public static void showToast(Context context, String message) {
		
		if (context == null || message == null) {
			return;
		}
		
		// The application context is handed to the toast, so it keeps no reference to an Activity
		// passed in.
		Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The id is turned into text here, then shown through the String overload.
	 */
	public static void showToast(Context context, int resId) {
		
		if (context == null) {
			return;
		}
		
		try {
			String message = context.getString(resId);
			showToast(context, message);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
}
