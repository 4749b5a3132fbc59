/*
 * Builds one diagnostic row of device, location, cellular, Wi-Fi, connectivity and
 * network-interface data, and appends such rows to a comma-separated file. createRow runs a fixed
 * sequence of probes. Each probe sits in its own try, so a failing API leaves only its error text
 * or a "^" placeholder in its column. It calls addLocation for each LocProvider, then calcBest,
 * setConnData, addInterfaceInfo and setNetIfcsByJava, all writing into the same list. The returned
 * Row carries that list, a ReportUnqKey filled from operator, cell location, network type and
 * BSSID, and the best location. writeToFile keeps its target in the static sCurrentFile; it
 * creates the file with a header row when none exists, then appends one line per call.
 */
package com.bratenor.netinfo;

import static com.bratenor.base.BaseUtil.buildStr;
import static com.bratenor.base.BaseUtil.buildStrColl;
import static com.bratenor.netinfo.DataMgr.addToRow;
import static com.bratenor.netinfo.ECellInfoTbl.*;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.bratenor.base.BaseUtil;
import com.bratenor.base.WeFiTimeType;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Creates a row string of data taken from {@code One.TM()} and {@code One.CM()}<br>
 * <p>
 * Also writes to file
 */
public class DvcNtwrkDataMgr {
    /**
     * Recency window in milliseconds used by calcBest: a location at most 8000 ms older than the
     * newest one may still win on accuracy.
     */
    private static final int LOCATION_TIME_DIF_MILLI = 8000;
    /**
     * File both writeToFile overloads append to. It is null until the public writeToFile first
     * runs, and is replaced whenever the file no longer exists on disk.
     */
    private static File sCurrentFile;

    /**
     * Collects device, location, cellular, Wi-Fi and connectivity data into a single row
     */
    @SuppressLint("NewApi")
    public static Row createRow(String bwTest) {
        // Taken from elapsedRealtime, which wall-clock changes do not move, so ELAPSED_TIME is the
        // real duration of the collection.
        long startTime = SystemClock.elapsedRealtime();
        Row retRow = new Row();
        // Stays null if the key setup below throws before the list is allocated; the outer catch
        // then passes null to addToRow and the Row returns a null RowTxt.
        ArrayList<String> rowTxt = null;
        try {
            // The key is filled step by step: ReportTime here, then operator, the three LocParam
            // fields, NetType and BSSID further down.
            retRow.UnqKey = new ReportUnqKey();
            retRow.UnqKey.ReportTime = WeFiTimeType.currentTimeMillis();

            // Only the initial capacity comes from GENERAL_EXCEPTION's index plus one; the list
            // itself starts empty.
            int size = ECellInfoTbl.GENERAL_EXCEPTION.index() + 1;
            rowTxt = new ArrayList<String>(size);

            DataMgr.setSerial_ID_Cpu(rowTxt, ID, CPU_SN, CPU_LINES, SERIAL);
            // Device identity and OS/time fields sit in separate try blocks, so a throw skips only
            // the remaining columns of that group.
            try {
                DataMgr.addToRow(rowTxt, MANUFACTURER, Build.MANUFACTURER);
                DataMgr.addToRow(rowTxt, MODEL, Build.MODEL);
                DataMgr.addToRow(rowTxt, DEVICE, Build.DEVICE);
            } catch (Throwable e) {
                L.ex(e);
            }
            try {
                DataMgr.addToRow(rowTxt, SDK_INT, String.valueOf(Build.VERSION.SDK_INT));
                DataMgr.addToRow(rowTxt, OS_VER, Build.VERSION.RELEASE);

                DataMgr.addToRow(rowTxt, CURR_LOCAL_TIMESTAMP, String.valueOf(WeFiTimeType.localTimeInMillis()));
                DataMgr.addToRow(rowTxt, CURR_LOCAL_TIME_TXT, WeFiTimeType.DAY_MONTH_Y_TIME.localTimeStr());
            } catch (Throwable e) {
                L.ex(e);
            }
            // add possible Location data
            // status of every location provider
            StringBuilder pLst = new StringBuilder();
            try {
                LocationManager lm = One.LM();
                List<String> prvdrs = lm.getAllProviders();
                if (prvdrs != null) {
                    for (String p : prvdrs) {
                        pLst.append("[").append(p).append(":").append(lm.isProviderEnabled(p)).append("]");
                    }
                }
            } catch (Throwable e) {
                pLst.append(Log.getStackTraceString(e));
            }
            addToRow(rowTxt, PROVIDERS_STATUS, pLst.toString());

            // last known location of every known provider
            ArrayList<Location> locColl = new ArrayList<Location>();
            // addLocation adds exactly one non-null Location per LocProvider value, using a
            // placeholder when there is no fix, so locColl is never empty here.
            for (LocProvider p : LocProvider.values()) {
                addLocation(rowTxt, p, locColl);
            }
            // pick the best location among them
            Location best = calcBest(locColl);

            retRow.BestLocation = new LatLng();
            retRow.BestLocation.lat = best.getLatitude();
            retRow.BestLocation.lng = best.getLongitude();
            DataMgr.addToRow(rowTxt, best);

            TelephonyManager tm = One.TM();
            String netTypeStr;
            // "^" is the placeholder used across the row for values not obtained. If only
            // getNetworkOperatorName throws, the ID is real and the name stays "^".
            retRow.UnqKey.OperatorID = "^";
            retRow.UnqKey.OperatorName = "^";
            try {
                retRow.UnqKey.OperatorID = tm.getNetworkOperator();
                retRow.UnqKey.OperatorName = tm.getNetworkOperatorName();
            } catch (Throwable e) {
                L.ex(e);
            }
            // Written after the try, so both operator columns are present even when the query
            // failed.
            addToRow(rowTxt, NET_OPERATOR, retRow.UnqKey.OperatorID);
            addToRow(rowTxt, NET_OPERATOR_NAME, retRow.UnqKey.OperatorName);

            String clTxt;
            try {
                // A null cell location is replaced by an empty GsmCellLocation so CELL_LOCATION
                // still names a class; the LocParam fields are not set in that case.
                CellLocation cl = tm.getCellLocation();
                if (cl == null) {
                    cl = new GsmCellLocation();
                } else {
                    // The same three LocParam fields hold GSM or CDMA identifiers depending on the
                    // subclass, so their meaning depends on the cell type; other subclasses leave
                    // them unset.
                    if (cl instanceof GsmCellLocation) {
                        GsmCellLocation gcl = (GsmCellLocation) cl;
                        retRow.UnqKey.LocParam1 = gcl.getCid(); //CID
                        retRow.UnqKey.LocParam2 = gcl.getLac(); //LAC
                        retRow.UnqKey.LocParam3 = gcl.getPsc(); //PSC
                    } else if (cl instanceof CdmaCellLocation) {
                        CdmaCellLocation ccl = (CdmaCellLocation) cl;
                        retRow.UnqKey.LocParam1 = ccl.getSystemId(); //SID
                        retRow.UnqKey.LocParam2 = ccl.getBaseStationId(); //BS
                        retRow.UnqKey.LocParam3 = ccl.getNetworkId(); //NID
                    }
                }
                // Column text is the concrete class name, a space, then the object's toString; on
                // failure the exception text takes its place.
                clTxt = new StringBuilder(cl.getClass().getName()).append(" ").append(cl.toString()).toString();
            } catch (Throwable e) {
                clTxt = e.toString();
            }
            addToRow(rowTxt, CELL_LOCATION, clTxt);

            try {
                // Unlike most probes, a failure here records an empty string rather than the
                // exception text.
                addToRow(rowTxt, GROUP_LVL_1, tm.getGroupIdLevel1());
            } catch (Throwable e) {
                addToRow(rowTxt, GROUP_LVL_1, "");
            }

            try {
                // netTypeStr is held until the CELL_NET_TYPE column is written below; on failure
                // NetType becomes -1 and the column gets the exception text.
                retRow.UnqKey.NetType = tm.getNetworkType();
                netTypeStr = String.valueOf(retRow.UnqKey.NetType);
            } catch (Throwable e) {
                netTypeStr = e.toString();
                retRow.UnqKey.NetType = -1;
            }

            try {
                // If any getter in this group throws, the later columns of the group are skipped
                // and the error text lands in CELL_SIM_SERIAL; each following group does the same
                // with its own last column.
                addToRow(rowTxt, CELL_DEVICE_ID, tm.getDeviceId());
                addToRow(rowTxt, CELL_DEVICE_SW_VER, tm.getDeviceSoftwareVersion());
                addToRow(rowTxt, CELL_SIM_SERIAL, tm.getSimSerialNumber());
            } catch (Throwable e1) {
                L.ex(e1);
                addToRow(rowTxt, CELL_SIM_SERIAL, e1.toString());
            }
            try {
                addToRow(rowTxt, CELL_DATA_STATE, String.valueOf(tm.getDataState()));
                addToRow(rowTxt, CELL_DATA_ACTIVITY, String.valueOf(tm.getDataActivity()));
                addToRow(rowTxt, CELL_CALL_STATE, String.valueOf(tm.getCallState()));

                addToRow(rowTxt, CELL_NET_COUNTRY_ISO, tm.getNetworkCountryIso());
            } catch (Throwable e1) {
                L.ex(e1);
                addToRow(rowTxt, CELL_NET_COUNTRY_ISO, e1.toString());
            }
            try {
                addToRow(rowTxt, CELL_NET_TYPE, netTypeStr);
                addToRow(rowTxt, CELL_PHONE_TYPE, String.valueOf(tm.getPhoneType()));
                addToRow(rowTxt, CELL_SIM_COUNTRY_ISO, tm.getSimCountryIso());
                addToRow(rowTxt, CELL_SIM_OPERATOR, tm.getSimOperator());
                addToRow(rowTxt, CELL_SIM_OPERATOR_NAME, tm.getSimOperatorName());
                addToRow(rowTxt, CELL_SIM_STATE, String.valueOf(tm.getSimState()));
                addToRow(rowTxt, CELL_SUBSCRIBER_ID, tm.getSubscriberId());
            } catch (Throwable e1) {
                L.ex(e1);
                addToRow(rowTxt, CELL_SUBSCRIBER_ID, e1.toString());
            }
            try {
                // Neighbours are joined with ";" and their commas are also turned into ";",
                // because writeToFile separates columns with bare commas.
                List<NeighboringCellInfo> nbrLst = tm.getNeighboringCellInfo();
                if ((nbrLst == null) || (nbrLst.size() == 0)) {
                    addToRow(rowTxt, CELL_NEIGHBOR_CELL_INFO, "");
                } else {
                    String nbrs = BaseUtil.buildStrColl(nbrLst, ";").replace(",", ";");
                    addToRow(rowTxt, CELL_NEIGHBOR_CELL_INFO, nbrs);
                }
            } catch (Throwable e1) {
                L.ex(e1);
                addToRow(rowTxt, CELL_NEIGHBOR_CELL_INFO, e1.toString());
            }

            StringBuilder sb = new StringBuilder();
            try {
                // Format is "(N:)" followed by "[class;registered;text]" per cell, e.g.
                // "(2:)[...][...]"; a null list gives "null" and an empty list "0 objects".
                List<CellInfo> clInfLst = One.TM().getAllCellInfo();
                if (clInfLst == null) {
                    sb.append("null");
                } else {
                    if (clInfLst.size() <= 0) {
                        sb.append(clInfLst.size()).append(" objects");
                    } else {
                        sb.append("(").append(clInfLst.size()).append(":)");
                        for (CellInfo cInf : clInfLst) {
                            sb.append("[").append(cInf.getClass().getName()).append(";");
                            sb.append(cInf.isRegistered()).append(";");
                            sb.append(cInf.toString()).append("]");
                        }
                    }
                }
            } catch (Throwable e) {
                sb.append(e.toString());
            }
            addToRow(rowTxt, ECellInfoTbl.CELL_ALL_CELL_INFO, sb.toString());

            WifiManager wm = One.WM();

            {
                // If isWifiEnabled throws, neither Wi-Fi status column is written.
                try {
                    addToRow(rowTxt, WIFI_ENABLED, String.valueOf(wm.isWifiEnabled()));
                    addToRow(rowTxt, WIFI_STATE, String.valueOf(wm.getWifiState()));
                } catch (Throwable e) {
                    L.ex(e);
                }
            }
            // Defaults kept when getConnectionInfo returns null: "^" for text fields, "126" for
            // RSSI, and "-1" for link speed and frequency.
            String ssid = "^";
            String bssid = "^";
            String rssi = "126";
            String hidden = "^";
            String ip = "^";
            String lnk = "-1";
            String mac = "^";
            String sup = "^";
            String dSup = "^";
            String dhcp = "^";
            String freq = "-1";
            StringBuilder lstStr = new StringBuilder();

            {
                try {
                    // Each non-null scan result becomes
                    // "[SSID.BSSID.level.capabilities.frequency]"; if the call throws, the
                    // exception text follows any entries already appended.
                    List<ScanResult> srLst = wm.getScanResults();
                    if (srLst != null) {
                        for (ScanResult sRes : srLst) {
                            if (sRes != null)
                                lstStr.append(buildStr("[", sRes.SSID, ".", sRes.BSSID, ".",
                                        sRes.level, ".", sRes.capabilities, ".", sRes.frequency, "]"));
                        }
                    }
                } catch (Throwable e) {
                    lstStr.append(e.toString());
                }
                try {
                    // getDhcpInfo is called a second time for the stored text, so the null check
                    // and the stored value come from separate calls.
                    if (wm.getDhcpInfo() != null)
                        dhcp = wm.getDhcpInfo().toString();
                } catch (Throwable e) {
                    dhcp = e.toString();
                }
                try {
                    WifiInfo wifiInfo = wm.getConnectionInfo();
                    if (wifiInfo != null) {
                        ssid = wifiInfo.getSSID();
                        bssid = wifiInfo.getBSSID();
                        freq = String.valueOf(wifiInfo.getFrequency());
                        rssi = String.valueOf(wifiInfo.getRssi());
                        hidden = String.valueOf(wifiInfo.getHiddenSSID());
                        ip = String.valueOf(wifiInfo.getIpAddress());
                        lnk = String.valueOf(wifiInfo.getLinkSpeed());
                        mac = String.valueOf(wifiInfo.getMacAddress());
                        sup = String.valueOf(wifiInfo.getSupplicantState());
                        // getDetailedStateOf maps the supplicant state to a
                        // NetworkInfo.DetailedState.
                        dSup = String.valueOf(WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()));
                    }
                } catch (Throwable e) {
                    // On a throw, ssid holds the stack trace; fields assigned before the failing
                    // getter keep their values and the rest keep their defaults.
                    ssid = Log.getStackTraceString(e);
                }
                // Set outside the try, so the key always gets a BSSID, possibly the "^" default.
                retRow.UnqKey.BSSID = bssid;
                addToRow(rowTxt, WIFI_DHCP, dhcp);
                addToRow(rowTxt, WIFI_SSID, ssid);
                addToRow(rowTxt, WIFI_BSSID, bssid);
                addToRow(rowTxt, WIFI_RSSI, rssi);
                addToRow(rowTxt, WIFI_HIDDEN_SSID, hidden);
                addToRow(rowTxt, WIFI_IP, ip);
                addToRow(rowTxt, WIFI_LINK_SPEED, lnk);
                addToRow(rowTxt, WIFI_MAC, mac);
                addToRow(rowTxt, WIFI_FREQUENCY, freq);
                addToRow(rowTxt, WIFI_SUP_STATE, sup);
                addToRow(rowTxt, WIFI_SUP_DETAILED_STATE, dSup);
                addToRow(rowTxt, WIFI_SCAN_LIST, lstStr.toString());

            }
            // Each of these writes its own columns; they run after the Wi-Fi columns and before
            // the app version.
            setConnData(rowTxt);
            addInterfaceInfo(rowTxt);
            setNetIfcsByJava(rowTxt);

            addToRow(rowTxt, APP_VER, One.VersionName());
            addToRow(rowTxt, SHARED_DATA, bwTest);

            long endTime = SystemClock.elapsedRealtime();
            addToRow(rowTxt, ELAPSED_TIME, String.valueOf(endTime - startTime));
            // "_" marks a run that reached the end; if anything escaped the inner catches, the
            // outer catch writes the stack trace to this column instead, and later columns are not
            // written.
            addToRow(rowTxt, GENERAL_EXCEPTION, "_");

        } catch (Throwable e) {
            addToRow(rowTxt, GENERAL_EXCEPTION, Log.getStackTraceString(e));
        }

        // A Row is returned even after a failure, with whatever columns were gathered.
        retRow.RowTxt = rowTxt;
        return retRow;
    }

    /**
     * Connectivity Manager info
     */
    @SuppressLint({"NewApi"})
    private static void setConnData(ArrayList<String> rowTxt) {
        // res is reused by every block below. Each later block reassigns it before writing, so
        // only the first block can leave "^", when there is no active network.
        String res = "^";

        {
            // Each block catches Throwable rather than Exception, so errors such as a method
            // missing on an older platform only put text into that block's column.
            try {
                NetworkInfo activeNet = One.CM().getActiveNetworkInfo();
                if (activeNet != null) {
                    res = activeNet.toString();
                }
            } catch (Throwable e) {
                res = e.toString();
            }
            addToRow(rowTxt, ECellInfoTbl.CONN_ACTIVE_NET, res);
        }

        {
            StringBuilder resStr = new StringBuilder();
            try {
                // Each NetworkInfo text is followed by "{true}" or "{false}" from
                // isNetworkTypeValid; the inner catch lets the remaining entries continue after
                // one fails.
                NetworkInfo[] nts = One.CM().getAllNetworkInfo();
                if (nts != null) {
                    for (NetworkInfo net : nts) {
                        try {
                            resStr.append(net);
                            resStr.append("{").append(ConnectivityManager.isNetworkTypeValid(net.getType())).append("}");
                        } catch (Throwable e) {
                            resStr.append(e.toString());
                        }
                    }
                }
            } catch (Throwable e) {
                resStr.append(e.toString());
            }
            addToRow(rowTxt, ECellInfoTbl.CONN_ALL_NETINF, resStr.toString());
        }

        {
            StringBuilder resStr = new StringBuilder();
            try {
                NetworkInfo nti;
                NetworkCapabilities np;
                LinkProperties lp;
                // Per network: its text, "{info}", "{capabilities}", the link properties, then
                // "|". If a lookup returns null, the toString call throws and the catch appends
                // the error text instead of the rest of that entry, including the "|".
                Network[] nts = One.CM().getAllNetworks();
                if (nts != null) {
                    for (Network net : nts) {
                        try {
                            resStr.append(net);
                            nti = One.CM().getNetworkInfo(net);
                            resStr.append("{").append(nti.toString()).append("}");

                            np = One.CM().getNetworkCapabilities(net);
                            resStr.append("{").append(np.toString()).append("}");

                            lp = One.CM().getLinkProperties(net);
                            resStr.append(lp.toString());

                            resStr.append("|");

                        } catch (Throwable e) {
                            resStr.append(e.toString());
                        }
                    }
                }
            } catch (Throwable e) {
                resStr.append(e.toString());
            }
            addToRow(rowTxt, ECellInfoTbl.CONN_ALL_NETS, resStr.toString());
        }

        {
            try {
                res = String.valueOf(One.CM().getBackgroundDataSetting());
            } catch (Throwable e) {
                res = e.toString();
            }
            addToRow(rowTxt, ECellInfoTbl.CONN_BCKRND_DATA, res);
        }

        {
            try {
                res = String.valueOf(One.CM().getNetworkPreference());
            } catch (Throwable e) {
                res = e.toString();
            }
            addToRow(rowTxt, ECellInfoTbl.CONN_NET_PREF, res);
        }

        {
            try {
                res = String.valueOf(One.CM().isActiveNetworkMetered());
            } catch (Throwable e) {
                res = e.toString();
            }
            addToRow(rowTxt, ECellInfoTbl.CONN_ACTIVE_NET_MTRD, res);
        }

        {
            try {
                res = String.valueOf(One.CM().isDefaultNetworkActive());
            } catch (Throwable e) {
                res = e.toString();
            }
            addToRow(rowTxt, ECellInfoTbl.CONN_DEFAULT_ACTIVE, res);
        }

        {
            try {
                // String.valueOf turns a missing process-bound network into "null".
                res = String.valueOf(ConnectivityManager.getProcessDefaultNetwork());
            } catch (Throwable e) {
                res = e.toString();
            }
            addToRow(rowTxt, ECellInfoTbl.CONN_PRCS_DEFAULT_NET, res);
        }
    }

    /**
     * get Data regarding TCP/IP data - trying to identify active interface
     */
    @SuppressLint({"NewApi"})
    public static void setNetIfcsByJava(ArrayList<String> rowTxt) {
        // allIfcs gets one "{...}" entry per interface from NetworkInterface; activeIfcs repeats
        // only the entries flagged active, in the same order, and activeLogic is derived from
        // them.
        StringBuilder activeIfcs = new StringBuilder();
        StringBuilder allIfcs = new StringBuilder();
        String activeLogic = "^";

        try {
            String curr;
            Enumeration<InetAddress> enumIpAddr;

            String hw;
            Enumeration<NetworkInterface> itrNI;
            itrNI = NetworkInterface.getNetworkInterfaces();
            if (itrNI != null) {
                while (itrNI.hasMoreElements()) {
                    NetworkInterface ifc = itrNI.nextElement();
                    enumIpAddr = ifc.getInetAddresses();
                    boolean isActiveInterface = false;

                    // Hardware address as lowercase hex pairs without separators, e.g. bytes 0x0a,
                    // 0x1b give "0a1b"; "^" when the interface reports none.
                    hw = "^";
                    if (ifc.getHardwareAddress() != null) {
                        hw = "";
                        for (byte b : ifc.getHardwareAddress())
                            hw += String.format("%02x", b);
                    }

                    String inetAddrss = "^";
                    // Each address is appended as "<addr;isLoopback;isIPv4>". The class check
                    // needs the exact Inet4Address class, so only IPv4 addresses count toward
                    // marking the interface active.
                    if (ifc.getInetAddresses() != null) {
                        inetAddrss = "";
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress iAdr = enumIpAddr.nextElement();
                            if (iAdr != null) {
                                inetAddrss = buildStr(inetAddrss, "<", iAdr, ";", iAdr.isLoopbackAddress(), ";", Inet4Address.class.equals(iAdr.getClass()), ">");
                                // a non-loopback IPv4 address marks the interface as active
                                if ((!iAdr.isLoopbackAddress()) && (Inet4Address.class.equals(iAdr.getClass())))
                                    isActiveInterface = true;
                            }
                        }
                    }

                    String ifcsAddr = "^";
                    if (ifc.getInterfaceAddresses() != null)
                        ifcsAddr = ifc.getInterfaceAddresses().toString();

                    // Stays -1 if getIndex throws.
                    int idx = -1;

                    try {
                        idx = ifc.getIndex();
                    } catch (Throwable e) {
                        // keep -1 when the index is unavailable
                    }

                    String dspNm = "^";
                    if (ifc.getDisplayName() != null)
                        dspNm = ifc.getDisplayName();

                    String nm = "^";
                    if (ifc.getDisplayName() != null)
                        nm = ifc.getName();

                    // Parent fields keep "^" for interfaces without a parent.
                    String pDspNm = "^";
                    String pNm = "^";
                    String prnt = "^";
                    if (ifc.getParent() != null) {
                        if (ifc.getParent().getDisplayName() != null)
                            pDspNm = ifc.getParent().getDisplayName();
                        if (ifc.getParent().getName() != null)
                            pNm = ifc.getParent().getName();
                        prnt = ifc.getParent().toString();
                    }

                    // show the name separately only when it differs from the display name
                    if (dspNm.equals(nm))
                        curr = buildStr(
                                "{",
                                idx,
                                ":",
                                dspNm,
                                "=",
                                hw,
                                ";",
                                inetAddrss,
                                ";",
                                ifcsAddr,
                                ";",
                                ifc.getMTU(),
                                ";",
                                pDspNm,
                                ";",
                                pNm,
                                ";",
                                prnt,
                                "}");
                    else
                        curr = buildStr(
                                "{",
                                idx,
                                ":",
                                dspNm,
                                ";",
                                nm,
                                ";",
                                hw,
                                ";",
                                inetAddrss,
                                ";",
                                ifcsAddr,
                                ";",
                                ifc.getMTU(),
                                ";",
                                pDspNm,
                                ";",
                                pNm,
                                ";",
                                prnt,
                                "}");

                    // An entry is always added to allIfcs and also to activeIfcs when flagged, so
                    // activeIfcs is a subset of allIfcs.
                    allIfcs.append(curr);
                    if (isActiveInterface)
                        activeIfcs.append(curr);
                }

                // The test searches the whole text of the active entries, names and parent fields
                // included. For example, one active "{5:wlan0=...}" entry gives "Wi-Fi"; active
                // entries with no "wlan" anywhere give "Cell"; with no active entry activeLogic
                // stays "^".
                if (activeIfcs.length() > 0)
                    if (activeIfcs.toString().contains("wlan"))
                        activeLogic = "Wi-Fi";
                    else
                        activeLogic = "Cell";

            }
        } catch (Throwable e) {
            // On failure the exception text goes to the active column, while allIfcs keeps what
            // was built so far.
            activeIfcs.append(e.toString());
        }
        addToRow(rowTxt, ALL_JAVA_IFCS, allIfcs.toString());
        addToRow(rowTxt, ACTIVE_JAVA_IFCS, activeIfcs.toString());
        addToRow(rowTxt, ACTIVE_LOGIC, activeLogic);
    }

    /**
     * Writes "[provider;local time;lat;lng;accuracy;altitude;speed;bearing]" into
     * provider.tablePlace() and adds the Location to toUpdate. A missing fix becomes
     * Location("NULL"), whose time is 0, so it loses calcBest's recency pass to any real fix.
     */
    private static void addLocation(ArrayList<String> rowTxt, LocProvider provider, ArrayList<Location> toUpdate) {
        Location loc;
        String locTxt = "^";
        try {
            LocationManager lm = One.LM();
            loc = lm.getLastKnownLocation(provider.osName());
            if (loc == null)
                loc = new Location("NULL");
            locTxt = buildStr("[", loc.getProvider(), ";", WeFiTimeType.MONTH_DAY_TIME_MS.localTimeFromUtcMillis(loc.getTime()),
                    ";", loc.getLatitude(), ";", loc.getLongitude(), ";",
                    loc.getAccuracy(), ";", loc.getAltitude(), ";", loc.getSpeed(), ";",
                    loc.getBearing(), "]");
        } catch (Throwable e) {
            // On a throw the column keeps "^", and a Location named "exception" carrying the error
            // text as its provider is still added, so the caller's list still gets an entry for
            // this provider.
            loc = new Location("exception");
            loc.setProvider(e.toString());
            One.Toast("Error getting Network location - please enable Network provider");
        }
        DataMgr.addToRow(rowTxt, provider.tablePlace(), locTxt);
        toUpdate.add(loc);
    }

    /*
    Finds the most recent location, then among the locations not older than
    LOCATION_TIME_DIF_MILLI from it picks the most accurate one.
    */
    private static final Location calcBest(ArrayList<Location> locColl) {
        // Worked example with fixes at times 10000 (accuracy 30), 5000 (accuracy 5) and 1000
        // (accuracy 1): 10000 is most recent, 5000 lies 5000 ms back and beats 30, while 1000 lies
        // 9000 ms back and is excluded, so the 5000 fix wins. Strict comparisons keep the earlier
        // list entry on ties.
        Location bestAccuracy;
        Location mostRecent;
        // An empty or null list gives a "NONE" placeholder, and so does a null first element, so
        // the result is never null.
        if ((locColl == null) || (locColl.size() == 0)) {
            bestAccuracy = new Location("NONE");
            return bestAccuracy;
        } else {
            mostRecent = locColl.get(0);
            if (mostRecent == null)
                mostRecent = new Location("NONE");
            bestAccuracy = mostRecent;
        }
        try {
            for (Location l : locColl) {
                if (l == null)
                    continue;
                if (l.getTime() > mostRecent.getTime())
                    mostRecent = l;
            }
            // Restarts from the most recent fix, so the accuracy pass only replaces it with a
            // strictly more accurate fix inside the window.
            bestAccuracy = mostRecent;
            for (Location l : locColl) {
                if ((l != null)
                        && (mostRecent.getTime() - l.getTime() <= LOCATION_TIME_DIF_MILLI)
                        && (l.getAccuracy() < bestAccuracy.getAccuracy()))
                    bestAccuracy = l;
            }
        } catch (Throwable e) {
            L.ex(e);
        }
        return bestAccuracy;
    }

    /**
     * Reads the first line of each /sys/class/net/<dir>/operstate. lst starts at "^" and grows as
     * "^;eth0=down;wlan0=up"; wlan0 (any case) fills wifiLine, and cellLine tracks rmnet
     * interfaces.
     */
    private static void addInterfaceInfo(ArrayList<String> row) {
        String cellLine = "NO_FILE";
        String wifiLine = "NO_FILE";

        File baseDir = null;
        try {
            baseDir = new File("/sys/class/net");
            String lst = "^";
            if (baseDir.exists()) {
                // A null from listFiles leads to the catch below, which records the exception text
                // and "^" for both state columns.
                for (File folder : baseDir.listFiles()) {
                    if (!folder.isDirectory())
                        continue;
                    String dirName = folder.getName();
                    File tmpFile = new File(baseDir, dirName + "/operstate");
                    // An empty operstate file yields null from readLine, giving text such as
                    // "wlan0=null"; a read failure gives "wlan0=".
                    String firstLine = readTxtFileFirstLine(tmpFile);
                    lst += ";" + dirName + "=" + firstLine;
                    if (dirName.equalsIgnoreCase("wlan0"))
                        wifiLine = dirName + "=" + firstLine;
                    // Takes the first directory named rmnet...0 without "usb", and lets a later
                    // one replace it while the kept line contains "down". For example,
                    // "rmnet0=down" followed by "rmnet_data0=up" ends as "rmnet_data0=up".
                    if ((dirName.startsWith("rmnet")) && (dirName.endsWith("0")) && (!(dirName.contains("usb")))) {
                        if ((cellLine == "NO_FILE") || (cellLine.contains("down")))
                            cellLine = dirName + "=" + firstLine;
                    }
                }
                addToRow(row, ECellInfoTbl.All_INTERFACES_DIRS, lst);
                addToRow(row, ECellInfoTbl.CELL_IFC_STATE, cellLine);
                addToRow(row, ECellInfoTbl.WIFI_IFC_STATE, wifiLine);
            } else {
                addToRow(row, ECellInfoTbl.All_INTERFACES_DIRS, "NO_DIR");
                addToRow(row, ECellInfoTbl.CELL_IFC_STATE, "NO_DIR");
                addToRow(row, ECellInfoTbl.WIFI_IFC_STATE, "NO_DIR");
            }
        } catch (Throwable e) {
            addToRow(row, ECellInfoTbl.All_INTERFACES_DIRS, e.toString());
            addToRow(row, ECellInfoTbl.CELL_IFC_STATE, "^");
            addToRow(row, ECellInfoTbl.WIFI_IFC_STATE, "^");
            L.ex(e);
        }
    }

    /**
     * Reads the  first line
     */
    private static String readTxtFileFirstLine(File toRead) {
        // Returns "" if opening or reading fails and null for an empty file. fis is closed again
        // after the reader so the file is released even when reading throws before buf.close.
        FileInputStream fis = null;
        String retVal = "";
        try {
            fis = new FileInputStream(toRead);
            DataInputStream isr = new DataInputStream(fis);
            BufferedReader buf = new BufferedReader(new InputStreamReader(isr));
            retVal = buf.readLine();
            buf.close();
        } catch (Throwable e) {
            L.ex(e);
        }
        if (fis != null)
            try {
                fis.close();
            } catch (IOException e) {
                L.ex(e);
            }
        return retVal;
    }

    /**
     * Writes the current data row to the file
     */
    public static void writeToFile(Row row, boolean newLinePrefix, boolean includingPropriety) {
        // When no current file exists, the name is built from local time, model, serial, an
        // optional "PRP_" marker and the app version. The file is created and the header written
        // before the row, and the private writeToFile relies on sCurrentFile being set first.
        FileOutputStream fos = null;
        try {
            if ((sCurrentFile == null) || (!sCurrentFile.exists())) {
                String propriety = "";
                if (includingPropriety)
                    propriety = "PRP_";
                String fName = mkFileName(WeFiTimeType.Y_MONTH_DAY_TIME.localTimeStr(),
                        "_", Build.MODEL, "_", Build.SERIAL, "_", propriety, One.VersionName(), "._netinfo.csv");
                sCurrentFile = new File(One.ExDir(), fName);
                sCurrentFile.createNewFile();
                createHeaderRow(includingPropriety);
            }

            // Append mode, so successive calls add lines to the same file.
            fos = new FileOutputStream(sCurrentFile, true); // FileNotFoundException
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            // Every row already ends with "\n", so a true prefix leaves a blank line before this
            // row.
            if (newLinePrefix)
                osw.append("\n");

            StringBuilder sb = new StringBuilder();
            // Columns follow enum order, with proprietary ones kept only when includingPropriety
            // is true, matching the filter createHeaderRow applied to the header.
            for (ECellInfoTbl inf : ECellInfoTbl.values()) {
                if ((includingPropriety || (!ECellInfoTbl.isPropriety(inf)))) {
                    // RowTxt must hold an entry at every selected index; if it is shorter, the
                    // exception goes to the catch below and the row is not written. Null entries
                    // become empty fields.
                    String val = row.RowTxt.get(inf.index());
                    if (val == null)
                        val = "";
                    sb.append(val).append(",");
                }
            }
            // Drops the trailing comma after the last field and ends the line.
            sb.deleteCharAt(sb.length() - 1).append("\n");
            osw.append(sb.toString());
            osw.flush();
            osw.close();
            // Closing osw already closes fos; the catch below closes fos as well, so the stream is
            // released when writing fails.
            fos.close();

            One.Toast("Data saved to file: " + sCurrentFile.getAbsolutePath());
        } catch (Throwable e) {
            L.ex(e);
            if (fos != null)
                try {
                    fos.close();
                } catch (Throwable e1) {
                    L.ex(e1);
                }
        }
    }

    /**
     * Appends text as given, with no separator or newline added; sCurrentFile must already be set.
     */
    private static void writeToFile(String line) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(sCurrentFile, true); // FileNotFoundException
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.append(line);
            osw.flush();
            osw.close();
            fos.close();

            One.Toast("Data saved to file: " + sCurrentFile.getAbsolutePath());
        } catch (Throwable e) {
            L.ex(e);
            if (fos != null)
                try {
                    fos.close();
                } catch (Throwable e1) {
                    L.ex(e1);
                }
        }
    }

    /**
     * Composes a file name from the arguments concatenation
     */
    private static String mkFileName(Object... prms) {
        // Strips / ? \ * : and % and turns spaces into dashes, e.g. "10:15 ab" becomes "1015-ab".
        // A null argument throws, and the public writeToFile catches it.
        StringBuilder retVal = new StringBuilder();
        for (Object o : prms)
            retVal.append(o.toString()
                    .replace("/", "")
                    .replace("?", "")
                    .replace("\\", "")
                    .replace("*", "")
                    .replace(":", "")
                    .replace(" ", "-")
                    .replace("%", ""));
        return retVal.toString();
    }

    /**
     * Inits the  file with a header row
     */
    private static void createHeaderRow(boolean includingPropriety) {
        // Header is the enum names of the selected columns joined by commas, using the same order
        // and filter as the data rows, so columns line up when the same flag is passed.
        try {
            ArrayList<String> row = new ArrayList<String>();
            for (ECellInfoTbl col : ECellInfoTbl.values())
                if ((!ECellInfoTbl.isPropriety(col)) || (includingPropriety))
                    row.add(col.name());
            String rowStr = buildStrColl(row, ",").concat("\n");
            writeToFile(rowStr);
        } catch (Throwable e) {
            L.ex(e);
        }
    }
}
