package com.bratenor.netinfo;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.bratenor.base.WeFiTimeType;

import java.io.File;
import java.sql.Timestamp;
import java.util.Arrays;

/**
 * Supplies the directories, addresses and body text for the emailed report.
 */
public class AppInfo implements IAppInfo
{
	protected static final String LINE_SEPERATOR = "\n";

	@Override
	public File getLogDirectory()
	{
		// The log and zip directories are the same One.ExDir(). The result of mkdirs is ignored,
		// and an existing directory is fine.
		File logDir = One.ExDir();

		// create the logs directory
		logDir.mkdirs();
		
		return logDir;
	}
	
	@Override
	public File getZipDirectory()
	{
		File directory = One.ExDir();

		// create the directory
		directory.mkdirs();
		
		return directory;
	}
	
	@Override
	public String getMailBody()
	{
		// The capacity is only a starting size; the builder grows past it.
		StringBuilder emailBody = new StringBuilder(1200); // expected max length
		
		try
		{
		    Timestamp t = new Timestamp(System.currentTimeMillis());
		    
		    // The formatted local time and the raw Timestamp string are both written.
		    addField (emailBody, "Create Time", WeFiTimeType.DAY_MONTH_Y_TIME.localTimeStr(), "\n");
		    addField (emailBody, "System time", t.toString(), "\n\n\n");
		    emailBody.append("Versions: \n");
		    addField (emailBody, "NetInfo", One.VersionName ());
		    addField (emailBody, "SDK", Build.VERSION.SDK_INT);
		    addField (emailBody, "OS", Build.VERSION.RELEASE, "\n\n"); 
		
		    emailBody.append("Device: \n");
		    addField (emailBody, "Manufacture", Build.MANUFACTURER);
		    addField (emailBody, "Device", Build.DEVICE);
		    addField (emailBody, "Model", Build.MODEL);
		    addField (emailBody, "Product", Build.PRODUCT);
		    addField (emailBody, "TAGS", Build.TAGS);
		    addField (emailBody, "Display", Build.DISPLAY);
		    addField (emailBody, "ID", Build.ID);
		    addField (emailBody, "Brand", Build.BRAND, "\n\n"); 

		    emailBody.append("Ids: \n");
		    addField (emailBody, "MAC", getMAC());
		    addField (emailBody, "AndroidID", getAndroidID());
		    addField (emailBody, "DeviceID", One.TM().getDeviceId());
		    addField (emailBody, "Serial", Build.SERIAL, "\n\n"); 
	    
		    emailBody.append("Network: \n");
		    addField (emailBody, "PhoneType", One.TM().getPhoneType());
		    addField (emailBody, "Network Operator", One.TM().getNetworkOperator());
		    addField (emailBody, "Network Operator Name", One.TM().getNetworkOperatorName(), "\n\n"); 
		}
		catch (Throwable e)
		{
			// On any failure the body keeps the fields already added, followed by the stack trace.
			emailBody.append(Arrays.toString(e.getStackTrace()));
		}
		return emailBody.toString();
	}

	public void addField(StringBuilder sb, String name, Object value)
		{
		addField (sb, name, value, "");
		}
	
	// adds a field to the email body
	public void addField (StringBuilder sb, String name, Object value, String suffix)
	    {
	    // Writes "[name: value] " and then the suffix, e.g. "[SDK: 23] ". A null value prints as
	    // "null".
	    sb.append("[").append(name).append(": ");
	    sb.append(value).append("] ").append(suffix);
	    }
	
	public String getMAC()
	{
		WifiManager wifiMan = One.WM(); 
		WifiInfo wifiInf = wifiMan.getConnectionInfo();
		return wifiInf.getMacAddress();
	}
	
	public String getAndroidID()
	{
		return Settings.Secure.getString(One.CR(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * "1" gives "true", any other value gives "false", and an absent setting gives "Unknown".
	 */
	public String getSettings (String toCheck)
	{
		String ans = Settings.Secure.getString (One.CR(), toCheck);
		if (ans == null) return "Unknown";
		return ans.equals("1") ? "true" : "false";
	}
	@Override
	public boolean shouldAttachFile()
	{
		return true;
	}
	@Override
	public String getMailAddress()
	{
		// Several recipients are packed into one ';'-separated string.
		return "qa@reports.example;dev@reports.example;team@reports.example";
	}
	@Override
	public String[] getMailCCAddressList()
	{
		// null means there are no CC recipients.
		return null;
	}
	@Override
	public String getMailSubject()
	{
		return "NetInfo Files";
	}
	@Override
	public String getLogTag()
	{
		return "NetInfo";
	}
	@Override
	public Timestamp getActivationTime()
	{
		// Returns the time of each call, not a fixed activation time.
		return new Timestamp(System.currentTimeMillis());
	}
}
