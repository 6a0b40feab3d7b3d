/*
 * Tests the profile editor's save. The nickname and mood are typed into their fields and
 * submitted, and overlong values are refused with a toast before anything is sent. A fitting pair
 * sends PERSONINFOMODIFY, and a successful COMMONRESULT reply to it shows a success toast and
 * stores the new name.
 */
package com.talritia.ggg.activity;

import static com.talritia.majiang.activity.OnlineTables.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest extends ScreenTestBase {

	private static void save(PersonInfoActivity profile, String nickname, String mood) {
		((EditText) profile.findViewById(R.id.person_nickname_edit)).setText(nickname);
		((EditText) profile.findViewById(R.id.person_mood_edit)).setText(mood);
		profile.findViewById(R.id.person_submit_btn).performClick();
	}

	@Test
	public void overlongNicknameOrSignatureIsRefusedAndAFittingOneSaved() {
		PersonInfoActivity profile = open(R.id.iv_avatar, PersonInfoActivity.class);
		save(profile, "一二三四五六七", "ok"); // 14 GBK bytes
		assertEquals("亲，这昵称太长啦", toast());
		// A 41-character mood is refused even with a short nickname.
		save(profile, "abc", "12345678901234567890123456789012345678901"); // 41
		assertEquals("亲，你的心情太多了,精简一下吧", toast());
		assertNull(sent("PERSONINFOMODIFY"));

		// 12 GBK bytes and 40 characters, just under the refused 14 bytes and 41 characters, are
		// accepted.
		save(profile, "一二三四五六", "1234567890123456789012345678901234567890"); // 12 and 40
		assertEquals("一二三四五六", sent("PERSONINFOMODIFY").getUtfString("nickname"));
		// The name is stored locally once the server's result 0 arrives for this command.
		reply("COMMONRESULT", result("PERSONINFOMODIFY", 0, ""));
		assertEquals("更新成功", toast());
		assertEquals("一二三四五六", AppData.getInstance().userInfo.getName());
	}
}
