package com.bratenor.netinfo;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.File;

/**
 * The application: keeps its context and hands out the system services and folders.
 */
public class One extends Application
{
	private static Context sCtx;

	@Override
	public void onCreate()
	{
		super.onCreate();
		sCtx = getApplicationContext();
	}

	public static Context AppCtx()
	{
		return sCtx;
	}

	public static TelephonyManager TM()
	{
		return (TelephonyManager) sCtx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static WifiManager WM()
	{
		return (WifiManager) sCtx.getSystemService(Context.WIFI_SERVICE);
	}

	public static ConnectivityManager CM()
	{
		return (ConnectivityManager) sCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static LocationManager LM()
	{
		return (LocationManager) sCtx.getSystemService(Context.LOCATION_SERVICE);
	}

	public static ContentResolver CR()
	{
		return sCtx.getContentResolver();
	}

	public static String VersionName()
	{
		try
		{
			return sCtx.getPackageManager().getPackageInfo(sCtx.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			L.ex(e);
			return DataMgr.UNKNOWN;
		}
	}

	public static File InDir()
	{
		return sCtx.getFilesDir();
	}

	public static File ExDir()
	{
		return sCtx.getExternalFilesDir(null);
	}

	/**
	 * The folder that the service-account key files are read from.
	 */
	public static File AsstDir()
	{
		return sCtx.getDir("asst", Context.MODE_PRIVATE);
	}

	public static void Toast(final String txt)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(sCtx, txt, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
