/*
 * Round-trips a String-to-Integer map through text, writing each entry as key#%#value and joining
 * entries with #@#. Any '#' in a key is escaped as &a1t2 so it cannot collide with the separators.
 * A null or empty map serializes to null, and null or empty text deserializes to an empty map.
 */
package com.vd.util;

import java.util.HashMap;

public class StringMapCodec
{
	public static String serialize(HashMap<String, Integer> data)
	{
		if( data == null || data.isEmpty() ) return null;
		String result = "";
		String sectionSpliter = "#@#";
		String spliter = "#%#";		
		for(String key:data.keySet()){
			if(key == null){
				continue;
			}			
			String sanitizedKey = key.replaceAll( "#", "&a1t2" );			
			result += sanitizedKey + spliter;
			result += data.get(key) + sectionSpliter;
		}
		if(result.length() >= 3){
			// Drops the trailing three-character #@#, so {a=1, b=2} becomes "a#%#1#@#b#%#2" in the
			// map's iteration order.
			result=result.substring(0, result.length() -3);
		}
	    return result;
	}
	
	public static HashMap<String, Integer> deserialize(String text)
	{		
		HashMap<String, Integer> dic = new HashMap<String, Integer>();		
		if( text == null || text.length() == 0) {
			return dic; 
		}
		String sectionSpliter = "#@#";
		String[] sections = text.split(sectionSpliter);
		
		String spliter = "#%#";
		for(String section : sections){
			String[] kv = section.split(spliter);
			if( kv.length != 2 ) {
				continue;
			}
			String key = kv[0];
			key = key.replaceAll( "&a1t2", "#" );
			// A null map value is written as "null", which parseInt cannot read back, so it throws
			// NumberFormatException.
			int value = Integer.parseInt( kv[1] );
			dic.put(key, value);
		}
	    return dic;
	}
}
