// Stand-in for the SmartFoxServer 2X client's extension request: content "c" = command, "p" = parameters.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

public class ExtensionRequest extends BaseRequest {

	public ExtensionRequest(String cmd, ISFSObject params) {
		content.putUtfString("c", cmd);
		if (params != null) {
			content.putSFSObject("p", params);
		}
	}

	/** The third argument is accepted as the app passes it and not used. */
	public ExtensionRequest(String cmd, ISFSObject params, byte unused) {
		this(cmd, params);
	}
}
