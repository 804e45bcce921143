/*
 * Serializable holder of three strings: logo, cflag and cname, all kept as text.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ChannelData implements Serializable {

	public String logo;
	public String cflag;
	public String cname; 

}
