// Stand-in for the SmartFoxServer 2X client's user entity: only the members this app calls.
package sfs2x.client.entities;

public class User {

	private final int id;

	public User(int id) {
		this.id = id;
	}

	public int getId() { return id; }

	public final int c() { return getId(); }
}
