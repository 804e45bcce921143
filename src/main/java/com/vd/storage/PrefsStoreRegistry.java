/*
 * Caches one registry per store name, so repeated lookups for the same name reuse a single
 * PrefsStore. A missing key reads back as null.
 */
package com.vd.storage;

import android.content.Context;

import java.util.HashMap;

public class PrefsStoreRegistry
{
	private static HashMap<String,PrefsStoreRegistry> storeInstances = new HashMap<String,PrefsStoreRegistry>();
	private PrefsStore store;
	
	public PrefsStoreRegistry(String storeName, Context context)
	{
		this.store = new PrefsStore(storeName,context);
	}
	
	public static PrefsStoreRegistry getStore(String storeName, Context context)
	{
		// Only the context from the first call for a given name is kept, and contexts passed later
		// for that name are ignored.
		if(!storeInstances.containsKey(storeName))
		{
			storeInstances.put(storeName, new PrefsStoreRegistry(storeName,context));
		}
				
		return storeInstances.get(storeName);
	}
	
	public String getValue(String key)
	{
		return this.store.getString(key, null);
	}
	
	public void setValue(String key, String value)
	{
		this.store.putString(key, value);
	}
}
