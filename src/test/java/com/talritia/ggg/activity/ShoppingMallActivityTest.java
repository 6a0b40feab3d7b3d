/*
 * Drives the shop screen through the server exchange of a purchase. Each step clicks something on
 * the screen, checks the request it sent with sent, then hands a built answer to reply and calls
 * idle before asserting, so the screen's reaction is in place when it is checked. The first test
 * buys the prop on the pager's first page. The second searches vanity numbers, buys a found one
 * and then a recommended one that the server refuses.
 */
package com.talritia.ggg.activity;

import static com.talritia.majiang.activity.OnlineTables.toast;
import static com.talritia.majiang.activity.OnlineTables.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.app.dialog.PurchaseDialog;
import com.talritia.ggg.R;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Wallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShoppingMallActivityTest extends ScreenTestBase {

	@Test
	public void buyingThePropOnThePageSendsBuyPropAndAShortBalanceOffersToPay() {
		ShoppingMallActivity shop = open(R.id.hall_btn_shop, ShoppingMallActivity.class);
		ViewPager props = (ViewPager) shop.findViewById(R.id.props_viewpager);
		// The pager builds its pages through its adapter, so the first page is built here to read
		// its prop id and to click it.
		View page = (View) props.getAdapter().instantiateItem(props, 0);
		String pid = ((TextView) page.findViewById(R.id.propItemID)).getText().toString();
		page.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		// The page shows the id as text while the request carries an int, so the int is turned
		// into a string to compare them.
		assertEquals(pid, "" + sent("BUYPROP").getInt("pid"));
		// The code 2 in this BUYPROP result must lead to the PurchaseDialog checked below.
		reply("COMMONRESULT", result("BUYPROP", 2, ""));
		idle(200);
		// Short of money at the server: the first-pay offer.
		assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void vanityNumberSearchNeedsFourDigitsAndTheFoundNumberCanBeBought() {
		Wallet recommended = new Wallet(); // as the login's "bestshortno" brings them
		recommended.setValue(6666);
		recommended.setCost(50);
		// The recommended list in AppData is cleared and given this one entry, 6666 at cost 50, so
		// what the list holds after the empty search below is known exactly.
		AppData.getInstance().getBestShortNos().clear();
		AppData.getInstance().getBestShortNos().add(recommended);
		ShoppingMallActivity shop = open(R.id.hall_btn_buyshortno, ShoppingMallActivity.class);
		EditText input = (EditText) shop.findViewById(R.id.shortno_search_text);
		// Three digits are refused before anything is sent: no SEARCHSHORTNO request goes out and
		// a toast explains.
		input.setText("888");
		shop.findViewById(R.id.shortno_search_btn).performClick();
		idle(100);
		assertNull(sent("SEARCHSHORTNO"));
		assertEquals("非常抱歉~！目前只开放4-5位靓号购买", toast());
		input.setText("123456789012"); // past the int range: the same answer, no crash
		shop.findViewById(R.id.shortno_search_btn).performClick();
		idle(100);
		assertNull(sent("SEARCHSHORTNO"));
		assertEquals("非常抱歉~！目前只开放4-5位靓号购买", toast());

		input.setText("8888");
		shop.findViewById(R.id.shortno_search_btn).performClick();
		// Four digits pass the check, and the request carries the number as an int.
		assertEquals(8888, sent("SEARCHSHORTNO").getInt("shortno").intValue());
		SFSObject found = result("SEARCHSHORTNO", 0, "");
		found.putInt("shortno", 8888);
		found.putInt("price", 20);
		reply("SHORTNOQUERYRESULT", found);
		idle(200);
		ListView list = (ListView) shop.findViewById(R.id.lvShortno);
		assertEquals(1, list.getAdapter().getCount());
		// lastUpdateTime is zeroed before each item click here and again before the second
		// purchase.
		shop.lastUpdateTime = 0;
		list.performItemClick(null, 0, 0);
		idle(20);
		// CommonAlertDialog.dialog is read directly, so the confirm is pressed even when another
		// dialog is the latest one shown.
		CommonAlertDialog.dialog.findViewById(R.id.neutralImagev).performClick(); // the lobby's notice may show above it
		assertEquals(8888, sent("BUYSHORTNO").getInt("shortno").intValue());
		reply("COMMONRESULT", result("BUYSHORTNO", 0, ""));
		idle(900);
		// The bought number leaves the result list; the recommended numbers stay.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(1, shop.userItems.size());

		// A purchase the server refuses shows its reason, not the bought notice.
		AppData.getInstance().userInfo.setGold(50); // the recommended number's price in gold
		// An empty search shows the recommended numbers again, so position 0 is now 6666, as the
		// BUYSHORTNO check below proves.
		input.setText("");
		shop.findViewById(R.id.shortno_search_btn).performClick();
		idle(100);
		shop.lastUpdateTime = 0;
		list.performItemClick(null, 0, 0);
		idle(20);
		CommonAlertDialog.dialog.findViewById(R.id.neutralImagev).performClick();
		assertEquals(6666, sent("BUYSHORTNO").getInt("shortno").intValue());
		// Result code 1 comes with a message: the toast must show that message, and the list keeps
		// its one entry.
		reply("COMMONRESULT", result("BUYSHORTNO", 1, "该靓号已被购买"));
		idle(200);
		assertEquals("该靓号已被购买", toast());
		assertEquals(1, list.getAdapter().getCount());
	}
}
