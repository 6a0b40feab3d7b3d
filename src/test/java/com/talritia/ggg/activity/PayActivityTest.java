/*
 * Tests the recharge screen. Tapping the first amount sends a RECHARGE order, and the server's
 * answer starts the charge through BillInterface; the charge ends in either a failure toast or a
 * RECHARGESUCCESS confirmation carrying the serial number. A second test checks that the pay
 * buttons on six screens open the recharge screen with flag 2, and that its back button returns to
 * the lobby. answerPaidForTest is reset in a finally block, so later tests get an unpaid answer by
 * default.
 */
package com.talritia.ggg.activity;

import static com.talritia.majiang.activity.OnlineTables.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bbox.api.BillInterface;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.ggg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest extends ScreenTestBase {

	/** Taps the first amount's page: the order goes to the server, whose reply starts the charge. */
	private static void charge(PayActivity pay, String serialNo) {
		pay.balance = 0; // past the 10 s guard against repeated taps
		ViewPager pager = (ViewPager) pay.findViewById(R.id.pay_viewpager);
		((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
		ISFSObject order = sent("RECHARGE");
		// The first page orders amount 5.
		assertEquals(5, order.getInt("amount").intValue());
		SFSObject answer = new SFSObject();
		answer.putUtfString("serialno", serialNo);
		// The order's keycode is echoed back, tying the answer to this order.
		answer.putUtfString("keycode", order.getUtfString("keycode"));
		reply("RECHARGE", answer);
	}

	@Test
	public void unpaidChargeToastsTheFailureAndPaidChargeConfirmsToTheServer() {
		PayActivity pay = open(R.id.hall_btn_pay, PayActivity.class);
		charge(pay, "S1");
		// By default the charge answers unpaid: the failure toast shows and no confirmation is
		// sent.
		assertEquals("  充值失败，您也可以通过免费下载来获取金币！ ", toast());
		assertNull(sent("RECHARGESUCCESS"));

		// Switching the bill answer to paid makes the same flow send RECHARGESUCCESS with the new
		// serial number.
		BillInterface.answerPaidForTest(true);
		try {
			charge(pay, "S2");
		} finally {
			BillInterface.answerPaidForTest(false);
		}
		assertEquals("  充值成功请注意查收  ", toast());
		assertEquals("S2", sent("RECHARGESUCCESS").getUtfString("serialno"));
	}

	@Test
	public void eachScreensPayButtonOpensTheRechargeScreenWhoseBackButtonReturns() {
		// Each row holds a lobby button, the screen it opens, and that screen's button that leads
		// to recharge.
		Object[][] screens = { { R.id.hall_btn_shop, ShoppingMallActivity.class, R.id.bottom_button },
				{ R.id.hall_btn_task, TaskActivity.class, R.id.bottom_button },
				{ R.id.hall_btn_bag, UserbagActivity.class, R.id.back_button },
				{ R.id.hall_btn_rank, RankActivity.class, R.id.btn_pay },
				{ R.id.hall_btn_event, EventActivity.class, R.id.goto_recharge },
				{ R.id.iv_avatar, PersonInfoActivity.class, R.id.btn_pay } };
		for (Object[] screen : screens) {
			Activity opened = open((Integer) screen[0], (Class<? extends Activity>) screen[1]);
			opened.findViewById((Integer) screen[2]).performClick();
			Intent pay = shadowOf(app).getNextStartedActivity();
			assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
			// Every such start carries flag 2.
			assertEquals(2, pay.getIntExtra("flag", 0));
		}
		PayActivity pay = open(R.id.hall_btn_pay, PayActivity.class);
		// Back from the recharge screen starts MainActivity.
		pay.findViewById(R.id.btn_back).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
