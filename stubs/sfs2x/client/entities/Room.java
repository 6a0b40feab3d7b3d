// Stand-in for the SmartFoxServer 2X client's room entity: only the members this app calls.
package sfs2x.client.entities;

public class Room {

	private final int id;

	public Room(int id) {
		this.id = id;
	}

	public int getId() { return id; }

	public final int a() { return getId(); }
}
