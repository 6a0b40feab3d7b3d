/*
 * Checks that a prop in the bag is used only after the confirm dialog. The test answers
 * USERPROPLIST with three of prop 106 and clicks its grid cell. At that point no USEPROP has been
 * sent. Then it presses the dialog's neutral button and finds USEPROP sent with pid 106.
 */
package com.talritia.ggg.activity;

import static com.talritia.majiang.activity.OnlineTables.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.GridView;

import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.ggg.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserbagActivityTest extends ScreenTestBase {

	@Test
	public void aHeldPropIsUsedOnlyAfterTheConfirm() {
		UserbagActivity bag = open(R.id.hall_btn_bag, UserbagActivity.class);
		SFSObject held = new SFSObject();
		held.putInt("pid", 106);
		held.putInt("count", 3);
		SFSArray props = new SFSArray();
		props.addSFSObject(held);
		SFSObject list = new SFSObject();
		list.putSFSArray("props", props);
		reply("USERPROPLIST", list);

		GridView grid = (GridView) bag.findViewById(R.id.prop_gridview);
		// The bag's data row keeps the pid as the string under propItemID, although the reply
		// carried it as an int.
		assertEquals("106", ((HashMap) bag.propData.get(0)).get("propItemID"));
		grid.performItemClick(null, 0, 0);
		assertNull(sent("USEPROP"));
		idle(20);
		ShadowDialog.getLatestDialog().findViewById(R.id.neutralImagev).performClick();
		assertEquals(106, sent("USEPROP").getInt("pid").intValue());
	}
}
