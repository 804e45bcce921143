/*
 * CompereViewpageData array plus status and message strings in a serializable object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CompereViewpageResponse implements Serializable {

	public CompereViewpageData [] data;
	public String status;
	public String message ;


}
