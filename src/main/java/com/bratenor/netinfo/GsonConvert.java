/*
 * Converts objects to and from JSON through one lazily built, shared Gson instance, and stores or
 * loads that JSON in files. Reads either return a new object of a given Type or parse into a fresh
 * instance and pass it with the caller's object to ReflctDataUtil.shallowCopy. The file helpers
 * log I/O and parse failures and swallow them, so a failed save is silent and a failed or empty
 * load returns null.
 */
package com.bratenor.netinfo;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bratenor.base.ReflctDataUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.HashSet;

public class GsonConvert 
{
	private static Gson gson = null;
	
	/**
	 * Builds a default Gson on first use and reuses it later; if building throws, the error is
	 * logged and null is returned.
	 */
	private static Gson getInterface()
	{	
		try
		{
			if(gson == null)
			{
				GsonBuilder g = new GsonBuilder();
				gson = g.create();
			}
		}
		catch(Exception e)
		{
			L.e(Log.getStackTraceString(e));
		}
		return gson;
	}
	
	public static void readFromJson(String json, Object obj)
	{
		// A HashSet's runtime class carries no element type, so it is refused with a log message
		// only, and readTypeFromJson must be used with a full Type.
		if(obj instanceof HashSet)
		{
			L.e("You can't use this method for HashSet, use readTypeFromJson method!!!!");
			return;
		}
		// Gson fills a new instance of obj's runtime class, not obj itself.
		Object fromJason = getInterface().fromJson(json, obj.getClass());
		ReflctDataUtil.shallowCopy(fromJason, obj);
	}
	
	public static String writeToJson(Object obj)
	{
		return getInterface().toJson(obj);
	
	}

	/**
	 * Use this for generic types, passing for example a TypeToken's getType(); the caller casts
	 * the returned Object.
	 */
	public static Object readTypeFromJson(String json, Type type)
	{
		return getInterface().fromJson(json, type);
	}
	
	// ------ File Read Write methods ------
	
	public static void saveObjectToFile(File toSaveIn, Object toSave)
	{
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		try 
		{
			// Opening the stream truncates any existing file before the JSON is written.
			fos = new FileOutputStream(toSaveIn);
			// No charset is given, so the platform default encoding is used.
			osw = new OutputStreamWriter(fos);
			BufferedWriter bw = new BufferedWriter(osw);
			
			String objStr = GsonConvert.writeToJson(toSave);
			bw.write(objStr);
			bw.flush();
			// Closing the BufferedWriter also closes the wrapped streams, so the next two closes
			// repeat it.
			bw.close();
			osw.close();
			fos.close();
		} 
		catch (FileNotFoundException e) 
		{
			L.e("UpdateReportedSdkFile - FileNotFoundException:" + Log.getStackTraceString(e));
		} 
		catch (IOException e) 
		{
			L.e("UpdateReportedSdkFile - IOException:" + Log.getStackTraceString(e));
		}
		finally 
		{
			// Closes the streams again in case an exception skipped the closes above; errors from
			// closing are ignored.
			if( osw != null ) 
			{
				try {osw.close();} 
				catch (IOException e) {}
			}
			if (fos != null) 
			{
				try {fos.close();} 
				catch (IOException e) {}
			}
		}
	}

	public static Object readObjectFromFile(File fileToReadFrom, Type objectType)
	{
		Object result = null;
		DataInputStream dataIn = null;
		FileInputStream fileIn = null;
		BufferedReader br = null;
		String objStr = "";
		try
		{
			fileIn = new FileInputStream(fileToReadFrom);
			dataIn = new DataInputStream(fileIn);
			br = new BufferedReader(new InputStreamReader(dataIn));
			String strL;
			StringBuilder fileContent = new StringBuilder();
			// readLine drops line breaks and the lines are joined with nothing between them, which
			// keeps valid JSON parseable.
			while ((strL = br.readLine()) != null)
			{
				fileContent.append(strL);
			}
			objStr = fileContent.toString();
			// An empty file is not parsed, so null is returned.
			if(objStr.length() > 0)
			{
				result = GsonConvert.readTypeFromJson(objStr, objectType);
			}
		}
		catch (FileNotFoundException e)
		{
			L.e("initReportedSdkPackages - FileNotFoundException" + e);
		}
		catch (IOException e)
		{
			L.e("initReportedSdkPackages - IOException" + e);
		}
		catch (Throwable e)
		{
			L.e("initReportedSdkPackages - Throwable" + e);
		}
		finally
		{
			if (br != null){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (dataIn != null){
				try {
					dataIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (fileIn != null){
				try {
					fileIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
}
