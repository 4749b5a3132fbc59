package com.bratenor.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BaseTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void buildsStringsFromObjectsArraysAndCollections()
	{
		assertEquals("a1,2,b('null')", BaseUtil.buildStr("a", new Object[] { 1, 2 }, "b", null));
		assertEquals("", BaseUtil.buildStr());
		assertEquals("x>y>z>", BaseUtil.buildArrStr(new Object[] { "x", new String[] { "y", "z" } }, ">"));
		assertEquals("1;('null')2;", BaseUtil.buildStrColl(Arrays.asList(1, null, 2), ";"));
	}

	@Test
	public void intsGoToAndFromFourBytes() throws Exception
	{
		assertArrayEquals(new byte[] { 1, 2, 3, (byte) 0xFF }, BaseUtil.intToByteArray(0x010203FF));
		assertEquals(-2, BaseUtil.byteArrToInt(BaseUtil.intToByteArray(-2)));
		try
		{
			BaseUtil.byteArrToInt(new byte[3]);
			throw new AssertionError("three bytes accepted");
		}
		catch (UnsupportedEncodingException expected)
		{
		}
	}

	@Test
	public void lookupIgnoresCaseAndFindsWifiSettings()
	{
		assertTrue(BaseUtil.isStringInArrayIgnoreCase("WIFI", BaseUtil.COMMON_WEFI_FILTERS));
		assertTrue(BaseUtil.isStringInArrayIgnoreCase(null, new String[] { "a", null }));
		assertFalse(BaseUtil.isStringInArrayIgnoreCase("a", null));
		assertTrue(BaseUtil.isWifiSettingActivity("com.android.settings.wifi.WifiSettings"));
		assertFalse(BaseUtil.isWifiSettingActivity("com.android.settings.wifi.WifiSettingsX"));
	}

	@Test
	public void copiesFiles() throws Exception
	{
		File from = tmp.newFile();
		Files.write(from.toPath(), new byte[3000]);
		File to = new File(tmp.getRoot(), "copy");
		assertTrue(BaseUtil.copyFile(from.getPath(), to.getPath()));
		assertEquals(3000, to.length());
		assertFalse(BaseUtil.copyFile(new File(tmp.getRoot(), "none").getPath(), to.getPath()));
	}

	@Test
	public void limitedListOverwritesItsOldestItems()
	{
		LimitedList<String> list = new LimitedList<>(new String[] { "-", "-", "-" });
		assertTrue(list.isEmpty());
		list.add("a");
		assertFalse(list.contains("-"));
		assertTrue(list.addAll(Arrays.asList("b", null, "c")));
		list.add("d");
		assertEquals(3, list.size());
		assertEquals("b, c, d, ", list.toString());
		assertFalse(list.contains("a"));
		assertTrue(list.containsOne(new Object[] { "x", "c" }));
		assertFalse(list.addAll(Arrays.asList("e", "f", "g", "h")));
		list.clear();
		assertEquals(0, list.size());
		try
		{
			list.add(null);
			throw new AssertionError("null accepted");
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test
	public void simpleLoggerWritesToTheAndroidLog()
	{
		WeFiSimpleLogger log = new WeFiSimpleLogger("Tag");
		log.w("a", 1);
		log.ex(new IllegalStateException("boom"), "b");
		List<ShadowLog.LogItem> items = new ArrayList<>(ShadowLog.getLogsForTag("Tag"));
		assertEquals(Log.WARN, items.get(0).type);
		assertEquals("a1", items.get(0).msg);
		assertEquals(Log.ERROR, items.get(1).type);
		assertTrue(items.get(1).msg.startsWith("java.lang.IllegalStateException: boom\n"));
		assertTrue(items.get(1).msg.endsWith("\nb"));
	}

	@Test
	public void timeTypesFormatInTheLocalZone()
	{
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
		try
		{
			assertEquals("01/02/2021 12:03:04", WeFiTimeType.DAY_MONTH_Y_TIME.localTimeFromUtcMillis(1612173784005L));
			assertEquals("02/01 12:03:04.005", WeFiTimeType.MONTH_DAY_TIME_MS.localTimeFromUtcMillis(1612173784005L));
			assertEquals("2021-02-01 12:03:04", WeFiTimeType.Y_MONTH_DAY_TIME.localTimeFromUtcMillis(1612173784005L));
			long offset = WeFiTimeType.localTimeInMillis() - WeFiTimeType.currentTimeMillis();
			assertEquals(2 * 3600 * 1000, offset, 1000);
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
	}
}
