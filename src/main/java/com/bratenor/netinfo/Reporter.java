package com.bratenor.netinfo;

import com.bratenor.gbq.GbqTableActions;
import com.google.api.services.bigquery.model.ErrorProto;

/**
 * Runs one report on a background thread: collects the row, writes it to the file, loads it into
 * BigQuery, then reports the new apps.
 */
public class Reporter
{
	public static final String THREAD_NAME = "NetInfoReporter";

	public static void activate()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				report();
			}
		}, THREAD_NAME).start();
	}

	private static void report()
	{
		try
		{
			Row row = DvcNtwrkDataMgr.createRow(null);
			DvcNtwrkDataMgr.writeToFile(row, false, BuildConfig.DEBUG);
			ErrorProto err = new GbqTableActions<>(ECellInfoTbl.ID).uploadData(DataMgr.rowToCsvLine(row.RowTxt));
			if (err != null) L.e("Row upload failed: " + err);
		}
		catch (Throwable e)
		{
			L.ex(e);
		}
		AppDataMgr.report();
	}
}
