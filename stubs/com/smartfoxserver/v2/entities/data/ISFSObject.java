// Stand-in for the SmartFoxServer 2X data object interface: only the members this app calls.
// The one-letter forms are the names the app's call sites use; each is an alias of a readable one.
package com.smartfoxserver.v2.entities.data;

import java.util.Collection;

public interface ISFSObject {

	boolean containsKey(String key);

	Integer getInt(String key);

	Long getLong(String key);

	Boolean getBool(String key);

	String getUtfString(String key);

	Collection<Integer> getIntArray(String key);

	ISFSArray getSFSArray(String key);

	ISFSObject getSFSObject(String key);

	void putInt(String key, int value);

	void putLong(String key, long value);

	void putBool(String key, boolean value);

	void putUtfString(String key, String value);

	void putIntArray(String key, Collection<Integer> value);

	void putSFSArray(String key, ISFSArray value);

	void putSFSObject(String key, ISFSObject value);

	default boolean b(String key) { return containsKey(key); }

	default Boolean d(String key) { return getBool(key); }

	default Integer g(String key) { return getInt(key); }

	default Long h(String key) { return getLong(key); }

	default String i(String key) { return getUtfString(key); }

	default Collection<Integer> j(String key) { return getIntArray(key); }

	default ISFSArray l(String key) { return getSFSArray(key); }

	default ISFSObject m(String key) { return getSFSObject(key); }

	default void a(String key, int value) { putInt(key, value); }

	default void a(String key, long value) { putLong(key, value); }

	default void a(String key, boolean value) { putBool(key, value); }

	default void a(String key, String value) { putUtfString(key, value); }

	default void a(String key, ISFSArray value) { putSFSArray(key, value); }
}
