// Stand-in for the SmartFoxServer 2X client's request base: the request's fields kept in its message content.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.bitswarm.IMessage;

public abstract class BaseRequest implements IRequest, IMessage {

	protected final ISFSObject content = new SFSObject();

	/**
	 * Returns the request itself, whereas the real client returns a separate message object.
	 */
	@Override
	public IMessage getMessage() { return this; }

	@Override
	public ISFSObject getContent() { return content; }
}
