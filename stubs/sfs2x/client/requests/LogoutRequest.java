// Stand-in for the SmartFoxServer 2X client's logout request.
package sfs2x.client.requests;

public class LogoutRequest extends BaseRequest {

	public LogoutRequest() {
	}
}
