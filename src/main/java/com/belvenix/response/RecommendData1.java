/*
 * Title, thumb and url strings for one recommended video, with an explicit serialVersionUID.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RecommendData1 implements Serializable {
	/**
	 * 视频资讯 推荐视频
	 */
	
	private static final long serialVersionUID = 7469270181602224740L;
	
	public String title;
	public String thumb;
	public String url;
}
