package com.bratenor.gbq;

/**
 * Used to specify a column scheme
 */
public enum EGbqColType
{
	/**
	 * The constant names are the BigQuery column type names.
	 */
	STRING,
	INTEGER,
	FLOAT,
	BOOLEAN,
	TIMESTAMP
}
