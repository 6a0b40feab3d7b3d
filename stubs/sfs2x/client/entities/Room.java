// Stand-in for the SmartFoxServer 2X client's room entity: only the members this app calls.
package sfs2x.client.entities;

public class Room {

	private final int id;
	private final String name;

	public Room(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() { return id; }

	@Override
	public String toString() { return getClass().getSimpleName() + "[" + id + ", " + name + "]"; }

	public final int a() { return getId(); }
}
