package com.bratenor.netinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDataMgrTest
{
	private static final String PKG = "com.example.app" + System.nanoTime() + "_";

	static void installLauncherApp(String pkg, String... permissions)
	{
		ShadowPackageManager spm = shadowOf(One.AppCtx().getPackageManager());
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.versionName = "2.0";
		pi.requestedPermissions = permissions;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = "Label " + pkg;
		spm.installPackage(pi);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		spm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		spm.addIntentFilterForActivity(main, filter);
	}

	@Test
	public void reportLoadsEachNewLauncherAppOnce() throws Exception
	{
		StandIn.copyKey();
		installLauncherApp(PKG + "a", "android.permission.INTERNET", "android.permission.CAMERA");
		installLauncherApp(PKG + "b", "android.permission.ACCESS_FINE_LOCATION");
		int loaded = StandIn.rows(EAppPrmsnsTbl.ID.getGbqTableProperties()).size();
		ShadowSystemClock.advanceBy(Duration.ofHours(12));

		AppDataMgr.report();
		List<String> table = StandIn.rows(EAppPrmsnsTbl.ID.getGbqTableProperties());
		assertEquals(loaded + 2, table.size());
		String[] a = table.get(loaded).split(",", -1);
		assertEquals(PKG + "a", a[EAppPrmsnsTbl.PKG_NAME.index()]);
		assertEquals("true", a[EAppPrmsnsTbl.INTERNET.index()]);
		assertEquals("", a[EAppPrmsnsTbl.ACCESS_FINE_LOCATION.index()]);
		assertEquals("android.permission.CAMERA;", a[EAppPrmsnsTbl.OTHER_PERMISSIONS.index()]);
		String[] b = table.get(loaded + 1).split(",", -1);
		assertEquals("true", b[EAppPrmsnsTbl.ACCESS_FINE_LOCATION.index()]);
		assertEquals("", b[EAppPrmsnsTbl.OTHER_PERMISSIONS.index()]);

		AppDataMgr.report();
		ShadowSystemClock.advanceBy(Duration.ofHours(12));
		AppDataMgr.report();
		assertEquals(loaded + 2, StandIn.rows(EAppPrmsnsTbl.ID.getGbqTableProperties()).size());
	}

	@Test
	public void appsOfAFailedUploadAreLoadedAtTheNextCheck() throws Exception
	{
		StandIn.copyKey();
		installLauncherApp(PKG + "c");
		int loaded = StandIn.rows(EAppPrmsnsTbl.ID.getGbqTableProperties()).size();
		String rootUrl = System.getProperty("gbq.rootUrl");
		System.setProperty("gbq.rootUrl", "http://127.0.0.1:1/");
		try
		{
			ShadowSystemClock.advanceBy(Duration.ofHours(12));
			AppDataMgr.report();
		}
		finally
		{
			System.setProperty("gbq.rootUrl", rootUrl);
		}
		assertEquals(loaded, StandIn.rows(EAppPrmsnsTbl.ID.getGbqTableProperties()).size());

		ShadowSystemClock.advanceBy(Duration.ofHours(12));
		AppDataMgr.report();
		List<String> table = StandIn.rows(EAppPrmsnsTbl.ID.getGbqTableProperties());
		assertEquals(loaded + 1, table.size());
		assertEquals(PKG + "c", table.get(loaded).split(",", -1)[EAppPrmsnsTbl.PKG_NAME.index()]);
	}
}
