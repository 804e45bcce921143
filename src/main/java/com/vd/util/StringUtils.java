/*
 * Null-tolerant string helpers covering truncation with a "-" placeholder, repeated prefix and
 * suffix stripping, joining a list with a delimiter, and splitting text into lines.
 */
package com.vd.util;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class StringUtils
{
	public static String truncate(String str,int size)
	{
		// Null or empty input gives "-", and a size of 0 or less keeps the whole string. For
		// example, ("abcdef", 3) gives "abc" and ("ab", 5) gives "ab".
		if(isEmpty(str)) return "-";
		
		if(size <= 0) return str;
		
		if(size >= str.length())
		{
			size = str.length();
		}
		return str.substring(0,size);
	}
	
	public static String trimPrefix(String str,String prefix )
	{		
		if(str == null || prefix == null || prefix.length() == 0) return str;
		// Strips repeatedly, so ("aaab", "a") gives "b". The empty-prefix guard above prevents an
		// endless loop.
		while(str.length()>0 && str.indexOf(prefix) == 0){
			str=str.substring(prefix.length());
		}
		return str;
	}
	
	public static Boolean isEmpty(String str)
	{
		return str == null || str.length() == 0;
	}
	
	public static String trimSuffix(String str,String suffix)
	{	
		if(str == null || suffix == null || suffix.length() == 0) return str;
		
		// Also repeats, so ("x..", ".") gives "x".
		while(str.length()>0 && str.endsWith(suffix)){
			str=str.substring(0,str.length() - suffix.length());
		}
		return str;
	}
		
	public static String trimBoth(String str,String both)
	{	
		str = trimPrefix(str,both);
		return trimSuffix(str,both);
	}
	
	public static String join(List<String> list,String delimiter)
	{
		StringBuilder sb = new StringBuilder();
		
		for (String string : list) {
			sb.append(string);
			sb.append(delimiter);			
		}
		// Removes the one trailing delimiter, so [a, b] with "," gives "a,b". A null delimiter
		// appends "null" after each item, and nothing is then removed.
		if(delimiter != null && sb.length() > 0) sb.setLength(sb.length() - delimiter.length());
		return sb.toString();
	}
	
	public static List<String> splitLines(String str)
	{
		// Null input returns null rather than an empty list, while an empty string yields an empty
		// list.
		List<String> result = null;
		if(str != null)
		{
			result = new ArrayList<String>();
			StringBuilder sb=new StringBuilder(); 
	         StringReader sr=new StringReader(str); 
	         BufferedReader br=new BufferedReader(sr);
	         try
	         {
	        	 String lineStr; 
	        	 while((lineStr=br.readLine())!=null) 
	        	 { 
	        		 result.add(lineStr); 
	        	 }
	         }
	         catch (Exception err) 
	         { 
	        	 return null ;
	         } 			
		}
		return result;
		
	}
}
