/*
 * Stand-in for the TalkingData game analytics SDK (its service is not here): nothing is sent;
 * each call logs what it was given under the tag TalkingData.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {

	static final String TAG = "TalkingData";

	public static void init(Context context, String appId, String channelId) {
		Log.i(TAG, "init " + appId + " " + channelId);
	}

	/** An id made on the first call and kept on this device, so it stays from launch to launch. */
	public static String getDeviceId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		String id = prefs.getString("deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("deviceId", id).commit();
		}
		return id;
	}

	public static void onEvent(String eventId, Map<String, String> eventData) {
		Log.i(TAG, "onEvent " + eventId + " " + eventData);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getLocalClassName());
	}
}
