package com.bratenor.gbq;

/**
 * Implement this to provide the properties of the specific table in your database <br>
 * This will be used to provide the column names and types of your table. <br>
 * Also it provides a way to connect to the table. <br>
 *
 * @param <Col> Col is some class which implements {@link IGbqTableCol}.
 */
public interface IGbqTableScheme<Col extends IGbqTableCol>
{

	/**
	 * This method will be used to ask the IGbqTableScheme to provide the col array for generating the schem.
	 * @return the array of columns.
	 */
	public Col[] columns();
	
	/**
	 * This method will be used to get the connection properties to the GBQ table. 
	 * @return the properties
	 */
	public IGbqTableProperties getGbqTableProperties();
}
