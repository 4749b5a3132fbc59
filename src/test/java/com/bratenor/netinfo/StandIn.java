package com.bratenor.netinfo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratenor.gbq.IGbqTableProperties;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;

/**
 * The BigQuery stand-in of stubs/bigquery as the tests see it: its key, its tables, and the wait
 * for a report to end.
 */
public final class StandIn
{
	public static final File KEY = new File("stubs/bigquery/keys/stand-in.p12");
	public static final File DATA = new File("stubs/bigquery/data");

	/** Copies the stand-in's key under the names that the code reads. */
	public static void copyKey() throws Exception
	{
		copy(ECellInfoTbl.ID.getGbqTableProperties().getKeyFile());
		copy(EAppPrmsnsTbl.ID.getGbqTableProperties().getKeyFile());
		copy(new File(One.AsstDir(), "PlainRawData-8af858577ad8.p12"));
	}

	private static void copy(File to) throws Exception
	{
		to.getParentFile().mkdirs();
		Files.copy(KEY.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** The rows that the stand-in holds in a table. */
	public static List<String> rows(String project, String dataset, String table) throws Exception
	{
		File f = new File(DATA, project + "/" + dataset + "/" + table + ".csv");
		return f.exists() ? Files.readAllLines(f.toPath()) : Collections.<String>emptyList();
	}

	public static List<String> rows(IGbqTableProperties t) throws Exception
	{
		return rows(t.getProjectID(), t.getDatasetID(), t.getTableID());
	}

	/** Waits until the running reports have ended. */
	public static void awaitReports() throws InterruptedException
	{
		shadowOf(Looper.getMainLooper()).idle();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (Reporter.THREAD_NAME.equals(t.getName())) t.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The CSV files that the reports wrote. */
	public static File[] csvFiles()
	{
		return One.ExDir().listFiles((d, n) -> n.endsWith("_netinfo.csv"));
	}
}
