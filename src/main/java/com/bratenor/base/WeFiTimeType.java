package com.bratenor.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time formats of the report rows. The formats hold no comma, since the texts go into CSV.
 */
public enum WeFiTimeType
{
	DAY_MONTH_Y_TIME("dd/MM/yyyy HH:mm:ss"),
	MONTH_DAY_TIME_MS("MM/dd HH:mm:ss.SSS"),
	Y_MONTH_DAY_TIME("yyyy-MM-dd HH:mm:ss");

	private final String mFormat;

	WeFiTimeType(String format)
	{
		mFormat = format;
	}

	public String localTimeStr()
	{
		return localTimeFromUtcMillis(currentTimeMillis());
	}

	public String localTimeFromUtcMillis(long utcMillis)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(mFormat, Locale.US);
		return sdf.format(new Date(utcMillis));
	}

	/**
	 * The current UTC time plus the local zone's offset at that time.
	 */
	public static long localTimeInMillis()
	{
		long now = currentTimeMillis();
		return now + TimeZone.getDefault().getOffset(now);
	}

	public static long currentTimeMillis()
	{
		return System.currentTimeMillis();
	}
}
