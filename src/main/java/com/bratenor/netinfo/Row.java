package com.bratenor.netinfo;

import java.util.ArrayList;

/**
 * One report: its key, its best location and its column texts.
 */
public class Row
{
	public ReportUnqKey UnqKey;
	public LatLng BestLocation;
	public ArrayList<String> RowTxt;
}
