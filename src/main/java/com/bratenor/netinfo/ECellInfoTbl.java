/*
 * Defines the columns of one BigQuery table as an enum, where each constant carries a numeric
 * index, a TableFieldSchema built from its column name, type and mode, and three display strings:
 * a title, an API reference in HTML markup, and remarks. The table properties are built once in a
 * static block from TBL_CODE, and every constant returns that same object. columns() gives the
 * full column list in declaration order, findByIndex maps a stored index back to its column, and
 * isPropriety picks out a fixed set of nine columns. Java builds all constants before the static
 * block runs, so the constructor cannot use sTblPrps.
 */
package com.bratenor.netinfo;

import com.google.api.services.bigquery.model.TableFieldSchema;
import com.bratenor.gbq.EGbqColMode;
import com.bratenor.gbq.EGbqColType;
import com.bratenor.gbq.GbqTblPrpsImtbl;
import com.bratenor.gbq.IGbqTableCol;
import com.bratenor.gbq.IGbqTableProperties;
import com.bratenor.gbq.IGbqTableScheme;

import java.io.File;

/**
 * Serves as both the column type and the scheme type, so any constant can answer for the whole
 * table through columns() and getGbqTableProperties().
 */
public enum ECellInfoTbl implements IGbqTableCol, IGbqTableScheme<ECellInfoTbl> 
{
	// Unique Per Device Entries
	ID                          (0,"ID",			                EGbqColType.INTEGER,EGbqColMode.REQUIRED,"Unique ID","NA",""),
	/**
	 * Each constant passes seven arguments in this order: index, column name, column type, column
	 * mode, title, API reference string and remarks. The API reference is either HTML anchor
	 * markup, "NA" or empty. SERIAL is NULLABLE like every column except ID, which is the only
	 * REQUIRED one.
	 */
	SERIAL                      (1,"Serial",	                    EGbqColType.STRING,EGbqColMode.NULLABLE,"Serial","<a href=\"http://developer.android.com/reference/android/os/Build.html#SERIAL\" target=\"_blank\">Build.SERIAL</a>",""),
	/**
	 * The "NA" API reference here and on ID is a plain marker, not markup, so anything rendering
	 * apiLink() as HTML shows it as literal text.
	 */
	CPU_SN                      (2,"CPU_SN",                        EGbqColType.STRING,EGbqColMode.NULLABLE,"CPU SN","NA",""),
	
	// Device Properties 
	MANUFACTURER           	    (3,"Manufacturer",                  EGbqColType.STRING,EGbqColMode.NULLABLE,"Manufacturer","<a href=\"http://developer.android.com/reference/android/os/Build.html#MANUFACTURER\" target=\"_blank\">Build.MANUFACTURER</a>",""),
	/**
	 * The indexes run 0 to 75 in declaration order and match each constant's ordinal. findByIndex
	 * still searches by the explicit index, so inserting a constant must not reuse a number.
	 */
	MODEL                       (4,"Model",		                    EGbqColType.STRING,EGbqColMode.NULLABLE,"Model","<a href=\"http://developer.android.com/reference/android/os/Build.html#MODEL\" target=\"_blank\">Build.MODEL</a>",""),
	DEVICE                      (5,"Device",		                EGbqColType.STRING,EGbqColMode.NULLABLE,"Device","<a href=\"http://developer.android.com/reference/android/os/Build.html#DEVICE\" target=\"_blank\">Build.DEVICE</a>",""),
	SDK_INT                     (6,"SDK_INT",	                    EGbqColType.INTEGER,EGbqColMode.NULLABLE,"SDK","<a href=\"http://developer.android.com/reference/android/os/Build.VERSION.html#SDK_INT\" target=\"_blank\">Build.VERSION.SDK_INT</a>",""),
	OS_VER                      (7,"OS_Ver",	                    EGbqColType.STRING,EGbqColMode.NULLABLE,"OS Version","<a href=\"http://developer.android.com/reference/android/os/Build.VERSION.html#RELEASE\" target=\"_blank\">Build.VERSION.RELEASE</a>",""),
	/**
	 * Typed INTEGER, so the timestamp must be stored as a whole number. The remarks text is the
	 * only place that mentions the zone offset.
	 */
	CURR_LOCAL_TIMESTAMP        (8,"LocalTimestamp",                EGbqColType.INTEGER,EGbqColMode.NULLABLE,"Local TimeStamp","<a href=\"http://developer.android.com/reference/java/util/Calendar.html#getInstance()\" target=\"_blank\">Calendar.getInstance()</a>","See Calendar.ZONE_OFFSET for further details"),
	CURR_LOCAL_TIME_TXT         (9,"LocalTimeText",                 EGbqColType.STRING,EGbqColMode.NULLABLE,"Local Time","<a href=\"http://developer.android.com/reference/java/text/SimpleDateFormat.html\" target=\"_blank\">SimpleDateFormat</a>",""),

	// Location Manager Info 
	PROVIDERS_STATUS	    	(10,"Providers",					EGbqColType.STRING,EGbqColMode.NULLABLE,"Location Providers","<a href=\"http://developer.android.com/reference/android/location/LocationManager.html#getAllProviders()\" target=\"_blank\">LocationManager.getAllProviders()</a>",""),
	/**
	 * The BESTP_ columns have an empty API reference and all share one remarks string. Reordering
	 * or renaming them changes only the schema names, not these display strings.
	 */
	BESTP_NAME                 (11,"Provider",    		        	EGbqColType.STRING,EGbqColMode.NULLABLE,"Best Location Provider","","The most recent and accurate provider data"),  	
	BESTP_LOCATION_TIME        (12,"LocationTime",                  EGbqColType.INTEGER,EGbqColMode.NULLABLE,"Location Time","","The most recent and accurate provider data"),
	/**
	 * Coordinates, accuracy, altitude, velocity and bearing are FLOAT, the only FLOAT columns in
	 * the table. Integer-typed or STRING-typed values written here would not match the schema.
	 */
	BESTP_LAT                  (13,"Latitiude",                     EGbqColType.FLOAT,EGbqColMode.NULLABLE,"Latitude","","The most recent and accurate provider data"),
	BESTP_LONG                 (14,"Longitude",                     EGbqColType.FLOAT,EGbqColMode.NULLABLE,"Longitude","","The most recent and accurate provider data"),
	BESTP_ACCURACY             (15,"Accuracy",                      EGbqColType.FLOAT,EGbqColMode.NULLABLE,"Accuracy","","The most recent and accurate provider data"),
	BESTP_ALT                  (16,"Altitude",                      EGbqColType.FLOAT,EGbqColMode.NULLABLE,"Altitude","","The most recent and accurate provider data"),
	BESTP_VELOCITY             (17,"Velocity",		                EGbqColType.FLOAT,EGbqColMode.NULLABLE,"Velocity","","The most recent and accurate provider data"),
	BESTP_BEARING              (18,"Bearing",                       EGbqColType.FLOAT,EGbqColMode.NULLABLE,"Bearing","","The most recent and accurate provider data"),
	/**
	 * The four LOC_ columns share the same API reference, and only their remarks
	 * (provider=passive, network, gps, fused) tell them apart. All four are STRING, so each holds
	 * one text value per row.
	 */
	LOC_PASSIVE                (19,"LocPassive",	                EGbqColType.STRING,EGbqColMode.NULLABLE,"Passive Provider","<a href=\"http://developer.android.com/reference/android/location/LocationManager.html#getLastKnownLocation(java.lang.String)\" target=\"_blank\">LocationManager.getLastKnownLocation(String provider)</a>","provider=passive"),
	LOC_NET                    (20,"LocNET",		                EGbqColType.STRING,EGbqColMode.NULLABLE,"Network Provider","<a href=\"http://developer.android.com/reference/android/location/LocationManager.html#getLastKnownLocation(java.lang.String)\" target=\"_blank\">LocationManager.getLastKnownLocation(String provider)</a>","provider=network"),
	LOC_GPS                    (21,"LocGPS",		                EGbqColType.STRING,EGbqColMode.NULLABLE,"GPS Provider","<a href=\"http://developer.android.com/reference/android/location/LocationManager.html#getLastKnownLocation(java.lang.String)\" target=\"_blank\">LocationManager.getLastKnownLocation(String provider)</a>","provider=gps"),
	LOC_FUSED                  (22,"LocFused",		            EGbqColType.STRING,EGbqColMode.NULLABLE,"Fused Provider","<a href=\"http://developer.android.com/reference/android/location/LocationManager.html#getLastKnownLocation(java.lang.String)\" target=\"_blank\">LocationManager.getLastKnownLocation(String provider)</a>","provider=fused"),
    
	// Cellular Manager Info 
	NET_OPERATOR               (23,"Cell_NetOperator",              EGbqColType.STRING,EGbqColMode.NULLABLE,"Network Operator ID","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getNetworkOperator()\" target=\"_blank\">TelephonyManager.getNetworkOperator()</a>",""),
    /**
     * Operator and name are both STRING, so operator codes keep any leading zeros instead of being
     * parsed as numbers.
     */
    NET_OPERATOR_NAME          (24,"Cell_NetOperatorName",          EGbqColType.STRING,EGbqColMode.NULLABLE,"Network Operator Name","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getNetworkOperatorName()\" target=\"_blank\">TelephonyManager.getNetworkOperatorName()</a>",""),
	CELL_LOCATION              (25,"Cell_CellLocation",             EGbqColType.STRING,EGbqColMode.NULLABLE,"Cell Location","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getCellLocation()\" target=\"_blank\">TelephonyManager.getCellLocation()</a>",""),
	GROUP_LVL_1                (26,"Cell_GroupIdLevel1",            EGbqColType.STRING,EGbqColMode.NULLABLE,"Group Level 1","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getGroupIdLevel1()\" target=\"_blank\">TelephonyManager.getGroupIdLevel1()</a>",""),
	CELL_DEVICE_ID             (27,"Cell_DeviceID",                 EGbqColType.STRING,EGbqColMode.NULLABLE,"Device ID","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getDeviceId()\" target=\"_blank\">TelephonyManager.getDeviceId()</a>",""),
	CELL_DEVICE_SW_VER         (28,"Cell_DeviceSWVer",              EGbqColType.STRING,EGbqColMode.NULLABLE,"Device SW Version","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getDeviceSoftwareVersion()\" target=\"_blank\">TelephonyManager.getDeviceSoftwareVersion()</a>",""),
	CELL_SIM_SERIAL            (29,"Cell_SimSerial",             	EGbqColType.STRING,EGbqColMode.NULLABLE,"SIM Serial","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getSimSerialNumber()\" target=\"_blank\">TelephonyManager.getSimSerialNumber()</a>",""),
	/**
	 * Data state, data activity, call state, network type and phone type are INTEGER columns
	 * holding the raw numeric codes rather than their names.
	 */
	CELL_DATA_STATE            (30,"Cell_DataState",                EGbqColType.INTEGER,EGbqColMode.NULLABLE,"Cell Data State","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getDataState()\" target=\"_blank\">TelephonyManager.getDataState()</a>",""),
	CELL_DATA_ACTIVITY           (31,"Cell_DataActivity",             EGbqColType.INTEGER,EGbqColMode.NULLABLE,"Cell Data Activity","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getDataActivity()\" target=\"_blank\">TelephonyManager.getDataActivity()</a>",""),
	CELL_CALL_STATE                (32,"Cell_CallState",                EGbqColType.INTEGER,EGbqColMode.NULLABLE,"Call State","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getCallState()\" target=\"_blank\">TelephonyManager.getCallState()</a>",""),    
	CELL_NET_COUNTRY_ISO           (33,"Cell_NetCountryIso",            EGbqColType.STRING,EGbqColMode.NULLABLE,"Network Country ISO","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getNetworkCountryIso()\" target=\"_blank\">TelephonyManager.getNetworkCountryIso()</a>",""),
	CELL_NET_TYPE                  (34,"Cell_NetType",                  EGbqColType.INTEGER,EGbqColMode.NULLABLE,"Network Type","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getNetworkType()\" target=\"_blank\">TelephonyManager.getNetworkType()</a>",""),
	CELL_PHONE_TYPE                (35,"Cell_PhoneType",                EGbqColType.INTEGER,EGbqColMode.NULLABLE,"Phone Type","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getPhoneType()\" target=\"_blank\">TelephonyManager.getPhoneType()</a>",""),
	CELL_SIM_COUNTRY_ISO           (36,"Cell_SimCountryIso",            EGbqColType.STRING,EGbqColMode.NULLABLE,"SIM Country ISO","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getSimCountryIso()\" target=\"_blank\">TelephonyManager.getSimCountryIso()</a>",""),
	CELL_SIM_OPERATOR              (37,"Cell_SimOperator",           EGbqColType.STRING,EGbqColMode.NULLABLE,"SIM Operator ID","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getSimOperator()\" target=\"_blank\">TelephonyManager.getSimOperator()</a>",""),
	CELL_SIM_OPERATOR_NAME         (38,"Cell_SimOperatorName",       EGbqColType.STRING,EGbqColMode.NULLABLE,"SIM Operator Name","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getSimOperatorName()\" target=\"_blank\">TelephonyManager.getSimOperatorName()</a>",""),
	/**
	 * SIM state is declared STRING, unlike the other state columns above, which are INTEGER. A
	 * writer must therefore supply text here.
	 */
	CELL_SIM_STATE                 (39,"Cell_SimState",                 EGbqColType.STRING,EGbqColMode.NULLABLE,"SIM State","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getSimState()\" target=\"_blank\">TelephonyManager.getSimState()</a>",""),
	CELL_SUBSCRIBER_ID             (40,"Cell_SubscriberId",             EGbqColType.STRING,EGbqColMode.NULLABLE,"Subscriber ID","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getSubscriberId()\" target=\"_blank\">TelephonyManager.getSubscriberId()</a>",""),
    /**
     * Neighbor and all-cell results are stored in single STRING columns, so each row holds one
     * text value for the whole result.
     */
    CELL_NEIGHBOR_CELL_INFO        (41,"Cell_NghbrCellInfo",            EGbqColType.STRING,EGbqColMode.NULLABLE,"Neighbor Cell Info","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getNeighboringCellInfo()\" target=\"_blank\">TelephonyManager.getNeighboringCellInfo()</a>",""),
    CELL_ALL_CELL_INFO             (42,"Cell_AllCellInfo",              EGbqColType.STRING,EGbqColMode.NULLABLE,"All Cell Info","<a href=\"http://developer.android.com/reference/android/telephony/TelephonyManager.html#getAllCellInfo()\" target=\"_blank\">TelephonyManager.getAllCellInfo()</a>",""),
    
	// WiFi Interface Info 
	WIFI_ENABLED 	           (43,"WiFi_Enabled",               EGbqColType.BOOLEAN,EGbqColMode.NULLABLE,"Wi-FI Enabled","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#isWifiEnabled()\" target=\"_blank\">WifiManager.isWifiEnabled()</a>",""),
	/**
	 * Stored as an INTEGER code. The WIFI_ENABLED column just above is the only BOOLEAN column in
	 * the table.
	 */
	WIFI_STATE	 	           (44,"WiFi_State",                 EGbqColType.INTEGER,EGbqColMode.NULLABLE,"Wi-FI State","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#getWifiState()\" target=\"_blank\">WifiManager.getWifiState()</a>",""),
	WIFI_DHCP 		           (45,"WiFi_DHCP",                  EGbqColType.STRING,EGbqColMode.NULLABLE,"Wi-FI DHCP","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#getDhcpInfo()\" target=\"_blank\">WifiManager.getDhcpInfo()</a>",""),

	/**
	 * From here through WIFI_SUP_DETAILED_STATE, every column carries the same remarks markup
	 * pointing at the connection info call. Only the API reference differs between them.
	 */
	WIFI_SSID 		           (46,"WiFi_SSID",	                EGbqColType.STRING,EGbqColMode.NULLABLE,"Wi-FI SSID","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiInfo.html#getSSID()\" target=\"_blank\">WifiInfo.getSSID()</a>","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#getConnectionInfo()\" target=\"_blank\">See:WifiManager.getConnectionInfo()</a>"),
    WIFI_BSSID		           (47,"WiFi_BSSID",                 EGbqColType.STRING,EGbqColMode.NULLABLE,"Wi-FI BSSID","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiInfo.html#getBSSID()\" target=\"_blank\">WifiInfo.getBSSID()</a>","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#getConnectionInfo()\" target=\"_blank\">See:WifiManager.getConnectionInfo()</a>"),
    WIFI_RSSI			       (48,"WiFi_RSSI",                  EGbqColType.INTEGER,EGbqColMode.NULLABLE,"Wi-FI Rssi","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiInfo.html#getRssi()\" target=\"_blank\">WifiInfo.getRssi()</a>","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#getConnectionInfo()\" target=\"_blank\">See:WifiManager.getConnectionInfo()</a>"),
    WIFI_HIDDEN_SSID	       (49,"WiFi_HiddenSSID",            EGbqColType.STRING,EGbqColMode.NULLABLE,"Wi-FI Hidden SSID","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiInfo.html#getHiddenSSID()\" target=\"_blank\">WifiInfo.getHiddenSSID()</a>","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#getConnectionInfo()\" target=\"_blank\">See:WifiManager.getConnectionInfo()</a>"),
    /**
     * The IP address column is STRING, so the address is kept as text rather than as a number.
     */
    WIFI_IP			           (50,"WiFI_IP",                    EGbqColType.STRING,EGbqColMode.NULLABLE,"Wi-FI IP","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiInfo.html#getIpAddress()\" target=\"_blank\">WifiInfo.getIpAddress()</a>","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#getConnectionInfo()\" target=\"_blank\">See:WifiManager.getConnectionInfo()</a>"),
    WIFI_LINK_SPEED	           (51,"WiFi_LinkSpeed",             EGbqColType.INTEGER,EGbqColMode.NULLABLE,"Wi-FI Link Speed","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiInfo.html#getLinkSpeed()\" target=\"_blank\">WifiInfo.getLinkSpeed()</a>","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#getConnectionInfo()\" target=\"_blank\">See:WifiManager.getConnectionInfo()</a>"),
    WIFI_MAC			       (52,"WiFi_MAC",                   EGbqColType.STRING,EGbqColMode.NULLABLE,"Wi-FI MAC","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiInfo.html#getMacAddress()\" target=\"_blank\">WifiInfo.getMacAddress()</a>","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#getConnectionInfo()\" target=\"_blank\">See:WifiManager.getConnectionInfo()</a>"),
    WIFI_FREQUENCY             (53,"WiFi_Frequency",             EGbqColType.INTEGER,EGbqColMode.NULLABLE,"Wi-FI Frequency","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiInfo.html#getFrequency()\" target=\"_blank\">WifiInfo.getFrequency()</a>","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#getConnectionInfo()\" target=\"_blank\">See:WifiManager.getConnectionInfo()</a>"),
    WIFI_SUP_STATE             (54,"WiFi_SupStat",               EGbqColType.STRING,EGbqColMode.NULLABLE,"Wi-FI Supplicant State","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiInfo.html#getSupplicantState()\" target=\"_blank\">WifiInfo.getSupplicantState()</a>","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#getConnectionInfo()\" target=\"_blank\">See:WifiManager.getConnectionInfo()</a>"),
    WIFI_SUP_DETAILED_STATE    (55,"WiFi_SupDetailedStat",       EGbqColType.STRING,EGbqColMode.NULLABLE,"Wi-FI Detialed Supplicant State","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiInfo.html#getDetailedStateOf(android.net.wifi.SupplicantState)\" target=\"_blank\">WifiInfo.getDetailedStateOf(android.net.wifi.SupplicantState)</a>","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#getConnectionInfo()\" target=\"_blank\">See:WifiManager.getConnectionInfo()</a>"),
    /**
     * The scan list, like the other list-style results, goes into one STRING column.
     */
    WIFI_SCAN_LIST             (56,"WiFi_ScanList",               EGbqColType.STRING,EGbqColMode.NULLABLE,"Wi-FI Scan List","<a href=\"http://developer.android.com/reference/android/net/wifi/WifiManager.html#getScanResults()\" target=\"_blank\">WifiManager.getScanResults()</a>",""),
   
	// Connectivity Manager Info 
	CONN_ACTIVE_NET	            (57,"CONN_ActiveNet",            EGbqColType.STRING,EGbqColMode.NULLABLE,"Active Network","<a href=\"http://developer.android.com/reference/android/net/ConnectivityManager.html#getActiveNetworkInfo()\" target=\"_blank\">ConnectivityManager.getActiveNetworkInfo()</a>",""),
    CONN_ALL_NETINF         	(58,"CONN_AllNetInfs",           EGbqColType.STRING,EGbqColMode.NULLABLE,"All Network Interfaces","<a href=\"http://developer.android.com/reference/android/net/ConnectivityManager.html#getAllNetworkInfo()\" target=\"_blank\">ConnectivityManager.getAllNetworkInfo()</a>",""),
    CONN_ALL_NETS            	(59,"CONN_AllNets",              EGbqColType.STRING,EGbqColMode.NULLABLE,"All Networks","<a href=\"http://developer.android.com/reference/android/net/ConnectivityManager.html#getAllNetworks()\" target=\"_blank\">ConnectivityManager.getAllNetworks()</a>","See Also getLinkProperties(Network network) and getNetworkCapabilities(Network network)"),
    /**
     * The background data and network preference columns are STRING, so any on/off or numeric
     * setting is recorded as text.
     */
    CONN_BCKRND_DATA        	(60,"CONN_BckgrndData",           EGbqColType.STRING,EGbqColMode.NULLABLE,"Backround Data Enabled","<a href=\"http://developer.android.com/reference/android/net/ConnectivityManager.html#getBackgroundDataSetting()\" target=\"_blank\">ConnectivityManager.getBackgroundDataSetting()</a>",""),
    CONN_NET_PREF           	(61,"CONN_NetPref",               EGbqColType.STRING,EGbqColMode.NULLABLE,"Network Preference","<a href=\"http://developer.android.com/reference/android/net/ConnectivityManager.html#getNetworkPreference()\" target=\"_blank\">ConnectivityManager.getNetworkPreference()</a>",""),

    /**
     * The metered and default-active flags are STRING rather than BOOLEAN, so a writer must put
     * text here, not a boolean value.
     */
    CONN_ACTIVE_NET_MTRD    	(62,"CONN_ActvMtrd",                  EGbqColType.STRING,EGbqColMode.NULLABLE, "Active Network Metered", "<a href=\"http://developer.android.com/reference/android/net/ConnectivityManager.html#isActiveNetworkMetered()\" target=\"_blank\">ConnectivityManager.isActiveNetworkMetered()</a>", ""),
    CONN_DEFAULT_ACTIVE     	(63,"CONN_IsDfltActv",                EGbqColType.STRING,EGbqColMode.NULLABLE, "Default Active", "<a href=\"http://developer.android.com/reference/android/net/ConnectivityManager.html#isDefaultNetworkActive()\" target=\"_blank\">ConnectivityManager.isDefaultNetworkActive()</a>", ""),
    CONN_PRCS_DEFAULT_NET   	(64,"CONN_PrcsDefNet",            EGbqColType.STRING,EGbqColMode.NULLABLE, "Process Default Network", "<a href=\"http://developer.android.com/reference/android/net/ConnectivityManager.html#getProcessDefaultNetwork()\" target=\"_blank\">ConnectivityManager.getProcessDefaultNetwork()</a>", ""),

    // Application Info 
    CELL_IFC_STATE             (65,"Cell_IfcState",                  EGbqColType.STRING,EGbqColMode.NULLABLE, "Cell Interface State", "",""),
    /**
     * Both interface state columns, and those down to CPU_LINES, have an empty API reference and
     * empty remarks. Their title is the only display text they carry.
     */
    WIFI_IFC_STATE             (66,"WiFi_IfcState",	          	EGbqColType.STRING,EGbqColMode.NULLABLE, "Wi-Fi Interface State", "",""),
    ACTIVE_JAVA_IFCS           (67,"ActiveJavaIfcs",				EGbqColType.STRING,EGbqColMode.NULLABLE, "Active Java Interfaces", "",""),
	ACTIVE_LOGIC			   (68,"ActiveLogic",				EGbqColType.STRING,EGbqColMode.NULLABLE, "Active Logic", "",""),
   	/**
   	 * ALL_JAVA_IFCS (69) is declared after ACTIVE_LOGIC (68), so declaration order and index order
   	 * still agree.
   	 */
   	ALL_JAVA_IFCS              (69,"AllJavaIfcs",				    EGbqColType.STRING,EGbqColMode.NULLABLE, "All Java Interfaces", "",""),
   	/**
   	 * The constant name is mixed-case, and isPropriety compares against it under this exact
   	 * spelling.
   	 */
   	All_INTERFACES_DIRS	       (70,"Interfaces",			        EGbqColType.STRING,EGbqColMode.NULLABLE, "All Interfaces Folders", "",""),
  	/**
  	 * CPU_LINES (71) is the last of the nine columns isPropriety accepts. CPU_SN is the only
  	 * member of that set outside this group.
  	 */
  	CPU_LINES					(71,"CpuLines",						EGbqColType.STRING,EGbqColMode.NULLABLE, "CPU Lines","",""),

  	/**
  	 * SHARED_DATA and the columns after it have empty API references, and their meaning is kept
  	 * only in the remarks text.
  	 */
  	SHARED_DATA					(72,"Shared_Data",					EGbqColType.STRING,EGbqColMode.NULLABLE, "Shared data","","Data shared from another application"),
	APP_VER                     (73,"AppVersion",	                EGbqColType.STRING,EGbqColMode.NULLABLE,"Application Version","","Reporting App Version"),
    /**
     * Typed INTEGER, so an execution time must be written as a whole number in whatever unit the
     * writer uses.
     */
    ELAPSED_TIME                (74,"CalcTime",                     EGbqColType.INTEGER,EGbqColMode.NULLABLE,"Time to Execute","","Execution time"),
    GENERAL_EXCEPTION           (75,"Exception",	                EGbqColType.STRING,EGbqColMode.NULLABLE,"General Exception","","Exception if occured"),
    /**
     * The trailing comma before the semicolon is legal Java. The semicolon ends the constant list,
     * and fields and methods follow it.
     */
    ;
	// Our current top index value is 75
	public static int TBL_CODE = 9;
	/**
	 * Shared by every constant through getGbqTableProperties(). It is assigned exactly once, in
	 * the static block, which runs after all constants and after TBL_CODE are initialized.
	 */
	private static final GbqTblPrpsImtbl sTblPrps;

    static {
		// The key file is resolved relative to the directory One.AsstDir() returns, at the moment
		// the class loads. The File object only names a path and does not check that the file
		// exists.
		File KEY_FILE = new File(One.AsstDir(),"PlainRawData-KEY_ID.p12");
		// Built by string concatenation: "RawNetworkReportV" plus 9 gives "RawNetworkReportV9".
		// Any table-code change therefore points the schema at a different table name.
		String TABLE_ID = "RawNetworkReportV" + TBL_CODE;
		// Passes three string literals, the key file and the table id to the immutable properties
		// object. All five values are fixed when the class loads.
		sTblPrps = new GbqTblPrpsImtbl("SERVICE_ACCOUNT_ID@developer.gserviceaccount.com", KEY_FILE, "PROJECT_ID","NetData",TABLE_ID); 
	}

	/**
	 * The column's explicit index, as given in the constant's first argument. findByIndex searches
	 * on this value, not on ordinal().
	 */
	private int mIdx;
	/**
	 * The BigQuery field definition for this column, created in the constructor and returned as is
	 * by fieldScheme().
	 */
	private TableFieldSchema mFieldScheme;
	/**
	 * Human-readable title, separate from the column name stored in the field schema.
	 */
	private String mTitle;
	/**
	 * API reference as given. It may be HTML anchor markup, "NA" or an empty string.
	 */
	private String mApiLink;
	/**
	 * Free-text remarks. Some hold HTML markup, and many are empty.
	 */
	private String mRemarks;
	 
	/**
	 * Enum constructors run once per constant during class loading, before the static block.
	 * Static state such as sTblPrps is therefore not yet assigned while this body runs.
	 */
	private ECellInfoTbl(int index,String txt, EGbqColType cType, EGbqColMode cMode, String title,String apiLink, String remarks)
	{
		mIdx = index;
		
		// Builds the schema from enum constant names. ID gives name "ID", type "INTEGER" and mode
		// "REQUIRED", so EGbqColType and EGbqColMode constant names must spell valid BigQuery type
		// and mode names.
		mFieldScheme = new TableFieldSchema();
		mFieldScheme.setName(txt);
		// name() returns the enum constant's declared identifier, not a display string. Renaming a
		// constant in those enums would change the schema type sent.
		mFieldScheme.setType(cType.name());
		mFieldScheme.setMode(cMode.name());
        mTitle = title;
        mApiLink = apiLink;
        mRemarks = remarks;
	}

	/**
	 * Returns the same TableFieldSchema instance built in the constructor on every call. No new
	 * schema is created per call.
	 */
	@Override
	public TableFieldSchema fieldScheme() {
		return mFieldScheme;
	}

	/**
	 * Returns the explicit index, which here equals the ordinal for all 76 constants.
	 */
	@Override
	public int index()
	{
		return mIdx;
	}

    /**
     * Every constant returns the single sTblPrps object, so asking any column gives the whole
     * table's properties.
     */
    @Override
    public IGbqTableProperties getGbqTableProperties() {
        return sTblPrps;
    }

    /**
     * values() returns a new array on every call, in declaration order, so a caller may change the
     * array without affecting the enum.
     */
    @Override
    public ECellInfoTbl[] columns() {
        return values();
    }

    /**
     * The title is for display only and does not take part in the schema.
     */
    public String title()
    {
        return mTitle;
    }
    
    /**
     * Callers that render this value should expect HTML markup, the "NA" marker or an empty
     * string.
     */
    public String apiLink()
    {
        return mApiLink;
    }

    /**
     * Returns remarks exactly as declared, empty or not.
     */
    public String remarks()
    {
        return mRemarks;
    }

	/**
	 * Returns true for nine columns: ID, All_INTERFACES_DIRS, CELL_IFC_STATE, CPU_SN,
	 * WIFI_IFC_STATE, ACTIVE_JAVA_IFCS, ALL_JAVA_IFCS, ACTIVE_LOGIC and CPU_LINES. It compares by
	 * reference, so a null argument returns false. Adding a constant to this set means adding
	 * another clause here.
	 */
	public static boolean isPropriety(ECellInfoTbl inf)
	{
		return inf==ID 					|| 
			   inf==All_INTERFACES_DIRS	|| 
			   inf==CELL_IFC_STATE   	||
			   inf==CPU_SN	        	||
			   inf==WIFI_IFC_STATE	    || 
			   inf==ACTIVE_JAVA_IFCS    || 
			   inf==ALL_JAVA_IFCS	    || 
			   inf==ACTIVE_LOGIC		|| 
			   inf==CPU_LINES	;
	}

	/**
	 * Does a linear scan over all 76 constants comparing explicit indexes. findByIndex(74) returns
	 * ELAPSED_TIME, findByIndex(76) or any negative value returns null. If two constants ever
	 * shared an index, the earlier-declared one would win.
	 */
	public static ECellInfoTbl findByIndex(int index) 
	{
		// Each call to values() copies the constant array, so a hot loop calling this method pays
		// for that copy every time.
		for (ECellInfoTbl c:values())
		{
			if (c.index()==index)
				return c;
		}
		// Reached only when no constant carries the index, so callers must handle a null result.
		return null;
	}
}
