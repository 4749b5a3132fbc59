package com.bratenor.netinfo;

import com.google.gson.reflect.TypeToken;

// Objects of classes that want to be read / written with GSON implement this interface.
public interface Gsonalizable 
{
	/**
	 * Full generic type, so Gson can rebuild typed collections via readTypeFromJson.
	 */
	public TypeToken<?>	 getGsonableType();
	
}
