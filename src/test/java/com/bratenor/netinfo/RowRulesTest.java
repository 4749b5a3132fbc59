package com.bratenor.netinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RowRulesTest
{
	@Test
	public void addToRowPadsToTheColumnAndKeepsCommasOut()
	{
		ArrayList<String> row = new ArrayList<>();
		DataMgr.addToRow(row, ECellInfoTbl.MANUFACTURER, "a,b");
		assertEquals(Arrays.asList("", "", "", "a;b"), row);
		DataMgr.addToRow(row, ECellInfoTbl.SERIAL, null);
		DataMgr.addToRow(row, ECellInfoTbl.ID, "7");
		assertEquals("7,,,a;b", DataMgr.rowToCsvLine(row));
		DataMgr.addToRow(row, ECellInfoTbl.SERIAL, "at a\nat b");
		assertEquals("7,at a at b,,a;b", DataMgr.rowToCsvLine(row));

		DataMgr.addToRow(row, null);
		assertEquals("none", row.get(ECellInfoTbl.BESTP_NAME.index()));
		assertEquals("0.0", row.get(ECellInfoTbl.BESTP_LAT.index()));
	}

	@Test
	public void idJoinsTheCpuHashAndTheSerial()
	{
		ArrayList<String> row = new ArrayList<>();
		DataMgr.setSerial_ID_Cpu(row, ECellInfoTbl.ID, ECellInfoTbl.CPU_SN, null, ECellInfoTbl.SERIAL);
		long cpu = Long.parseUnsignedLong(row.get(ECellInfoTbl.CPU_SN.index()), 16);
		assertEquals((cpu << 32) + Build.SERIAL.hashCode(), Long.parseLong(row.get(ECellInfoTbl.ID.index())));
		assertEquals(Build.SERIAL, row.get(ECellInfoTbl.SERIAL.index()));
	}

	@Test
	public void columnsAreFoundByIndexAndProprietaryOnesAreMarked()
	{
		assertEquals(ECellInfoTbl.GENERAL_EXCEPTION, ECellInfoTbl.findByIndex(75));
		assertNull(ECellInfoTbl.findByIndex(76));
		assertTrue(ECellInfoTbl.isPropriety(ECellInfoTbl.CPU_LINES));
		assertFalse(ECellInfoTbl.isPropriety(ECellInfoTbl.SERIAL));
	}

	private static LatLng at(double lat, double lng)
	{
		LatLng l = new LatLng();
		l.lat = lat;
		l.lng = lng;
		return l;
	}

	@Test
	public void latLngIsEqualAtThreeDecimals()
	{
		assertEquals(at(32.12345, 34.7801), at(32.1239, 34.7809));
		assertEquals(at(32.12345, 34.7801).hashCode(), at(32.1239, 34.7809).hashCode());
		assertFalse(at(32.123, 34.78).equals(at(32.124, 34.78)));
		assertFalse(at(-0.0005, 0).equals(at(0, 0)));
	}
}
