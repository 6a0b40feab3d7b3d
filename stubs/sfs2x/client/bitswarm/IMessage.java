// Stand-in for the SmartFoxServer 2X client's protocol message: only its content, which this app reads.
package sfs2x.client.bitswarm;

import com.smartfoxserver.v2.entities.data.ISFSObject;

public interface IMessage {

	ISFSObject getContent();

	default ISFSObject b() { return getContent(); }
}
