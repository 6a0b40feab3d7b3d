// Stand-in for the SmartFoxServer 2X client's socket layer: only the dispatcher of its socket events
// ("OnError", "OnDisconnect"), which this app listens to.
package sfs2x.client.bitswarm;

import sfs2x.client.core.EventDispatcher;

public class BitSwarmClient {

	private final EventDispatcher dispatcher = new EventDispatcher();

	public EventDispatcher getDispatcher() { return dispatcher; }

	public final EventDispatcher l() { return getDispatcher(); }
}
