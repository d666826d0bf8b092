package com.aldalin.SweetMiss;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class UtilCode {

	/**
	 * The sub-channel id the build was packaged with: the application meta-data SUB_CHANNEL of
	 * the manifest.
	 */
	public static String getSubChannel(Context ctx) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			return String.valueOf(info.metaData.get("SUB_CHANNEL"));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
