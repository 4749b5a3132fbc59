/*
 * A column's field schema, inserted at its index when the table schema is built.
 */
package com.bratenor.gbq;

import com.google.api.services.bigquery.model.TableFieldSchema;

public interface IGbqTableCol
{
	public int index();
	public TableFieldSchema fieldScheme();
}
