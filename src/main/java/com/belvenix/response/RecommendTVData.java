/*
 * Same title, thumb and url fields and same serialVersionUID value as RecommendData1, held as a
 * separate type.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RecommendTVData implements Serializable {
	
	private static final long serialVersionUID = 7469270181602224740L;
	
	public String title;
	public String thumb;
	public String url;
}
