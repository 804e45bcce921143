/*
 * Media statistics for live playback, adding nothing to the fields of MediaStats.
 */
package com.vd.model;

public class LiveStats extends MediaStats 
{

}
