/*
 * Stand-in for the Linkyun control SDK: there is no control server here, so init only logs and no
 * control data ever arrives.
 */
package com.linkyun.control.sdk;

import android.app.Activity;
import android.util.Log;

public class LYUtils {

	public static void initLYSDK(Activity activity) {
		Log.i("Linkyun", "initLYSDK " + activity.getLocalClassName());
	}
}
