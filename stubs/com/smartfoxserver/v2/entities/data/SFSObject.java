// Stand-in for the SmartFoxServer 2X data object: a map-backed container, only the members this app calls.
// What is put is read back with its type; a missing key reads as null.
package com.smartfoxserver.v2.entities.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class SFSObject implements ISFSObject {

	private final Map<String, Object> data = new LinkedHashMap<String, Object>();

	public SFSObject() {
	}

	@Override
	public boolean containsKey(String key) { return data.containsKey(key); }

	@Override
	public Integer getInt(String key) { return (Integer) data.get(key); }

	@Override
	public Long getLong(String key) { return (Long) data.get(key); }

	@Override
	public Boolean getBool(String key) { return (Boolean) data.get(key); }

	@Override
	public String getUtfString(String key) { return (String) data.get(key); }

	@SuppressWarnings("unchecked")
	@Override
	public Collection<Integer> getIntArray(String key) { return (Collection<Integer>) data.get(key); }

	@Override
	public ISFSArray getSFSArray(String key) { return (ISFSArray) data.get(key); }

	@Override
	public ISFSObject getSFSObject(String key) { return (ISFSObject) data.get(key); }

	@Override
	public void putInt(String key, int value) { data.put(key, Integer.valueOf(value)); }

	@Override
	public void putLong(String key, long value) { data.put(key, Long.valueOf(value)); }

	@Override
	public void putBool(String key, boolean value) { data.put(key, Boolean.valueOf(value)); }

	/**
	 * Unlike the SmartFoxServer SFSObject, whose puts throw IllegalArgumentException for a null
	 * key, a key over 255 characters or a null value, this stub stores any of them as given.
	 */
	@Override
	public void putUtfString(String key, String value) { data.put(key, value); }

	@Override
	public void putIntArray(String key, Collection<Integer> value) { data.put(key, new ArrayList<Integer>(value)); }

	@Override
	public void putSFSArray(String key, ISFSArray value) { data.put(key, value); }

	@Override
	public void putSFSObject(String key, ISFSObject value) { data.put(key, value); }

	@Override
	public String toString() { return data.toString(); }
}
