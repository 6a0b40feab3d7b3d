// Stand-in for the SmartFoxServer 2X client's event dispatcher: listeners kept by event name.
package sfs2x.client.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher {

	private final Map<String, List<IEventListener>> listeners = new HashMap<String, List<IEventListener>>();

	public synchronized void addEventListener(String type, IEventListener listener) {
		List<IEventListener> list = listeners.get(type);
		if (list == null) {
			list = new ArrayList<IEventListener>();
			listeners.put(type, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public synchronized void removeEventListener(String type, IEventListener listener) {
		List<IEventListener> list = listeners.get(type);
		if (list != null) {
			list.remove(listener);
		}
	}

	public synchronized void removeAll() {
		listeners.clear();
	}

	/** Calls each listener of the event's type in the order added; a listener's exception reaches the caller. */
	public void dispatchEvent(BaseEvent event) {
		List<IEventListener> copy;
		synchronized (this) {
			List<IEventListener> list = listeners.get(event.getType());
			if (list == null) {
				return;
			}
			copy = new ArrayList<IEventListener>(list);
		}
		for (IEventListener listener : copy) {
			try {
				listener.dispatch(event);
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	public final void a(String type, IEventListener listener) { addEventListener(type, listener); }
}
