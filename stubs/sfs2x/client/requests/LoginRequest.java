// Stand-in for the SmartFoxServer 2X client's login request: content "un" user, "pw" password, "zn" zone, "p" parameters.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

public class LoginRequest extends BaseRequest {

	public LoginRequest(String userName, String password, String zoneName, ISFSObject params) {
		content.putUtfString("un", userName);
		content.putUtfString("pw", password);
		content.putUtfString("zn", zoneName);
		if (params != null) {
			content.putSFSObject("p", params);
		}
	}
}
