package com.bratenor.netinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts NetInfo in its host, as Android does: the app from its manifest, its permissions granted,
 * launcher apps installed, last known locations set, then two wake-up broadcasts. Prints the CSV
 * file that the reports wrote. The README's start command runs it; its test command does not.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun
{
	private static void lastKnown(String provider, double lat, double lng, float accuracy)
	{
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setAccuracy(accuracy);
		l.setTime(System.currentTimeMillis());
		shadowOf(One.LM()).setLastKnownLocation(provider, l);
	}

	@Test
	public void run() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		AppDataMgrTest.installLauncherApp("com.example.mail", "android.permission.INTERNET", "android.permission.READ_CONTACTS");
		AppDataMgrTest.installLauncherApp("com.example.maps", "android.permission.INTERNET", "android.permission.ACCESS_FINE_LOCATION");
		AppDataMgrTest.installLauncherApp("com.example.clock", "android.permission.RECEIVE_BOOT_COMPLETED");
		lastKnown("gps", 32.0853, 34.7818, 12);
		lastKnown("network", 32.0861, 34.7802, 40);
		StandIn.copyKey();

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		StandIn.awaitReports();
		app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		StandIn.awaitReports();

		for (File f : StandIn.csvFiles())
		{
			System.out.println(f.getAbsolutePath());
			System.out.println(new String(Files.readAllBytes(f.toPath())));
		}
	}
}
