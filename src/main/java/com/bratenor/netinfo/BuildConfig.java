package com.bratenor.netinfo;

public final class BuildConfig
{
    public final static boolean DEBUG = true ;

}
