// Stand-in for the SmartFoxServer 2X client's public message request: content "m" = message.
package sfs2x.client.requests;

public class PublicMessageRequest extends BaseRequest {

	/**
	 * There is no empty-message check here, whereas the real client rejects an empty message on
	 * validation.
	 */
	public PublicMessageRequest(String message) {
		content.putUtfString("m", message);
	}

	/** The second argument is accepted as the app passes it and not used. */
	public PublicMessageRequest(String message, byte unused) {
		this(message);
	}
}
