/*
 * Reports whether the app may post notifications by calling the hidden
 * AppOpsManager.checkOpNoThrow through reflection with the OP_POST_NOTIFICATION op code, the app's
 * uid and its package name. The reflection is needed because neither member is public API. Only
 * MODE_ALLOWED counts as enabled.
 */
package com.lanterel.toutiao.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermissions {
	@SuppressLint("NewApi")
	public static boolean isNotificationEnabled(Context context) {
		try {
			AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = appInfo.uid;
			Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
			Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

			int value = (Integer)opPostNotificationValue.get(Integer.class);
			// Any mode other than MODE_ALLOWED counts as disabled.
			return (((Integer)checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)) == AppOpsManager.MODE_ALLOWED);
		} catch (Exception e) {
			e.printStackTrace();
		}catch (Error e){
			e.printStackTrace();
		}

		// When any lookup or call throws an Exception or Error, for example because the field or
		// method is absent, the result falls back to true.
		return true;
	}
}
