/*
 * Lists the location providers, each with a fixed index, the provider name string used by the
 * Android location service, and its ECellInfoTbl slot.
 */
package com.bratenor.netinfo;

public enum LocProvider {

	PASSIVE(0, "passive", ECellInfoTbl.LOC_PASSIVE), 
	FUSED(	1, "fused", ECellInfoTbl.LOC_FUSED), 
	GPS(	2, "gps", ECellInfoTbl.LOC_GPS), 
	NET(	3,	"network", ECellInfoTbl.LOC_NET) 
	;
	private int mIdx;
	private String mOsName;
	private ECellInfoTbl mTblPlace;

	LocProvider(int idx, String osName, ECellInfoTbl infTblPlace) {
		mIdx = idx;
		mOsName = osName;
		mTblPlace = infTblPlace;
	}

	public int idx() {
		return mIdx;
	}

	public String osName() {
		return mOsName;
	}
	
	public ECellInfoTbl tablePlace() {
		return mTblPlace;
	}
}
