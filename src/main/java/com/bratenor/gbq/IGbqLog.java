package com.bratenor.gbq;

/**
 * Receives GBQ log output; install an implementation with GbqLog.setLogger.
 */
public interface IGbqLog
{
	/**
	 * ERROR
	 * @param txt
	 */
	public void e(String txt);

	/**
	 * WARNING
	 * @param txt
	 */
	public void w(String txt);

	/**
	 * INFO
	 * @param txt
	 */
	public void i(String txt);

	/**
	 * DEBUG
	 * @param txt
	 */
	public void d(String txt);

	/**
	 * VERBOSE
	 * @param txt
	 */
	public void v(String txt);

	/**
	 * Exception
	 * @param t
	 */
	public void ex(Throwable t);
	
}
