/*
 * Closes this activity as soon as it is created or gets a new intent, and leaves any further work
 * to the next turn of the main looper. At that point isOnOtherDisplay compares the current display
 * id with the external and shell display ids. If the activity is on neither,
 * launchLauncherActivity resolves this package's launcher activity and reads its "pvr.app.type"
 * and "isPUI" metadata and a system property. From these it picks one of two routes: start the
 * activity directly on a chosen display, or hand it on through a broadcast or a wrapping activity.
 */
package com.cyvarel.loginpaysdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

import app.utils.AppUtilsKt;

import java.lang.reflect.Method;
import java.util.List;

public class TransferStationActivity extends Activity {

	/**
	 * Written by isOnOtherDisplay each time it runs; holds the id of this window manager's default
	 * display.
	 */
	public int displayId;
	/**
	 * Bound to the main looper, so posted work runs as a later message on the UI thread, after
	 * onCreate or onNewIntent has returned.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishing is requested first; the display check and relaunch are posted so they run in a
		// later main-looper message rather than inside this lifecycle call.
		finish();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isOnOtherDisplay(TransferStationActivity.this)) {
					launchLauncherActivity(TransferStationActivity.this);
				}
			}
		});
	}

	/**
	 * Returns true only when the current display id matches neither id. For example, id 2 with
	 * mainID 0 and shellID 1 gives true, while id 1 gives false.
	 */
	public static boolean isOnOtherDisplay(TransferStationActivity context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int id = windowManager.getDefaultDisplay().getDisplayId();
		context.displayId = id;
		int mainID = AppUtilsKt.getExternalDisplayId(context);
		int shellID = AppUtilsKt.getPvrShellDisplayId(context);
		String format = String.format("currId = %d,mainID = %d,shellID = %d", id, mainID, shellID);
		boolean onOtherDisplay = mainID != id && id != shellID;
		return onOtherDisplay;
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Mirrors onCreate, so a reused instance that gets a new intent also finishes and repeats
		// the deferred check.
		super.onNewIntent(intent);
		finish();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isOnOtherDisplay(TransferStationActivity.this)) {
					launchLauncherActivity(TransferStationActivity.this);
				}
			}
		});
	}

	/**
	 * Resolves this package's ACTION_MAIN/CATEGORY_LAUNCHER activity, re-resolves that exact
	 * component to read its metadata, and then routes the launch by app type, PUI flag,
	 * run-VR-shell property and current display.
	 */
	public static void launchLauncherActivity(TransferStationActivity context) {
		String launcherPackageName = context.getPackageName();
		Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launcherIntent.setPackage(launcherPackageName);
		PackageManager packageManager = context.getPackageManager();
		HeliosApiHook hook = new HeliosApiHook();
		// The query goes through HeliosApiHook first; when the hook reports an intercept, its
		// return value is used instead of calling queryIntentActivities.
		Result result = hook.preInvoke(
				101311,
				"android/content/pm/PackageManager",
				"queryIntentActivities",
				packageManager,
				new Object[] { launcherIntent, PackageManager.GET_META_DATA },
				"java.util.List",
				new ExtraInfo(false, "(Landroid/content/Intent;I)Ljava/util/List;")
		);
		List<ResolveInfo> resolveInfos = result.isIntercept() ? (List<ResolveInfo>) result.getReturnValue() : packageManager.queryIntentActivities(launcherIntent, PackageManager.GET_META_DATA);
		// A null or empty result ends the method with nothing started.
		if (resolveInfos != null && resolveInfos.size() > 0) {
			// Only the first resolved entry is used, in the order the query returned them.
			ResolveInfo defaultLauncher = resolveInfos.get(0);
			String packageName = defaultLauncher.activityInfo.packageName;
			String activityName = defaultLauncher.activityInfo.name;
			Intent defaultLauncherIntent = new Intent(Intent.ACTION_MAIN);
			defaultLauncherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			defaultLauncherIntent.setClassName(packageName, activityName);
			// A second query by explicit class name, with GET_META_DATA, supplies the metadata; an
			// empty result means nothing is launched.
			List<ResolveInfo> dockInfos = AppUtilsKt.queryActivitiesCompat(context, defaultLauncherIntent, PackageManager.GET_META_DATA);
			if (dockInfos.size() != 0) {
				ResolveInfo dockInfo = dockInfos.get(0);
				String dockPackageName = dockInfo.activityInfo.packageName;
				String dockActivityName = dockInfo.activityInfo.name;
				// The type defaults to "2d". Activity-level metadata wins, and application-level
				// metadata is read only when the activity lacks the key.
				String appType = "2d";
				Bundle metaData = dockInfo.activityInfo.metaData;
				if (metaData != null && metaData.containsKey("pvr.app.type")) {
					appType = metaData.getString("pvr.app.type", "2d");
				} else {
					Bundle appBundle = dockInfo.activityInfo.applicationInfo.metaData;
					if (appBundle != null && appBundle.containsKey("pvr.app.type")) {
						appType = appBundle.getString("pvr.app.type", "2d");
					}
				}
				boolean isPUIApp = false;
				//判断是否pui应用
				Bundle puimetaData = dockInfo.activityInfo.metaData;
				Bundle puiappBundle = null;
				// Same lookup order as the app type; only an "isPUI" value of exactly 1 marks a
				// PUI app.
				int resPUI = 0;
				if (puimetaData != null && puimetaData.containsKey("isPUI")) {
					resPUI = puimetaData.getInt("isPUI", 0);
				} else {
					puiappBundle = dockInfo.activityInfo.applicationInfo.metaData;
					if (puiappBundle != null && puiappBundle.containsKey("isPUI")) {
						resPUI = puiappBundle.getInt("isPUI", 0);
					}
				}
				isPUIApp = (resPUI == 1);
				int runVrShell = 0;
				// Read by reflection; any failure leaves runVrShell at 0, which takes the
				// non-VR-shell branches.
				try {
					Class SystemPropertiesClass = Class.forName("android.os.SystemProperties");
					Method getInt = SystemPropertiesClass.getMethod("getInt", String.class, int.class);
					runVrShell = (int) getInt.invoke(null, "persist.pvr.launch.vrshell", 0);
				} catch (Exception e) {
				}
				defaultLauncherIntent.setClassName(dockPackageName, dockActivityName);
				defaultLauncherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				int mainID = AppUtilsKt.getExternalDisplayId(context);
				int shellID = AppUtilsKt.getPvrShellDisplayId(context);
				WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				int id = windowManager.getDefaultDisplay().getDisplayId();
				// Direct starts: a "vr" app off the shell display goes to mainID. With runVrShell
				// == 1, a 2D app on the shell display stays on shellID. Otherwise a PUI app on the
				// shell display goes to shellID, and a non-PUI app off it goes to mainID. Every
				// other case falls through to the dispatch below.
				if ("vr".equals(appType)) {
					if (id != shellID) {
						AppUtilsKt.startActivityOnDisplay(context, defaultLauncherIntent, mainID);
						return;
					}
				}else{
					if (runVrShell == 1) {  //2D应用开关
						if(id == shellID){
							AppUtilsKt.startActivityOnDisplay(context, defaultLauncherIntent, shellID);
							return;
						}
					}else {
						if(isPUIApp){
							if(id == shellID){
								AppUtilsKt.startActivityOnDisplay(context, defaultLauncherIntent, shellID);
								return;
							}
						}else{
							if (id != shellID) {
								AppUtilsKt.startActivityOnDisplay(context, defaultLauncherIntent, mainID);
								return;
							}
						}
					}
				}

				String wrapperIntent = defaultLauncherIntent.toString();

				// VR apps and plain 2D apps on the shell display are started by broadcast; the rest are wrapped for the VR shell
				if("vr".equals(appType) || (runVrShell != 1 && !isPUIApp)) {
					// The launcher intent travels nested under the "intent" extra of this
					// broadcast.
					Intent intent = new Intent("pvr.intent.action.START_ACTIVITY");
					intent.putExtra("intent", defaultLauncherIntent);
					context.sendBroadcast(intent);
				} else {
					// The launcher intent is nested under the "intent" extra, and this outer
					// intent carries the same task flags.
					Intent intent = new Intent("pvr.intent.action.VRSHELL");
					intent.putExtra("intent", defaultLauncherIntent);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					context.startActivity(intent);
				}
			}
		}
	}
}
