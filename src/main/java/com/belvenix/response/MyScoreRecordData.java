/*
 * One record with score, dateline, content and type, all strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyScoreRecordData implements Serializable{
	public String score;
	public String dateline;
	public String content;
	public String type;
}
