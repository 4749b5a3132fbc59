package com.bratenor.base;

/**
 * A log output; each method logs its arguments at one level.
 */
public interface LogChannel
{
	public void e(Object... args);

	public void w(Object... args);

	public void i(Object... args);

	public void d(Object... args);

	/**
	 * DEBUG, with the caller's stack.
	 */
	public void ds(Object... args);

	public void v(Object... args);

	public void ex(Throwable t, Object... args);
}
