/*
 * Keeps one Tracker per site and app-key pair in a static map. A tracker is created on first
 * request, and the shared send queue and error reporter are initialized before it is cached. Each
 * tracker creates live and VOD players under freshly generated ids and keeps them in its handler
 * map until they are unregistered, recording an optional final action at that point. A cookie id
 * is loaded lazily from preferences, or else derived from a hashed device id and stored. Platform,
 * version name, channel and the application context are statics, so every tracker in the process
 * shares them.
 */
package com.galsadex.core;

import android.content.Context;

import com.vd.log.TextTracer;
import com.vd.model.PlayRequest;
import com.vd.player.LivePlayer;
import com.vd.player.VideoPlayerBase;
import com.vd.player.VodPlayer;
import com.vd.progress.ProgressInfo;
import com.vd.progress.RatioProgressSource;
import com.vd.storage.PrefsStoreRegistry;
import com.vd.util.DeviceIdentifier;
import com.galsadex.core.util.IdGenerator;
import com.vd.util.SdkErrorReporter;
import com.vd.util.SendQueue;

import java.util.HashMap;

public class Tracker {

	public static interface IdListener{
		public abstract void onLogData(String labelValue);
	}
	
	/**
	 * Cache keyed by siteId + "--" + appKey; for example, site "s1" with key "k1" is stored under
	 * "s1--k1".
	 */
	private static HashMap<String,Tracker> trackers = new HashMap<String,Tracker>();
	private static String platform = "Android";
	private static String mVersionName = "-";
	private static String channel = "-";
	/**
	 * Static and assigned in the constructor, so all trackers use the context of the most recently
	 * constructed one.
	 */
	private static Context appContext;
	public static IdListener idListener = null;
		
	private String siteId = null;
	private String appKey = null;
	
	private String trackerKey = "";
	private String cookieId = null;
	
	private HashMap<String,VideoPlayerBase> handlers = null; // to contain all (vod and live) handlers under this tracker
	/**
	 * Handed to each non-null handler as its referer when it is registered.
	 */
	private String sessionId = null;
	
	private Tracker(Context context){
		this.handlers = new HashMap<String,VideoPlayerBase>();
		Tracker.appContext = context;
	}
	
	/**
	 * The constructor runs only for an unseen pair, so later calls with another context do not
	 * replace appContext. Failures inside the two init helpers are reported there and the tracker
	 * is still cached; null is returned only if something else throws.
	 */
	public static Tracker getTracker(String siteId, String appKey, Context context){		
		String trackerKey = siteId + "--" + appKey;
		try{
			if (trackers.containsKey(trackerKey) == false){
				Tracker tracker = new Tracker(context);
				tracker.siteId = siteId;
				tracker.appKey = appKey;
				tracker.trackerKey = trackerKey;
				// siteId and appKey must be assigned before these calls because both helpers pass
				// those fields on.
				tracker.initSendQueue();
				tracker.initErrorReporter();
				trackers.put(trackerKey, tracker);
			}
			TextTracer.info("GalsaDex", "InitTracker");
			return trackers.get(trackerKey);
		}
		catch(Exception e){
			SdkErrorReporter.getInstance().reportError(e.getMessage());
		}
		return null;
	}
	
	/**
	 * Create a player handler to start live play action.
	 */
	public LivePlayer createLivePlay(PlayRequest request, ProgressInfo progress){
		// A missing request or url returns null without logging, unlike the VOD path.
		if (request == null || request.url == null){
			return null;
		}
		try{
			TextTracer.info("GalsaDex", "new live play");
			LivePlayer player = null;
			// The generated id is both the player's own id and its handler-map key, so
			// unregisterHandler must be given this same id.
			String handlerId = IdGenerator.newId();
			player = new LivePlayer(handlerId,siteId, appKey, request, progress, appContext);
            registerHandler(handlerId, player);
			return player;
		}
		catch(Exception e){
			SdkErrorReporter.getInstance().reportError(e.getMessage());
		}
		return null;
	}

	/**
	 * Create a player handler to start vod play action.
	 */
	public VodPlayer createVodPlay(PlayRequest request, RatioProgressSource source){
		// Same contract as createLivePlay, but a missing request or url is logged as an error
		// before null is returned.
		if (request == null || request.url == null){
			TextTracer.error("GalsaDex.newVodPlay","new vod play error!");
			return null;
		}
		try{
			TextTracer.info("GalsaDex", "new vod play");
			VodPlayer player = null;
			String handlerId = IdGenerator.newId();
			player = new VodPlayer(handlerId,siteId, appKey, request,source, appContext);
            registerHandler(handlerId, player);
			return player;
		}
		catch(Exception e){
			SdkErrorReporter.getInstance().reportError(e.getMessage());
		}
		return null;
	}

	/**
	 * The id is stored even when the handler is null, but only a non-null handler receives the
	 * referer.
	 */
	public void registerHandler(String handlerId,VideoPlayerBase handler){
		try{
			this.handlers.put(handlerId,handler);
			if (handler != null) {
                handler.setReferer(this.sessionId); //need to set referer
            }
		}
		catch(Exception e){
			SdkErrorReporter.getInstance().reportError(e.getMessage());
		}
	}

	/**
	 * A non-null action is recorded on the handler, with the force flag passed through, before
	 * removal. An unknown id makes the removal a no-op.
	 */
	public void unregisterHandler(String handlerId, String action, Boolean force){
		try{
			if (action != null && this.handlers.get(handlerId) != null){
				this.handlers.get(handlerId).recordAction(action, force);
			}
			this.handlers.remove(handlerId);
		}
		catch(Exception e){
			SdkErrorReporter.getInstance().reportError(e.getMessage());
		}
	}

	/**
	 * The stored preference wins; otherwise the hashed device id becomes the cookie and is saved
	 * for later runs. On an exception the error is logged, cookieId may remain null, and the next
	 * call tries again.
	 */
	public String getCookieId() {
		if (cookieId == null || cookieId == ""){
			try{
				String storedCookieId = this.readStoredCookie();
				if (storedCookieId == null){
					cookieId = DeviceIdentifier.getHashedDeviceId(appContext);
					this.storeCookie(cookieId);
				}
				else {
					cookieId = storedCookieId;
				}
			}
			catch(Exception e){
				TextTracer.error("GetCookie", e.getLocalizedMessage());
			}
		}
		return cookieId;
	}

	private String readStoredCookie(){
		// Uses the same store name and key as storeCookie, so a saved value is read back
		// unchanged.
		return PrefsStoreRegistry.getStore("com.gridsum", appContext).getValue("TRACKER_CookieIDKey");
	}
	
	private void storeCookie(String cookieId){
		PrefsStoreRegistry.getStore("com.gridsum", appContext).setValue("TRACKER_CookieIDKey", cookieId);
	}
	
	public static void setPlatform(String p){
		platform = p;
	}
	
	public static String getPlatform(){
		return platform;
	}
	
    public static void setVersionName(String n){
		mVersionName = n;
	}

	public static String getVersionName(){
		return mVersionName;
	}
	
	public static void setChannel(String c){
		channel = c;
	}
	
	public static String getChannel(){
		return channel;
	}
	
	/**
	 * Errors are reported rather than thrown, so getTracker goes on to cache the tracker.
	 */
	private void initSendQueue(){
		try{
			SendQueue.getInstance().init(siteId, appKey, appContext);
		}
		catch(Exception e){
			SdkErrorReporter.getInstance().reportError(e.getMessage());
		}
	}
	
	private void initErrorReporter(){
		try{
			SdkErrorReporter.getInstance().init(siteId, appKey, appContext);
		}
		catch(Exception e){
			SdkErrorReporter.getInstance().reportError(e.getMessage());
		}
	}

}
