package com.bratenor.netinfo;

import java.io.File;
import java.sql.Timestamp;

/**
 * Implemented by the external app descriptor - gives the log and zip
 * locations, the mail details and the activation time of that app.
 */
public interface IAppInfo {

	/**
	 * @return a tag that we can print to the log so we know that app.
	 */
	public String getLogTag();

	/**
	 * @return time when the app was activated.
	 */
	public Timestamp getActivationTime();

	/**
	 * @return directory where we should look for the log file.
	 */
	public File getLogDirectory();

	/**
	 * Directory where the zip is placed.
	 */
	public File getZipDirectory();

	/**
	 * Whether the file goes with the mail.
	 */
	public boolean shouldAttachFile();

	public String getMailSubject();

	public String getMailAddress();

	public String getMailBody();
	
	/**
	 * Extra CC recipients for the mail.
	 */
	public String[] getMailCCAddressList();

}
