/*
 * Live-stream wrapper that builds a Player tagged "lvpl" from the given progress source and hands
 * it to VideoPlayerBase with a null app version. finishLiveParsing only narrows finishParsing to
 * LiveStats.
 */
package com.vd.player;

import android.content.Context;

import com.galsadex.core.monitor.Player;
import com.vd.model.LiveStats;
import com.vd.model.PlayRequest;
import com.vd.progress.ProgressInfo;

public class LivePlayer extends VideoPlayerBase
{	
	public LivePlayer(String handlerId, String siteId,String appKey, PlayRequest videoInfo,ProgressInfo progress,Context context)
	{
		super(handlerId,null, siteId,appKey, videoInfo, new Player(handlerId,null,siteId, appKey,videoInfo,progress,"lvpl",context), context);
	}
	
	public void finishLiveParsing(Boolean success,LiveStats metaInfo)
	{
		super.finishParsing(success,metaInfo);
	}
	@Override
	public void updateState(String state)
	{
		super.updateState(state);
	}
}
