package com.bratenor.gbq;

/**
 * Implement this to connect to your database dataset
 */
public interface IGbqDatasetProperties extends IGbqProjectProperties
{
	/**
	 * Dataset id, used together with the project id.
	 */
	public String getDatasetID();
}
