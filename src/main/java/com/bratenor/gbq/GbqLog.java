/*
 * Static facade that forwards each log call to one shared IGbqLog, which stays silent until
 * setLogger installs another.
 */
package com.bratenor.gbq;

import android.util.Log;

/**
 * This is the singleton of the logger to be used.
 */
public class GbqLog
{
	/**
	 * The default logger discards every message, so logging before setLogger is called has no
	 * effect.
	 */
	private static IGbqLog sLog = new IGbqLog()
	{
		@Override
		public void w(String txt) {}
		@Override
		public void v(String txt) {}
		@Override
		public void i(String txt) {}
		@Override
		public void ex(Throwable t) {}
		@Override
		public void e(String txt) {}
		@Override
		public void d(String txt) {}
	};

	public static void setLogger(IGbqLog logger)
	{
		sLog = logger;
	}
	
	/**
	 * Sends the stack trace as text through the logger's e method, not its ex method.
	 */
	public static void ex(Throwable t)
	{
		sLog.e(Log.getStackTraceString(t));
	}

	public static void e(String txt)
	{
		sLog.e(txt);
	}

	public static void w(String txt)
	{
		sLog.w(txt);
	}

	public static void i(String txt)
	{
		sLog.i(txt);
	}

	public static void d(String txt)
	{
		sLog.d(txt);
	}

	public static void v(String txt)
	{
		sLog.v(txt);
	}
}
