/*
 * Four string fields, including a linktype and a link_content, both kept as text.
 */
package com.belvenix.response;

import java.io.Serializable;

public class AgainstSwindleData  implements Serializable{
	public String tid;
	public String title;
	public String linktype;
	public String link_content;
	
}
