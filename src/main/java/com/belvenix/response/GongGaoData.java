/*
 * Four strings, title, tid, link_content and linktype, held as serializable text.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GongGaoData implements Serializable{
	public String title;
	public String tid;
	public String link_content;
	public String linktype;
	
}
