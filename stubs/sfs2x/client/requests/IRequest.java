// Stand-in for the SmartFoxServer 2X client's request interface: a request is its message.
package sfs2x.client.requests;

import sfs2x.client.bitswarm.IMessage;

public interface IRequest {

	IMessage getMessage();

	default IMessage a() { return getMessage(); }
}
