/*
 * Pins serialVersionUID at 1L, so edits Java serialization tolerates keep old forms readable;
 * video_info nests a serializable DemandVideoInfo.
 */
package com.belvenix.response;

import java.io.Serializable;

public class DemandListData implements Serializable
{

	private static final long serialVersionUID = 1L;
	public String tid;
    public String subject;
    public String views;
    public DemandVideoInfo video_info;

}
