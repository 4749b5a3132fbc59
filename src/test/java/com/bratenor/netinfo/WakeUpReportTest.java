package com.bratenor.netinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WakeUpReportTest
{
	@Test
	public void bootCompletedWritesTheRowAndLoadsIt() throws Exception
	{
		StandIn.copyKey();
		int loaded = StandIn.rows(ECellInfoTbl.ID.getGbqTableProperties()).size();

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		StandIn.awaitReports();

		File[] csv = StandIn.csvFiles();
		assertEquals(1, csv.length);
		List<String> lines = Files.readAllLines(csv[0].toPath());
		csv[0].delete();
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).startsWith("ID,SERIAL,CPU_SN,MANUFACTURER,"));
		String[] row = lines.get(1).split(",", -1);
		assertEquals(ECellInfoTbl.values().length, row.length);
		assertEquals("_", row[ECellInfoTbl.GENERAL_EXCEPTION.index()]);

		List<String> table = StandIn.rows(ECellInfoTbl.ID.getGbqTableProperties());
		assertEquals(loaded + 1, table.size());
		assertTrue(table.get(loaded).startsWith(row[0] + ","));
	}
}
