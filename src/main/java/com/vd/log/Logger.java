/*
 * Contract for tagged log output at error, debug and info levels, which TextTracer routes every
 * message through.
 */
package com.vd.log;

public interface Logger
{
	public void error( String tag,String msg );
	public void error( String tag,String msg,Exception ex );
	
	public void debug( String tag,String msg );

	public void info( String tag,String msg );

}
