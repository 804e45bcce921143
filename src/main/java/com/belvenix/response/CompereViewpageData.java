/*
 * Two strings, a subject and an image_url, held as serializable text.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CompereViewpageData implements Serializable {

	public String subject;
	public String image_url;

}
