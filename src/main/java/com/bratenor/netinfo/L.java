package com.bratenor.netinfo;

import android.util.Log;

public class L 
{
	private static final String  TAG = "NetInfo";

	// if a throwable is caught (under some try / catch block) we log it with a
	// string that holds the whole stack trace - to know where we failed !
	public static void ex(Throwable t)
	{
		String s = Log.getStackTraceString(t);
		Log.e(TAG, s);
	}
	/**
	 * All levels log under the one tag "NetInfo".
	 */
	public static void e(String txt)
	{
		Log.e(TAG, txt);
	}
	public static void w(String txt)
	{
		Log.w(TAG, txt);
	}
	public static void i(String txt)
	{
		Log.i(TAG, txt);
	}
	public static void d(String txt)
	{
		Log.d(TAG, txt);
	}
	public static void v(String txt)
	{
		Log.v(TAG, txt);
	}
}
