// Stand-in for the SmartFoxServer 2X data array: a list-backed container, only the members this app calls.
// What is added is read back with its type.
package com.smartfoxserver.v2.entities.data;

import java.util.ArrayList;
import java.util.List;

public class SFSArray implements ISFSArray {

	private final List<Object> data = new ArrayList<Object>();

	public SFSArray() {
	}

	@Override
	public int size() { return data.size(); }

	@Override
	public Integer getInt(int index) { return (Integer) data.get(index); }

	@Override
	public ISFSObject getSFSObject(int index) { return (ISFSObject) data.get(index); }

	@Override
	public void addInt(int value) { data.add(Integer.valueOf(value)); }

	@Override
	public void addSFSObject(ISFSObject value) { data.add(value); }

	@Override
	public String toString() { return data.toString(); }
}
