/*
 * Immutable holder of the connection properties that GbqTableActions reads: the service account,
 * its P12 key file, and the project, dataset and table ids, each set once here and returned
 * unchanged by its getter.
 */
package com.bratenor.gbq;

import java.io.File;

public class GbqTblPrpsImtbl implements IGbqTableProperties
{
	private final String ACCOUNT_ID;
	private final File KEY_FILE; 
	private final String PROJECT_ID;
	
	private final String DATASET_ID;
	private final String TABLE_ID;
	
	/**
	 * Arguments are stored as given, with no null checks.
	 */
	public GbqTblPrpsImtbl(String accountID, File keyFile, String projectID, String datasetID, String tableID)
	{
		ACCOUNT_ID = accountID;
		
		KEY_FILE = keyFile;
		
		PROJECT_ID = projectID;
		
		DATASET_ID = datasetID;
		
		TABLE_ID = tableID;
	}
	
	@Override
	public String getAccountID()
	{
		return ACCOUNT_ID;
	}
	
	@Override
	public File getKeyFile()
	{
		return KEY_FILE;
	}
	
	@Override
	public String getProjectID()
	{
		return PROJECT_ID;
	}
	
	@Override
	public String getDatasetID()
	{
		return DATASET_ID;
	}
	
	@Override
	public String getTableID()
	{
		return TABLE_ID;
	}

}
