package com.bratenor.netinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest
{
	@Test
	public void mailBodyHoldsVersionDeviceIdsAndNetwork()
	{
		String body = new AppInfo().getMailBody();
		assertTrue(body.startsWith("[Create Time: "));
		assertTrue(body.contains("Versions: \n[NetInfo: 1.0] [SDK: 35] "));
		assertTrue(body.contains("[MAC: 02:00:00:00:00:00] "));
		assertTrue(body.endsWith("[Network Operator Name: ] \n\n"));
		assertEquals(One.ExDir(), new AppInfo().getLogDirectory());
	}

	@Test
	public void getSettingsReadsASecureSetting()
	{
		AppInfo info = new AppInfo();
		assertEquals("Unknown", info.getSettings("netinfo_test"));
		Settings.Secure.putString(One.CR(), "netinfo_test", "1");
		assertEquals("true", info.getSettings("netinfo_test"));
		Settings.Secure.putString(One.CR(), "netinfo_test", "0");
		assertEquals("false", info.getSettings("netinfo_test"));
	}
}
