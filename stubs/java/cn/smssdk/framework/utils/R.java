// Stand-in for the SMS code service (SMSSDK): looks up the app's string resources by name.
package cn.smssdk.framework.utils;

import android.content.Context;

public class R {
	/** The id of the app's string with that name, or 0 when there is none. */
	public static int getStringRes(Context context, String name) {
		if (context == null || name == null) {
			return 0;
		}
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
