package com.bratenor.netinfo;

/**
 * The values that tell one report apart: time, operator, Wi-Fi BSSID, cell location and network type.
 */
public class ReportUnqKey
{
	public long ReportTime;
	public String OperatorID;
	public String OperatorName;
	public String BSSID;
	public int LocParam1;
	public int LocParam2;
	public int LocParam3;
	public int NetType;
}
