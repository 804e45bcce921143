/*
 * Thin wrapper over a private SharedPreferences file on the application context, reusing one
 * editor for every write. Each put commits synchronously, so the value is persisted by the time
 * putString returns.
 */
package com.vd.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore
{
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	public PrefsStore(String storeName,Context context)
	{
		this.preferences = context.getApplicationContext().getSharedPreferences(storeName, Context.MODE_PRIVATE);
		this.editor=this.preferences.edit();
	}
	
	public void putString(String key, String value)
	{
		this.editor.putString(key, value);
		this.editor.commit();
	}
	
	public String getString(String key, String defaultValue)
	{
		return this.preferences.getString(key, defaultValue);
	}

}
