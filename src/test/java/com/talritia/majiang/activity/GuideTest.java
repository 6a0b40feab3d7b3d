/*
 * Each test starts the app fresh into the lobby, and the after-step stops its timers. The guide
 * test follows each activity the app starts, builds it with next, and drives step 3 by raw touch
 * events at coordinates read from that activity's fields. After each tap it checks the tip text
 * and guideState. The help test clicks the tabs in reverse order and checks each page. It also
 * checks the feedback contact and the activities started by the close and home buttons.
 */
package com.talritia.majiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.talritia.majiang.activity.OnlineTables.field;
import static com.talritia.majiang.activity.OnlineTables.idle;
import static com.talritia.majiang.activity.OnlineTables.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.activity.PayActivity;
import com.talritia.ggg.data.AppData;
import com.talritia.majiang.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The newbie guide, from the first lobby visit through its three steps back to the lobby, and the help screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class GuideTest {
	private Application app;
	private ActivityController<MainActivity> lobby;

	@Before
	public void enterLobby() throws Exception {
		app = OnlineTables.freshStart();
		lobby = OnlineTables.toLobby(app);
	}

	@After
	public void stopTimers() throws Exception {
		OnlineTables.stopConnectTimer();
		((Timer) field(MainActivity.class, "timer").get(lobby.get())).cancel();
	}

	@Test
	public void firstLobbyVisitWalksTheGuideBackToTheLobbyOnce() throws Exception {
		// Focus on the lobby window is what starts the guide. next then reads the intent that was
		// started.
		lobby.windowFocusChanged(true);
		GuideStep1Activity step1 = next(GuideStep1Activity.class);
		RelativeLayout root1 = (RelativeLayout) step1.findViewById(R.id.guide_step1_rl);
		assertTrue(tip(root1).contains("初级场"));
		clickable(root1).performClick(); // the highlighted room

		GuideStep2Activity step2 = next(GuideStep2Activity.class);
		assertTrue(tip((RelativeLayout) step2.findViewById(R.id.desktop)).contains("准备"));
		step2.findViewById(R.id.desktop_start).performClick();

		GuideStep3Activity step3 = next(GuideStep3Activity.class);
		assertTrue(tip(step3.rootLayout).contains("出牌"));
		tap(step3, step3.hintView); // discard the drawn tile: the opponent discards, the kong button shows
		idle(1000);
		assertTrue(tip(step3.rootLayout).contains("杠"));
		// The kong button is shown by adding spareView2 to the root layout.
		assertTrue(step3.spareView2.getParent() == step3.rootLayout);
		tapAt(step3, step3.btnLeft + 1, step3.btnTop + 1); // kong
		idle(300);
		// guideState moves with the tapped stages: 3 after the kong, 5 after the triple-coin card,
		// 6 after the win.
		assertEquals(3, step3.guideState);
		assertTrue(step3.bottomView.getParent() == step3.rootLayout && step3.animView.getParent() == null);
		tapAt(step3, step3.tableX + 1, step3.tableY + 1); // the menu drawer
		// lastClickTime is zeroed before each direct click, for the same reason tapAt zeroes it
		// before a touch.
		step3.lastClickTime = 0;
		step3.cardFrameView.performClick(); // the bag
		idle(0);
		step3.lastClickTime = 0;
		GridView props = (GridView) step3.maskView.findViewById(R.id.prop_gridview);
		// The bag is inflated inside maskView and holds four props; the triple-coin card is at
		// position 3.
		assertEquals(4, props.getAdapter().getCount());
		props.performItemClick(null, 3, 3); // the triple-coin card
		idle(300);
		assertEquals(5, step3.guideState);
		tapAt(step3, step3.btnLeft + 1, step3.btnTop + 1); // win
		assertEquals(6, step3.guideState);
		assertTrue(tip(step3.rootLayout).contains("完成了新手引导"));
		tapAt(step3, 171, AppData.getInstance().pageIndex - 99); // the finish button

		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		idle(300);
		assertTrue(toast().startsWith("恭喜，您完成了新手引导"));

		// Not offered again, and the reward toast is given once.
		lobby.windowFocusChanged(false).windowFocusChanged(true);
		assertNull(shadowOf(app).getNextStartedActivity());
		ShadowToast.reset();
		// The lobby's handler gets message 100 again. The check passes if no toast shows, or if
		// the latest toast does not start with the reward prefix.
		lobby.get().handler.sendEmptyMessage(100);
		idle(0);
		assertTrue(ShadowToast.getLatestToast() == null || !toast().startsWith("恭喜"));
	}

	@Test
	public void helpTabsShowTheirPagesAndItsButtonsLeadOn() throws Exception {
		lobby.get().findViewById(R.id.hall_btn_help).performClick();
		HelpActivity help = next(HelpActivity.class);
		ScrollView page = (ScrollView) help.findViewById(R.id.help_content_scrollview);
		int[] tabs = { R.id.help_newbie_btn, R.id.help_primary_btn, R.id.help_middle_btn, R.id.help_expert_btn, R.id.help_introduce_btn };
		String[] titles = { "一番牌型", "六番牌型", "十六番牌型", "四十八番牌型", help.getString(R.string.app_name) };
		// Going from the last tab down, tabs[(i + 1) % 5] is the tab clicked just before, so the
		// check shows the selection moved. For i = 4 it is the first tab, which has not been
		// clicked yet.
		for (int i = tabs.length - 1; i >= 0; i--) {
			help.findViewById(tabs[i]).performClick();
			LinearLayout shown = (LinearLayout) page.getChildAt(0);
			assertEquals(titles[i], ((TextView) shown.getChildAt(0)).getText().toString());
			// Fan pages: three tier headers and six hands, each a name, the tiles and a description.
			assertEquals(i < 4 ? 21 : 2, shown.getChildCount());
			assertTrue(help.findViewById(tabs[i]).isSelected() && !help.findViewById(tabs[(i + 1) % 5]).isSelected());
		}
		help.findViewById(R.id.help_feedback_btn).performClick();
		// feedbackAgent is private and read by reflection. The feedback click must have put the
		// player's uid into its contact under the key plain.
		UserInfo user = ((FeedbackAgent) field(HelpActivity.class, "feedbackAgent").get(help)).getUserInfo();
		assertEquals("UID: " + AppData.getInstance().userInfo.getUid(), user.getContact().get("plain"));

		help.findViewById(R.id.help_close_button).performClick();
		// Closing help starts PayActivity with flag 2, not the lobby.
		Intent pay = shadowOf(app).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(2, pay.getIntExtra("flag", 0));
		help.findViewById(R.id.home_button).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Takes the next intent the app started and checks its target class. It then builds that
	 * activity from the intent, with setup, window focus and an idle, because the guide steps
	 * react to focus. It throws if nothing was started, since the intent is then null.
	 */
	private <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		c.windowFocusChanged(true);
		idle(0);
		return c.get();
	}

	/** The text of the guide's tip bubble on this screen. */
	private static String tip(RelativeLayout root) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			// The tip is the TextView child tagged GuideOverlay. The empty string returned when
			// none is found makes the callers' contains checks fail.
			if ("GuideOverlay".equals(v.getTag()) && v instanceof TextView) {
				return ((TextView) v).getText().toString();
			}
		}
		return "";
	}

	/**
	 * Returns the first child of the root that has a click listener, which in step 1 is the
	 * highlighted room, or null if there is none.
	 */
	private static View clickable(RelativeLayout root) {
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i).hasOnClickListeners()) {
				return root.getChildAt(i);
			}
		}
		return null;
	}

	private static void tap(GuideStep3Activity a, View v) {
		// The view must carry RelativeLayout params: its left and top margins are its position on
		// the root, and the tap lands one pixel inside them.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
		tapAt(a, lp.leftMargin + 1, lp.topMargin + 1);
	}

	/** A finger lifted at (x, y) on the table, as if 2 s had passed since the last tap (the guide ignores quicker ones). */
	private static void tapAt(GuideStep3Activity a, int x, int y) {
		a.lastClickTime = 0;
		// Only an ACTION_UP event is sent, with down time and event time 0, because the step
		// reacts to a lifted finger.
		a.onTouch(a.rootLayout, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle(0);
	}
}
