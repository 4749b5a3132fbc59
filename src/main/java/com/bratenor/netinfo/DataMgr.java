package com.bratenor.netinfo;

import android.location.Location;
import android.os.Build;

import com.bratenor.base.BaseUtil;
import com.bratenor.gbq.IGbqTableCol;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Locale;

public abstract class DataMgr
    {
    /**
     * Used as the serial value when Build.SERIAL cannot be read.
     */
    public static final String UNKNOWN  = "^";
    public static final String EMPTY_CHAR  = "";
    
    public static void addToRow(ArrayList<String> row, IGbqTableCol col, String txt)
	{
	int ln = row.size();
	// Pads with empty strings up to the column index, so columns can be set in any order. For
	// example, size 2 and index 4 adds 3, giving size 5.
	if (col.index() >= ln) for (int i = 0; (i < col.index() - ln + 1); i++) row.add(EMPTY_CHAR); // increase the size of the row
	// Commas are replaced with ';' so a value cannot split into extra CSV columns.
	if (txt == null) row.set(col.index(), EMPTY_CHAR); 
	else row.set (col.index(), txt.replace('\n', ' ').replace(",", ";"));
	}

    public static void addToRow(ArrayList<String> row, Location loc)
	{
	Location toWrite = loc;
	// A null location gets the placeholder provider "none", and its numeric columns are written
	// from that placeholder.
	if (toWrite == null) toWrite = new Location("none");
	addToRow(row, ECellInfoTbl.BESTP_NAME, String.valueOf(toWrite.getProvider()));
	addToRow(row, ECellInfoTbl.BESTP_LOCATION_TIME, String.valueOf(toWrite.getTime()));
	addToRow(row, ECellInfoTbl.BESTP_LAT, String.valueOf(toWrite.getLatitude()));
	addToRow(row, ECellInfoTbl.BESTP_LONG, String.valueOf(toWrite.getLongitude()));
	addToRow(row, ECellInfoTbl.BESTP_ACCURACY, String.valueOf(toWrite.getAccuracy()));
	addToRow(row, ECellInfoTbl.BESTP_ALT, String.valueOf(toWrite.getAltitude()));
	addToRow(row, ECellInfoTbl.BESTP_VELOCITY, String.valueOf(toWrite.getSpeed()));
	addToRow(row, ECellInfoTbl.BESTP_BEARING, String.valueOf(toWrite.getBearing()));
	}
    
    public static String rowToCsvLine(ArrayList<String> row)
	{
	String csvFormat = BaseUtil.buildStrColl(row, ",");
	// Drops the last character of the joined text, so the joined string must be non-empty.
	return csvFormat.substring(0, csvFormat.length()-1);
	}
    
    public static String readTxtFile (String fileName)
	{
	FileInputStream fis = null;
	StringBuilder sb = new StringBuilder ();
	String line;
	
	try 
	    {
	    File txtFile = new File (One.ExDir(), fileName);
	    // null means the file is missing, which differs from an empty result.
	    if (!txtFile.exists()) return null;
	    
	    fis = new FileInputStream(txtFile);
	    DataInputStream isr = new DataInputStream (fis);
	    BufferedReader buf = new BufferedReader (new InputStreamReader(isr));
	        		
	    while ((line = buf.readLine()) != null) 
		{
		// Empty lines are skipped. Every kept line ends in "\n", and the last one is removed
		// below. If there are no kept lines, the removal throws, and "" is returned.
		if (line.length() > 0) sb.append(line).append("\n");
		if (line == null) break;
		}
	    sb.deleteCharAt(sb.length()-1);
	    buf.close();
	    } catch (Throwable e) { L.ex (e); }
	finally 
	    { 
	    if (fis != null) try { fis.close();	    } catch (IOException e) { L.ex(e);    }
	    }
	return sb.toString();
	}
    
    public static File saveTxtToFile (String txt, String fileName)
	{
	FileOutputStream fos = null;
	File result = null;
	
	try 
	    {
	    result = new File (One.ExDir(), fileName);
	    // Overwrites any existing file with the same name.
	    fos = new FileOutputStream (result);
	    DataOutputStream dos = new DataOutputStream (fos);
	    BufferedWriter buf = new BufferedWriter(new OutputStreamWriter(dos));
	    buf.append(txt);
	    buf.close();
	    } catch (Throwable e) { L.ex (e); result = null; }
	finally 
	    { 
	    if (fos != null) try { fos.close();	    } catch (IOException e) { L.ex(e); }
	    }
	return result;
	}

    public static void setSerial_ID_Cpu(ArrayList<String> row, IGbqTableCol idCol, IGbqTableCol cpuSnColl, IGbqTableCol cpuLinesColl, IGbqTableCol serialColl)
	{
	FileInputStream fis = null;
	// Starts at 1 and multiplies in each matching line's hash, with silent long overflow. It stays
	// 1 if nothing matches or the file cannot be read.
	StringBuilder sb = new StringBuilder (); long result = 1;
	String line;
	
	try 
	    {
	    File cpuFile = new File ("/proc/cpuinfo");
	    
	    fis = new FileInputStream(cpuFile);
	    DataInputStream isr = new DataInputStream (fis);
	    BufferedReader buf = new BufferedReader (new InputStreamReader(isr));
	        		
	    while (true) 
		{
		line = buf.readLine();
		if (line == null) break;
		// Spaces, tabs and colons are stripped so the hash does not depend on formatting.
		line = line.replace("   ", "").replace("  ", "").replace(" ", "").replace("\t", "");
		line = line.replace(":", ""); // cpu info name
		
		// only hardware and serial lines feed the cpu hash
		boolean needsInc = line.toLowerCase (Locale.US).contains("hardware") || 
				   line.toLowerCase (Locale.US).contains("serial");
		if (needsInc)
		    {
		    result *= line.hashCode();
		    sb.append(line).append(";");
		    }
	        }
	    buf.close();
	    } catch (Throwable e) { L.ex (e); }
	finally 
	    { 
	    if (fis != null) try { fis.close();	    } catch (IOException e) { L.ex(e); }
	    }
	// cpu serial
	if (cpuSnColl != null) addToRow(row, cpuSnColl, Long.toHexString(result));
	if (cpuLinesColl != null) addToRow(row, cpuLinesColl, sb.toString());
	
	String serial = UNKNOWN;
	long id;
	try 
	    {
	    // Keeps UNKNOWN if reading the serial throws.
	    serial = Build.SERIAL;
	    }
	catch (Throwable e) { L.ex (e); }
	    
	// The CPU value goes in the upper 32 bits, then the signed serial hash is added. For example,
	// result 1 and hash 5 give 4294967301.
	id = result << 32;
	id += serial.hashCode();
	addToRow (row, idCol, String.valueOf(id));
	
	// android SERIAL		
	if (serialColl != null) addToRow(row, serialColl, serial);
	}
    }
