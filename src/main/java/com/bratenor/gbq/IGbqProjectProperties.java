package com.bratenor.gbq;

import java.io.File;

/**
 * Implement this to provide the connection properties to GoogleBigQuery
 */
public interface IGbqProjectProperties
{
	/**
	 * @return the service account id
	 */
	public String getAccountID();
	
	/**
	 * @return the P12 private key file of the service account
	 */
	public File getKeyFile();
	
	/**
	 * @return the project id
	 */
	public String getProjectID();
	
}
