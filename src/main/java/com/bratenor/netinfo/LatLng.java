/*
 * Holds a latitude and longitude whose equality compares both values floored to three decimal
 * places, while the hash floors to two places, so values equal at three places also agree at two.
 */
package com.bratenor.netinfo;

public class LatLng
{
	public static final int DIGITS_AFTER_DOT_MLTPLR	=		1000;	// we want to save 3 digits after period
	
	public	double	lat;
	public	double	lng;
	
	@Override
	public boolean equals(Object o)
	{		
		boolean result = false;
		
		if(o == null)
		{
			return result;
		}
		
		if(o == this)
		{
			return true;
		}
		
		if(o instanceof LatLng)
		{
			LatLng toComp = (LatLng)o;
			
			// Example: 32.1234 and 32.1239 both floor to 32123 and compare equal; -0.0001 floors
			// to -1, not 0.
			double tmpLat = Math.floor(lat * DIGITS_AFTER_DOT_MLTPLR);
			double tmpLng = Math.floor(lng * DIGITS_AFTER_DOT_MLTPLR);
			
			double cmpLat = Math.floor(toComp.lat * DIGITS_AFTER_DOT_MLTPLR);
			double cmpLng = Math.floor(toComp.lng * DIGITS_AFTER_DOT_MLTPLR);
			
			if(	tmpLat == cmpLat &&
				tmpLng == cmpLng)
			{
				result = true;
			}
		}
		
		return result;
	}
	
	@Override
	public int hashCode() 
	{ // return in integer the Lat,Lng compressed to 2 digits after period
	
		double tmpLat = Math.floor(lat * 100.0);
		double tmpLng = Math.floor(lng * 100.0);
		// Example: lat 32.12, lng 34.78 gives 3212 * 10000 + 3478 = 32123478.
		double hash = 10000.0 * tmpLat + tmpLng;
		return (int)hash;
	}
}
