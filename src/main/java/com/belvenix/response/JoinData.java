/*
 * Four capitalized string fields, including StartTime, which is kept as text.
 */
package com.belvenix.response;

import java.io.Serializable;

public class JoinData implements Serializable {

	public String Id;
	public String ImgUrl;
	public String StartTime;
	public String Subject;
}
