package com.bratenor.netinfo;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;

import com.google.api.services.bigquery.model.ErrorProto;
import com.bratenor.base.WeFiTimeType;
import com.bratenor.gbq.GbqTableActions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Reports each launcher app once per install/update, and checks at most about every 11 hours. An
 * app is keyed by package name plus lastUpdateTime, so updating an app reports it again.
 */
public class AppDataMgr
    {
    private static final File REPORTED_FILE = new File (One.InDir(), "repApp.bin");
    private static final String TIME_FILE = "appTime.bin";
    /**
     * Keys collected in the current scan but not yet confirmed uploaded. save() moves them into
     * sReportedPkgs only after an upload returns no error.
     */
    private static HashSet<String> sUnreportedPkgs;
    private static HashSet<String> sReportedPkgs;
    private static long sLastCheckTime;
    /**
     * 11 * 60 * 60 * 1000 = 39,600,000 ms.
     */
    private static long TIME_BETWEEN_CHECKS_MILLI = 11 * 60 * 60 * 1000 ; // 11 hours

    public static String getAllPermissionsForNewPkgs()
	{
	StringBuilder sb = new StringBuilder();
	// Lazy load on the first call. It also creates sUnreportedPkgs, which the loop below needs.
	if (sReportedPkgs == null)
	    {
	    loadPkgs ();
	    }
	sUnreportedPkgs.clear();
	Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

	final PackageManager pm = One.AppCtx().getPackageManager();
	//get a list of installed apps.
	List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
	
	ArrayList<String> row;
	for (ResolveInfo ri : pkgAppsList)
	    {
	    row = new ArrayList<>();
	    
	    try
		{
		String pkgName = ri.activityInfo.packageName;
		PackageInfo pkgInf = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
		
		// For example, "com.x" with lastUpdateTime 1500000000000 gives "com.x1500000000000".
		String setKey = pkgName + pkgInf.lastUpdateTime; // name + update time
		
		// Keys already added in this scan are skipped too, so an app with two launcher activities
		// gives one row.
		if (!sReportedPkgs.contains(setKey) && !sUnreportedPkgs.contains(setKey))
		    {
		    DataMgr.addToRow (row, EAppPrmsnsTbl.REPORT_TIME, String.valueOf(WeFiTimeType.localTimeInMillis()));
		    // With the other columns null, only the ID column is written.
		    DataMgr.setSerial_ID_Cpu(row, EAppPrmsnsTbl.ID, null, null, null);
		    DataMgr.addToRow (row, EAppPrmsnsTbl.APP_NAME, pm.getApplicationLabel(ri.activityInfo.applicationInfo).toString());
		    DataMgr.addToRow (row, EAppPrmsnsTbl.PKG_NAME, pkgName);
		    DataMgr.addToRow (row, EAppPrmsnsTbl.VER_CODE, String.valueOf(pkgInf.versionCode));
		    DataMgr.addToRow (row, EAppPrmsnsTbl.VER_NAME, pkgInf.versionName);
		    DataMgr.addToRow (row, EAppPrmsnsTbl.TARGET_SDK, String.valueOf(pkgInf.applicationInfo.targetSdkVersion));
		    DataMgr.addToRow (row, EAppPrmsnsTbl.FIRST_INST_TIME, String.valueOf(pkgInf.firstInstallTime));
		    DataMgr.addToRow (row, EAppPrmsnsTbl.LAST_UPDT_TIME, String.valueOf(pkgInf.lastUpdateTime));
		    DataMgr.addToRow (row, EAppPrmsnsTbl.FLAGS, String.valueOf(pkgInf.applicationInfo.flags));
		    DataMgr.addToRow (row, EAppPrmsnsTbl.MAIN_ACTIVITY, ri.activityInfo.name);
		    StringBuilder otherPrmsns = new StringBuilder();
		    
		    String[] permissionNames = pkgInf.requestedPermissions;
		    if (permissionNames != null)
			{
			EAppPrmsnsTbl pt;
			// A known permission sets its own column to "true". Unknown ones are joined with ';'
			// into OTHER_PERMISSIONS.
			for (String prmsn : permissionNames)
			    {
			    pt = EAppPrmsnsTbl.permissionForString(prmsn);
			    // find the enum for the given permission
			    if (pt != null) DataMgr.addToRow (row, pt, "true");
			    else otherPrmsns.append(prmsn).append(";");
			    }
			}
		    
		    DataMgr.addToRow (row, EAppPrmsnsTbl.OTHER_PERMISSIONS, otherPrmsns.toString());
		    
		    String csvLine = DataMgr.rowToCsvLine (row); 
		    sb.append(csvLine).append("\n");

		    sUnreportedPkgs.add(setKey);
		    }
		}
	    catch (Throwable e)
		{
		// A failing package is logged and skipped; the remaining packages are still scanned.
		L.ex(e);
		}
	    }
	// Set even when no new rows were found, which restarts the 11-hour wait.
	sLastCheckTime = SystemClock.elapsedRealtime();
	return sb.toString();
	}
    
    private static void loadPkgs()
	{
	try
	    {
	    // The marker file name carries TBL_CODE. When the code changes, the file is absent, so the
	    // reported set and the check time are reset and every app is reported again.
	    File verFile = new File (One.InDir(), "AppV." + EAppPrmsnsTbl.TBL_CODE);
	    if (!verFile.exists())
	    {
		// first time, will create the file
		try
		{
		    verFile.createNewFile();
		    REPORTED_FILE.delete ();
		    DataMgr.saveTxtToFile("0", TIME_FILE);
		}
		catch (Throwable e)
		    {
			L.ex(e);
		    }
	    }
	    if (sUnreportedPkgs == null)
		{
		sUnreportedPkgs = new HashSet<>();
		}
	    sReportedPkgs = new HashSet<>();
	    if (REPORTED_FILE.exists()) 
		{
		String[] coll = (String[])GsonConvert.readObjectFromFile(REPORTED_FILE, String[].class);
		for (String pkgKey : coll) sReportedPkgs.add(pkgKey);
		}
	    // read the package check time
	    String time = DataMgr.readTxtFile(TIME_FILE);
	    // The stored value is elapsedRealtime, which restarts at boot. report() handles that case
	    // through diff < 0.
	    if (time != null) sLastCheckTime = Long.valueOf(time);
	    }
	catch (Throwable e)
	    {
	    L.ex(e);
	    }
	}
    
    public static void report()
	{
	long diff = SystemClock.elapsedRealtime() - sLastCheckTime;
	// Runs when the interval has passed, when the clock is behind the stored time (after a
	// reboot), or when no check was ever recorded.
	if (diff > TIME_BETWEEN_CHECKS_MILLI || diff < 0 || sLastCheckTime == 0)
	    {
	    try
		{
		L.d("Checking perms");
		String csvFormat = getAllPermissionsForNewPkgs ();
		GbqTableActions<EAppPrmsnsTbl> tblActn = new GbqTableActions<>(EAppPrmsnsTbl.OTHER_PERMISSIONS);
		ErrorProto err = tblActn.uploadData(csvFormat);
		// On an upload error the keys stay in sUnreportedPkgs and the check time is not saved.
		if (err == null) save ();
	    }
	    catch (Throwable e)
		{
		L.ex(e);
		}
	    }
	else L.d ("Prm no check");
	}
    
    private static void save()
	{
	try
	    {
	    sReportedPkgs.addAll(sUnreportedPkgs);
	    sUnreportedPkgs.clear();
	    sLastCheckTime = SystemClock.elapsedRealtime();
	    // The set is copied into an array because REPORTED_FILE is read back as String[].
	    String[] pkgs = new String[sReportedPkgs.size()];
	    
	    int idx = 0; 
	    for (String pkgKey : sReportedPkgs) 
		pkgs[idx++] = pkgKey;
	    GsonConvert.saveObjectToFile(REPORTED_FILE, pkgs);
	    DataMgr.saveTxtToFile(String.valueOf(SystemClock.elapsedRealtime()), TIME_FILE);
	    }
	catch (Throwable e)
	    {
	    L.ex(e);
	    }
	}

    }
