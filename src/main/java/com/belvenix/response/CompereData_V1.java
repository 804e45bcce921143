/*
 * Three strings, fid, image_url and title, a different field set from CompereData.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CompereData_V1 implements Serializable {
	public String fid;
	public String image_url;
	public String title;

}
