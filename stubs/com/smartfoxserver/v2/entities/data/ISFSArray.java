// Stand-in for the SmartFoxServer 2X data array interface: only the members this app calls.
// The one-letter forms are the names the app's call sites use; each is an alias of a readable one.
package com.smartfoxserver.v2.entities.data;

public interface ISFSArray {

	int size();

	Integer getInt(int index);

	ISFSObject getSFSObject(int index);

	void addInt(int value);

	void addSFSObject(ISFSObject value);

	default int c() { return size(); }

	default Integer d(int index) { return getInt(index); }

	default ISFSObject g(int index) { return getSFSObject(index); }

	default void a(ISFSObject value) { addSFSObject(value); }
}
