// Stand-in for the SmartFoxServer 2X client's user entity: only the members this app calls.
package sfs2x.client.entities;

public class User {

	private final int id;
	private final String name;

	public User(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() { return id; }

	@Override
	public String toString() { return getClass().getSimpleName() + "[" + id + ", " + name + "]"; }

	public final int c() { return getId(); }
}
