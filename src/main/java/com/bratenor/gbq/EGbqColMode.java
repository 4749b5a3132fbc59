package com.bratenor.gbq;

/**
 * Used to specify a column scheme
 */
public enum EGbqColMode
{
	/**
	 * The constant names are the BigQuery field mode values.
	 */
	NULLABLE,
	REQUIRED
}
