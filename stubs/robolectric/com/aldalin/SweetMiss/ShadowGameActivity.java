/*
 * Stand-in for the game's native library cocos2dcpp (the cocos2d-x engine and the game are not
 * rebuilt): a Robolectric shadow of GameActivity, so System.loadLibrary is a no-op, and each native
 * method GameActivity calls logs its arguments under the tag cocos2dcpp.
 */
package com.aldalin.SweetMiss;

import android.util.Log;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(GameActivity.class)
public class ShadowGameActivity extends ShadowActivity {

	static final String TAG = "cocos2dcpp";

	@Implementation
	protected static void nativeIsDianXin(boolean b) {
		Log.i(TAG, "nativeIsDianXin " + b);
	}

	@Implementation
	protected static void nativeMothdInt(int[] rank) {
		Log.i(TAG, "nativeMothdInt " + Arrays.toString(rank));
	}

	@Implementation
	protected static void nativecloseApp() {
		Log.i(TAG, "nativecloseApp");
	}

	@Implementation
	protected static void nativecancleCloseApp() {
		Log.i(TAG, "nativecancleCloseApp");
	}

	@Implementation
	protected static void nativePropsBuy(int num) {
		Log.i(TAG, "nativePropsBuy " + num);
	}
}
