package com.bratenor.gbq;

/**
 * Implement this to connect to your database and table
 */
public interface IGbqTableProperties extends IGbqDatasetProperties
{

	/**
	 * Table id inside the dataset that the CSV loads target.
	 */
	public String getTableID();
	
}
