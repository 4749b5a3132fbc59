package com.bratenor.base;

import android.util.Log;

/**
 * Simple logger for WeFi (or similar) libraries; does not check log level; let
 * other code decide what to log
 */
public class WeFiSimpleLogger implements LogChannel {

	private String m_tag;

	/**
	 * @param tag Log tag
	 */
	public WeFiSimpleLogger(String tag) {
		m_tag = tag;
	}
	
	/* (non-Javadoc)
	 * @see com.bratenor.base.LogChannel#e(java.lang.Object[])
	 */
	@Override
	public void e(Object... args) {
		// The arguments are concatenated with no separator between them.
		Log.e(m_tag, BaseUtil.buildStr(args));
	}

    @Override
    public void w(Object... args) {
        Log.w(m_tag, BaseUtil.buildStr(args));
    }

    @Override
    public void i(Object... args) {
        Log.i(m_tag, BaseUtil.buildStr(args));
    }

    @Override
    public void d(Object... args) {
        Log.d(m_tag, BaseUtil.buildStr(args));
    }
    
    @Override
	public void ds(Object... args) {
    	// Each stack frame is followed by ">"; the first frames are getStackTrace and ds itself.
    	String stack = BaseUtil.buildArrStr(Thread.currentThread().getStackTrace(), ">"); 
    	String msg = BaseUtil.buildStr(args);
    	// Gives the message, a space, then the joined stack.
    	msg = BaseUtil.buildStr(msg, " ", stack);
        Log.d(m_tag, msg);
    }

    @Override
    public void v(Object... args) {
        Log.v(m_tag, BaseUtil.buildStr(args));
    }

	@Override
	public void ex(Throwable t, Object... args) {
		// The stack trace comes first, then a newline, then the message.
		Log.e(m_tag, Log.getStackTraceString(t) + "\n" + BaseUtil.buildStr(args));
	}
}
