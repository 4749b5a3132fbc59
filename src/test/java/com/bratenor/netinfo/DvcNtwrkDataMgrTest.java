package com.bratenor.netinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DvcNtwrkDataMgrTest
{
	private static List<String> writeAndRead(Row row, boolean propriety) throws Exception
	{
		DvcNtwrkDataMgr.writeToFile(row, false, propriety);
		DvcNtwrkDataMgr.writeToFile(row, false, propriety);
		File[] csv = StandIn.csvFiles();
		assertEquals(1, csv.length);
		assertEquals(propriety, csv[0].getName().contains("_PRP_"));
		List<String> lines = Files.readAllLines(csv[0].toPath());
		csv[0].delete();
		return lines;
	}

	@Test
	public void writeToFileStartsWithAHeaderAndLeavesOutProprietaryColumnsUnlessAsked() throws Exception
	{
		Row row = new Row();
		row.RowTxt = new ArrayList<>();
		for (ECellInfoTbl c : ECellInfoTbl.values()) DataMgr.addToRow(row.RowTxt, c, "v" + c.index());

		List<String> all = writeAndRead(row, true);
		assertEquals(3, all.size());
		assertTrue(all.get(0).startsWith("ID,SERIAL,CPU_SN,MANUFACTURER,"));
		assertTrue(all.get(1).startsWith("v0,v1,v2,v3,"));
		assertEquals(all.get(1), all.get(2));

		List<String> open = writeAndRead(row, false);
		assertEquals(3, open.size());
		assertTrue(open.get(0).startsWith("SERIAL,MANUFACTURER,"));
		assertTrue(open.get(1).startsWith("v1,v3,"));
		assertEquals(ECellInfoTbl.values().length - 9, open.get(1).split(",").length);
		assertFalse(open.get(1).contains("v71"));
	}

	private static Location fix(String provider, long time, float accuracy)
	{
		Location l = new Location(provider);
		l.setTime(time);
		l.setAccuracy(accuracy);
		l.setLatitude(time / 1e12);
		l.setLongitude(accuracy);
		shadowOf(One.LM()).setLastKnownLocation(provider, l);
		return l;
	}

	@Test
	public void createRowTakesTheMostAccurateOfTheRecentFixes()
	{
		long now = System.currentTimeMillis();
		fix("gps", now, 30);
		Location net = fix("network", now - 5000, 10);
		fix("passive", now - 20000, 5);

		Row row = DvcNtwrkDataMgr.createRow("shared");
		assertEquals("network", row.RowTxt.get(ECellInfoTbl.BESTP_NAME.index()));
		assertEquals(net.getLatitude(), row.BestLocation.lat, 0);
		assertEquals(10.0, row.BestLocation.lng, 0);
		assertEquals("shared", row.RowTxt.get(ECellInfoTbl.SHARED_DATA.index()));
		assertTrue(row.RowTxt.get(ECellInfoTbl.LOC_FUSED.index()).startsWith("[NULL;"));
	}
}
