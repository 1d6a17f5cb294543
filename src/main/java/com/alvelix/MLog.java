/*
 * Static wrappers that pass debug and error messages straight to Android's Log.
 */
package com.alvelix;

import android.util.Log;

public class MLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
