// Stand-in for the SmartFoxServer 2X client's leave-room request: content "r" = room id.
package sfs2x.client.requests;

import sfs2x.client.entities.Room;

public class LeaveRoomRequest extends BaseRequest {

	public LeaveRoomRequest(Room room) {
		// A null room adds no id here, whereas the real client leaves the last room joined.
		if (room != null) {
			content.putInt("r", room.getId());
		}
	}
}
