// Stand-in for the SmartFoxServer 2X client: only the members this app calls. There is no server behind it.
// connect() to 127.0.0.1/localhost answers "connection" with success=true, to any other host with success=false;
// a LoginRequest sent while connected is answered with "login", carrying the account in account.properties
// (a class-path resource beside this class). No other request is answered: each request sent is kept in order
// (sentRequests()), and a caller delivers any server message as the server would, through dispatchEvent().
// The answers are posted to the main looper, as a server's would arrive after the call returns;
// dispatchEvent() itself calls the listeners at once, in the order they were added.
// The readable methods carry the implementation and are the ones to override; the one-letter forms are aliases.
package sfs2x.client;

import android.os.Handler;
import android.os.Looper;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import sfs2x.client.bitswarm.BitSwarmClient;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.EventDispatcher;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.User;
import sfs2x.client.requests.IRequest;
import sfs2x.client.requests.LoginRequest;

public class SmartFox {

	/** The is-connecting flag (the app clears it by reflection under this name). */
	private volatile boolean p;
	private volatile boolean connected;
	private final EventDispatcher dispatcher = new EventDispatcher();
	private final BitSwarmClient socketEngine = new BitSwarmClient();
	private final List<IRequest> sent = new ArrayList<IRequest>();
	private Handler mainHandler;
	private Runnable connectAnswer;

	public SmartFox() {
		this(false);
	}

	/** The debug flag is accepted as the app passes it and not used. */
	public SmartFox(boolean debug) {
	}

	public void addEventListener(String type, IEventListener listener) {
		dispatcher.addEventListener(type, listener);
	}

	public void removeEventListener(String type, IEventListener listener) {
		dispatcher.removeEventListener(type, listener);
	}

	public void removeAllEventListeners() {
		dispatcher.removeAll();
	}

	/** Delivers an event to the listeners of its type, as a message from the server would be delivered. */
	public void dispatchEvent(BaseEvent event) {
		dispatcher.dispatchEvent(event);
	}

	public void connect(final String host, int port) {
		// The port is never used, whereas the real client opens a socket to the host and port.
		p = true;
		final boolean success = "127.0.0.1".equals(host) || "localhost".equalsIgnoreCase(host);
		// A new attempt replaces an answer still pending for an earlier one.
		if (connectAnswer != null) {
			mainHandler().removeCallbacks(connectAnswer);
		}
		connectAnswer = new Runnable() {
			@Override
			public void run() {
				p = false;
				connected = success;
				Map<String, Object> args = new HashMap<String, Object>();
				args.put("success", Boolean.valueOf(success));
				if (!success) {
					args.put("errorMessage", "no server at " + host);
				}
				dispatchEvent(new BaseEvent("connection", args));
			}
		};
		mainHandler().post(connectAnswer);
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return p;
	}

	public boolean getUseBlueBox() {
		// Always false here; the real client returns true once it has fallen back to BlueBox HTTP
		// tunnelling.
		return false;
	}

	public void disconnect() {
		// Only the two flags are cleared here, with no "connectionLost" event dispatched, whereas
		// the real client dispatches one after a disconnect.
		p = false;
		connected = false;
	}

	/** Keeps the request; a LoginRequest sent while connected is answered with the "login" event. */
	public void send(IRequest request) {
		synchronized (sent) {
			sent.add(request);
		}
		if (request instanceof LoginRequest && connected) {
			mainHandler().post(new Runnable() {
				@Override
				public void run() {
					ISFSObject account = loadAccount();
					ISFSObject userinfo = account.getSFSObject("userinfo");
					Map<String, Object> args = new HashMap<String, Object>();
					args.put("user", new User(userinfo.getInt("id").intValue()));
					args.put("data", account);
					dispatchEvent(new BaseEvent("login", args));
				}
			});
		}
	}

	/** The requests sent so far, oldest first (for tests and the start runner). */
	public List<IRequest> sentRequests() {
		synchronized (sent) {
			return Collections.unmodifiableList(new ArrayList<IRequest>(sent));
		}
	}

	/** The user is accepted as the app passes it and not kept: nothing here reads it. */
	public void setMySelf(User user) {
	}

	public BitSwarmClient getSocketEngine() {
		return socketEngine;
	}

	private synchronized Handler mainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/**
	 * Reads account.properties: "key=value" lines; "a.b=v" puts v under key b of object a, "a.N.b=v" under key b
	 * of element N of array a. A value of digits reads as an Integer, digits ending in L as a Long,
	 * true/false as a Boolean, a value in double quotes as that String, anything else as a String.
	 */
	static ISFSObject loadAccount() {
		Properties props = new Properties();
		try (InputStream in = SmartFox.class.getResourceAsStream("account.properties")) {
			props.load(in);
		} catch (IOException | NullPointerException e) {
			throw new IllegalStateException("account.properties not found beside " + SmartFox.class.getName(), e);
		}
		ISFSObject root = new SFSObject();
		Map<String, Map<Integer, ISFSObject>> arrays = new HashMap<String, Map<Integer, ISFSObject>>();
		for (String key : props.stringPropertyNames()) {
			String[] parts = key.split("\\.");
			ISFSObject target = root;
			if (parts.length == 2) {
				target = root.getSFSObject(parts[0]);
				if (target == null) {
					target = new SFSObject();
					root.putSFSObject(parts[0], target);
				}
			} else if (parts.length == 3) {
				Map<Integer, ISFSObject> elements = arrays.get(parts[0]);
				if (elements == null) {
					elements = new TreeMap<Integer, ISFSObject>();
					arrays.put(parts[0], elements);
				}
				Integer index = Integer.valueOf(parts[1]);
				target = elements.get(index);
				if (target == null) {
					target = new SFSObject();
					elements.put(index, target);
				}
			}
			put(target, parts[parts.length - 1], props.getProperty(key).trim());
		}
		for (Map.Entry<String, Map<Integer, ISFSObject>> entry : arrays.entrySet()) {
			ISFSArray array = new SFSArray();
			for (ISFSObject element : entry.getValue().values()) {
				array.addSFSObject(element);
			}
			root.putSFSArray(entry.getKey(), array);
		}
		return root;
	}

	private static void put(ISFSObject target, String key, String value) {
		if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
			target.putUtfString(key, value.substring(1, value.length() - 1));
		} else if (value.matches("-?\\d+")) {
			target.putInt(key, Integer.parseInt(value));
		} else if (value.matches("-?\\d+L")) {
			target.putLong(key, Long.parseLong(value.substring(0, value.length() - 1)));
		} else if (value.equals("true") || value.equals("false")) {
			target.putBool(key, Boolean.parseBoolean(value));
		} else {
			target.putUtfString(key, value);
		}
	}

	public final void a(String type, IEventListener listener) { addEventListener(type, listener); }

	public final void b(String type, IEventListener listener) { removeEventListener(type, listener); }

	public final void a(String host, int port) { connect(host, port); }

	public final boolean p() { return isConnected(); }

	public final boolean n() { return isConnecting(); }

	public final boolean q() { return getUseBlueBox(); }

	public final void s() { disconnect(); }

	public final void u() { removeAllEventListeners(); }

	public final void a(IRequest request) { send(request); }

	public final void a(User user) { setMySelf(user); }

	public final BitSwarmClient o() { return getSocketEngine(); }
}
