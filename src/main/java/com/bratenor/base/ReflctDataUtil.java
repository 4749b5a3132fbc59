package com.bratenor.base;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reflection helpers for data objects.
 */
public class ReflctDataUtil
{
	/**
	 * Copies the value of every instance field of from, superclasses' fields included, into to.
	 * Both objects are of the same class.
	 */
	public static void shallowCopy(Object from, Object to)
	{
		for (Class<?> c = from.getClass(); c != null; c = c.getSuperclass())
		{
			for (Field f : c.getDeclaredFields())
			{
				if (Modifier.isStatic(f.getModifiers())) continue;
				try
				{
					f.setAccessible(true);
					f.set(to, f.get(from));
				}
				catch (IllegalAccessException e)
				{
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
