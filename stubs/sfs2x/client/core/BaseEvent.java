// Stand-in for the SmartFoxServer 2X client's event: a type and its arguments, only the members this app calls.
// Argument keys the app reads: "success", "errorMessage", "data", "user", "cmd", "params", "room".
package sfs2x.client.core;

import java.util.HashMap;
import java.util.Map;

public class BaseEvent {

	private final String type;
	private final Map<String, Object> arguments;

	/** The arguments are copied into a HashMap (the app casts them to one). */
	public BaseEvent(String type, Map<String, Object> arguments) {
		this.type = type;
		this.arguments = arguments != null ? new HashMap<String, Object>(arguments) : new HashMap<String, Object>();
	}

	public String getType() { return type; }

	public Map<String, Object> getArguments() { return arguments; }

	public final String b() { return getType(); }

	public final Map<String, Object> c() { return getArguments(); }
}
