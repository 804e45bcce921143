/*
 * Value object for one tracked event, holding sanitized name, path and value strings, a count, and
 * a kind that records which constructor built it: 0 without a duration and 1 with one. State
 * starts at 1, and timestamp stays null until it is set. Because matches compares only the
 * identity fields, duration, state and timestamp never affect equality.
 */
package com.vd.model;

import java.util.Date;

public class TrackRecord
{
	private int kind;
	public int getKind() {
		return kind;
	}

	private String name;
	private String path;
	private String value;
	private int count;
    private long duration;
    private int state;
    private Date timestamp;
    
	public TrackRecord(String name,String path,String value,int count)
	{
		this.name=sanitize(name);
		this.path=sanitize(path);
		this.value=sanitize(value);
		this.count=count;
		this.duration=0;
		this.state=1;
		this.kind=0;
	}

	public TrackRecord(String name,String path,String value,int count,long duration)
	{
		this.name=sanitize(name);
		this.path=sanitize(path);
		this.value=sanitize(value);
		this.count=count;
		this.duration=duration;
		this.state=1;
		this.kind=1;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getPath()
	{
		return path;
	}
	
	public String getValue()
	{
		return value;
	}	

	public int getCount()
	{
		return count;
	}
	
    public long getDuration()
    {
    	return duration;
    }
    
    public void setDuration(long newduration)
    {
    	this.duration=newduration;
    }
    
    public int getState()
    {
    	return this.state;
    }
    
    public void setState(int state)
    {
    	this.state=state;
    }
    
	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * For example, two records with equal strings and count, both built with the duration
	 * constructor, match even when their durations are 5 and 9.
	 */
	public boolean matches(TrackRecord other)
	{
		return name.equals(other.getName())
				&& path.equals(other.getPath())
				&& value.equals(other.getValue())
                && count==other.getCount()
                && kind==other.getKind();
	}
	
	/**
	 * Replaces every '~' and every '!' with '-', so "a~b!c" becomes "a-b-c". A null argument
	 * throws NullPointerException, so the name, path and value must all be non-null.
	 */
	private String sanitize(String str)
	{
		return str.replace("~","-").replace("!","-");
	}
}
