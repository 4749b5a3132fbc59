package com.bratenor.base;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;

/**
 * Generic utilities
 *
 */
public class BaseUtil {

	/**
	 * Common WeFi related strings which can be used as filters.
	 */
	public static final String[] COMMON_WEFI_FILTERS = {
		"wefi", "wi-fi", "wifi", "wi fi",
		"supplicant", "interface", "dhcp", "ssid",
		"fatal", "network", "error", "died", "scan",
		"fail", "crash", "exception","onreceive",
		"intent", "kineto", "action", "dalvikvm"
	};

    /**
     * Concatenates the given objects; nested arrays are joined with {@link #ARR_SEP}.
     * @param objsArr the objects to concatenate
     * @return the built string, or an empty string for null or empty input
     */
    public static String buildStr(Object ... objsArr)
    {
        // A failure while appending is printed and the text built up to that point is returned,
        // not an empty string.
        StringBuilder strB = null;
        if(objsArr != null && objsArr.length != 0)
        {   try {
                strB = new StringBuilder();
                for(Object arg : objsArr)
                {   if (arg != null)
                    {
                        if (arg.getClass().isArray()) {
                            Object[] oArr = (Object[])arg;
                            // Nested array items are each followed by ARR_SEP, so {1, 2} adds
                            // "1,2," including the trailing comma.
                            strB.append(buildArrStr(oArr, ARR_SEP));
                        } else {
                            // Top-level arguments get no separator: buildStr("a", 1, "b") gives
                            // "a1b".
                            strB.append(arg);
            }
        }
                    else
                    {
                        // A null argument shows as ('null') so it stays visible in log lines.
                        strB.append("('null')");
                    }
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }           
        }
        else
        {
            return "";
        }
        return strB != null ? strB.toString() : "";
    }

    /**
     * Separator buildStr uses only for items of nested arrays, not between top-level arguments.
     */
    private static final String ARR_SEP = ",";

    /**
     * @param objsArr
     * @param separator
     * @return string representation of the array, using separator.
     */
    public static String buildArrStr(Object[] objsArr, String separator)
    {   if(objsArr != null && objsArr.length != 0)
        {   StringBuilder strB = new StringBuilder();
        // Every non-null, non-array item is followed by the separator, e.g. {"a","b"} with ">"
        // gives "a>b>".
        for(Object arg : objsArr)
        {   if (arg != null)
            {
                if (arg.getClass().isArray()) {
                    Object[] oArr = (Object[])arg;
                    // Inner arrays are flattened recursively with the same separator.
                    strB.append(buildArrStr(oArr, separator));
    }
                else
                {
                    strB.append(arg).append(separator);
    }
            }
    else
                strB.append("('null')");
    }
    
                return strB.toString();
            }
            else return "";
    }
            
    /**
     * @param objsArr
     * @param separator
     * @return string representation of the collection, using separator.
     */
    public static String buildStrColl(Collection<?> objsArr, String separator)
            {   if(objsArr != null && objsArr.size() != 0)
                {   StringBuilder strB = new StringBuilder();
            // Same rules as buildArrStr; array elements are handed to it with this separator.
            for(Object arg : objsArr)
                    {   if (arg != null)
                        {
                            if (arg.getClass().isArray()) {
                                Object[] oArr = (Object[])arg;
                                strB.append(buildArrStr(oArr, separator));
                            }
                            else
                            {
                                strB.append(arg).append(separator);
                            }
            }
                        else
                            strB.append("('null')");
            }
        return strB.toString();
    }
                else return "";
    }

    /**
     * Create int out of byte array
     * @param b byte array
     * @return new int value out of the byte array
     * @throws UnsupportedEncodingException if the array is null or not of length 4
     */
    public static int byteArrToInt(byte[] b) throws UnsupportedEncodingException
    {   int retVal = 0;
    // Big-endian: {0x01,0x02,0x03,0x04} gives 0x01020304 = 16909060. A null array or any length
    // other than 4 throws.
    if (b == null || 4 != b.length) throw new UnsupportedEncodingException("The byte array must be with length 4");
    // The & 0xFF stops sign extension; without it byte 0xFF would turn into -1 and fill the upper
    // bits. Shift binds tighter than &, and & tighter than |.
    retVal = retVal << 8 | b[0] & 0xFF;
    retVal = retVal << 8 | b[1] & 0xFF;
    retVal = retVal << 8 | b[2] & 0xFF;
    retVal = retVal << 8 | b[3] & 0xFF;
    return retVal;
    }
    
    /**
     * Returns the 4 bytes (in network order) representation of the int
     * @param value
     * @return byte array of length 4 which represents the int 
     */
    public static final byte[] intToByteArray(int value) 
    {
            // Inverse of byteArrToInt: 0x01020304 gives {1,2,3,4}. The cast keeps only the low 8
            // bits of each shift.
            return new byte[] 
         	{   (byte)(value >>> 24),
                    (byte)(value >>> 16),
                    (byte)(value >>> 8),
                    (byte)value};
    }

    /**
     * Case-insensitive lookup of a string in an array. A null string matches
     * a null item of the array.
     * 
     * @param string
     *            - the input value
     * @param array
     *            - the array which contains the String values
     * @return true - if the string is in array (case ignored) false -
     *         otherwise
     */
    public static boolean isStringInArrayIgnoreCase(String string,
                                                    String[] array) {
        boolean result = false;
        if (array != null) {
            for (String stringItem : array) {
                // The == test covers a null string matching a null item; a null item never matches
                // a non-null string, because equalsIgnoreCase(null) is false.
                if (stringItem == string || string != null
                        && string.equalsIgnoreCase(stringItem)) {
                    result = true;
                    break;
                }
            }
        }
        // A null array gives false.
        return result;
    }

    /**
     * The list of the known names of Wi-Fi setting activities.
     */
    public static final String[] WIFI_SETTING_ACTIVITIES = {
            "com.android.settings.SubSettings",
            "com.android.settings.Settings$WifiSettingsActivity",
            "com.android.settings.wifi.WifiSettings",
            "com.android.settings.wifi.WifiPickerActivity",
            "com.android.settings.wifi", "com.android.settings.Settings" };

    /**
     * Returns true if the given activity name is one of the {@link #WIFI_SETTING_ACTIVITIES}
     * @param activity the activity name
     * @return true if it is a Wi-Fi setting activity
     */
    public static boolean isWifiSettingActivity(String activity) {
        // Only whole names match, case ignored; prefixes or subclasses of these activities do not.
        return isStringInArrayIgnoreCase(activity, WIFI_SETTING_ACTIVITIES);
    }


    /**
     * Copy a file into a new one.
     *
     * @param fromPath
     * @param destPath
     * @return true if the file copy was successful
     */
    public static boolean copyFile(String fromPath, String destPath)
    {   boolean success = false;
	    InputStream in = null;
	    OutputStream out = null;

	    // Any failure, such as a missing source or an unwritable destination, is printed and
	    // reported as false.
	    try {
		    in = new FileInputStream(fromPath);
		    out = new FileOutputStream(destPath);
		    copyStream(in, out);

		    in.close();
		    out.flush();
		    out.close();
			success = true;
	    } catch (Throwable e) {
		    e.printStackTrace();
	    } finally {
		    if (in != null) try { in.close(); } catch (IOException e) { e.printStackTrace(); }
		    if (out != null) try { out.close(); } catch (IOException e) { e.printStackTrace(); }
	    }

		return success;
    }

    /**
     * Copies the input stream into the output stream
     *
     * @param in
     * @param out
     * @throws IOException in case of I/O error
     */
    private static void copyStream(InputStream in, OutputStream out)
		    throws IOException {

	    // Copies in 1024-byte chunks, writing only the count actually read; read returns -1 at end
	    // of stream.
	    byte[] buffer = new byte[1024];
	    int read;

	    while ((read = in.read(buffer)) != -1) {
		    out.write(buffer, 0, read);
	    }
    }

}
