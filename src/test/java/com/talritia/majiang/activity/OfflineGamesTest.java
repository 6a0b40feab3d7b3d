package com.talritia.majiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.talritia.majiang.activity.OnlineTables.field;
import static com.talritia.majiang.activity.OnlineTables.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.bbox.api.BillInterface;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.app.dialog.ToastHelper;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.CardDealer;
import com.talritia.ggg.util.GameUtils;
import com.talritia.majiang.R;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.core.PlayerHand;
import com.talritia.majiang.dialog.LotteryDialog;
import com.talritia.majiang.dialog.ResultDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sfs2x.client.requests.IRequest;

/**
 * The offline games against the robots, entered as the lobby enters them. The tables draw on a
 * surface (see DrawnSurfaceView), so the draw-loop thread lays out the hand and the player's taps
 * land on its tiles. The deal is random: the local seat plays by a fixed rule (see playToTheEnd).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = OfflineGamesTest.DrawnSurfaceView.class)
public class OfflineGamesTest {
	private Application app;
	private final List<BaseActivity> opened = new ArrayList<BaseActivity>();

	/** A SurfaceView whose holder hands out a canvas, as a shown surface does. */
	@Implements(SurfaceView.class)
	public static class DrawnSurfaceView extends ShadowSurfaceView {
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				// A new frame each time: a legacy canvas records every drawing, which would pile up.
				return new Canvas(Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888));
			}

			@Override
			public Canvas lockCanvas(Rect dirty) {
				return lockCanvas();
			}
		};

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	@Before
	public void enterLobby() throws Exception {
		app = OnlineTables.freshStart();
		opened.add(OnlineTables.toLobby(app).get());
	}

	@After
	public void stopThreadsAndTimers() throws Exception {
		for (BaseActivity a : opened) {
			a.running = false;
		}
		OnlineTables.dismissDialogs();
		OnlineTables.stopConnectTimer();
		BillInterface.answerPaidForTest(false);
		((Timer) field(MainActivity.class, "timer").get(opened.get(0))).cancel();
	}

	@Test
	public void game3RoundIsDealtAndPlayedToTheResultSettledOnce() throws Exception {
		Game3Activity game = open(Game3Activity.class);
		assertEquals(4, GameTable.getInstance().gameMode);
		GameTable table = GameTable.getInstance();
		for (int seat = 0; seat < 4; seat++) {
			assertEquals(13, table.players[seat].handCount);
		}
		// The deal is replaced: the robot after the local seat waits on the 9 wan that the local
		// seat draws, the wall's last tile, and throws; the local hand holds only lower wan, the
		// other robots no wan.
		int[][] hands = { { 10, 10, 10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 9 },
				{ 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 },
				{ 22, 23, 24, 25, 26, 27, 28, 28, 29, 29, 30, 30, 31 }, { 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7 } };
		for (int seat = 0; seat < 4; seat++) {
			table.players[seat] = new PlayerHand();
			table.initHand(hands[seat], seat);
			GameUtils.resetHandTiles(seat);
		}
		CardDealer.pool.clear();
		CardDealer.pool.add(9);
		long[] coins = new long[4];
		for (int seat = 0; seat < 4; seat++) {
			coins[seat] = AppData.getInstance().seats.get(seat).getCoin();
		}
		idle(500); // the local player (pid 1, seat 3) draws first
		assertEquals(14, table.players[3].handCount);
		playToTheEnd(game, game.gameView, "handRects", "handTop");
		idle(1000);
		assertEquals(1, winners());
		assertTrue(table.players[0].isPassed);
		int results = 0;
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			results += dialog instanceof ResultDialog ? 1 : 0;
		}
		assertEquals(1, results);
		// The seats' coins move by what the result shows: the robot's win, the local seat's loss.
		ResultDialog result = (ResultDialog) ShadowDialog.getLatestDialog();
		long won = AppData.getInstance().seats.get(0).getCoin() - coins[0];
		assertTrue(won > 0);
		assertEquals("金币：+" + won, ((android.widget.TextView) result.findViewById(R.id.u1_coin)).getText().toString());
		assertEquals("金币：" + (AppData.getInstance().seats.get(3).getCoin() - coins[3]),
				((android.widget.TextView) result.findViewById(R.id.u0_coin)).getText().toString());
	}

	@Test
	public void lobbyOpensRoom20AndTheLockedRooms23And26OnceTheirPaymentIsPaid() throws Exception {
		MainActivity lobby = (MainActivity) opened.get(0);
		shadowOf(app).clearNextStartedActivities();
		tapRoom(lobby, 20);
		assertEquals(Game3Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		for (int gid : new int[] { 23, 26 }) {
			// Each room is paid for from a locked state: the other room's payment and unlock are undone.
			Settings.System.putInt(app.getContentResolver(), "OpenDJ_MAJIANG_talritia", 0);
			app.getSharedPreferences("MAJIANG_talritia", 0).edit().putBoolean("FirstPay_MAJIANG_talritia", false).commit();
			for (boolean paid : new boolean[] { false, true }) { // unpaid, the next tap asks again
				GameUtils.payDialog = null;
				shadowOf(app).clearNextStartedActivities();
				tapRoom(lobby, gid);
				assertTrue(GameUtils.payDialog.isShowing());
				assertEquals(null, shadowOf(app).getNextStartedActivity());
				BillInterface.answerPaidForTest(paid);
				pay();
			}
			shadowOf(app).clearNextStartedActivities();
			tapRoom(lobby, gid);
			assertEquals((gid == 23 ? Game5Activity.class : Game6Activity.class).getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private static void tapRoom(MainActivity lobby, int gid) throws Exception {
		field(MainActivity.class, "lastTick").set(lobby, 0L);
		int i = lobby.groups.indexOf(AppData.getInstance().findPlayerById(gid));
		lobby.gallery.performItemClick(GGGApplication.items.get(i), i, i);
		idle(0);
	}

	@Test
	public void backAsksToConfirmAndLeavesForTheLobby() throws Exception {
		for (Class<? extends BaseActivity> type : new Class[] { Game3Activity.class, Game5Activity.class, Game6Activity.class }) {
			BaseActivity game = open(type);
			shadowOf(app).clearNextStartedActivities();
			game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			idle(20);
			ShadowDialog.getLatestDialog().findViewById(R.id.positiveImagev).performClick(); // stay
			assertEquals(null, shadowOf(app).getNextStartedActivity());
			game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			idle(20);
			ShadowDialog.getLatestDialog().findViewById(R.id.neutralImagev).performClick(); // leave
			assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void sixthPlayOfTheDayMeetsThePayDialogAndUnpaidLeavesForTheLobby() throws Exception {
		ActivityController<Game3Activity> game = Robolectric.buildActivity(Game3Activity.class, lobbyIntent(Game3Activity.class)).setup();
		opened.add(game.get());
		GameUtils.payDialog = null;
		for (int play = 2; play <= 5; play++) { // the lobby enters the table again
			game.newIntent(lobbyIntent(Game3Activity.class));
			assertEquals(null, GameUtils.payDialog);
		}
		shadowOf(app).clearNextStartedActivities();
		game.newIntent(lobbyIntent(Game3Activity.class));
		assertTrue(GameUtils.payDialog.isShowing());
		pay(); // the billing kit answers unpaid
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** Pays in the pay dialog shown: the order goes to the server, whose answer starts the charge the billing kit answers. */
	private static void pay() {
		GameUtils.payDialog.findViewById(R.id.fast_pay_ll).performClick();
		ISFSObject order = null;
		for (IRequest request : GGGApplication.game.sentRequests()) {
			ISFSObject content = request.getMessage().getContent();
			if ("RECHARGE".equals(content.getUtfString("c"))) {
				order = content.getSFSObject("p");
			}
		}
		SFSObject answer = new SFSObject();
		answer.putUtfString("serialno", "S1");
		answer.putUtfString("keycode", order.getUtfString("keycode"));
		OnlineTables.server("RECHARGE", answer);
		idle(0);
	}

	@Test
	public void game5RoundAgainstTheRobotIsPlayedToTheResult() throws Exception {
		Game5Activity game = open(Game5Activity.class);
		assertEquals(5, GameTable.getInstance().gameMode);
		assertEquals(13, GameTable.getInstance().players[1].handCount);
		assertEquals(13, GameTable.getInstance().players[3].handCount);
		idle(500);
		playToTheEnd(game, game.gameView, "tileRects", "tileTop");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ResultDialog);
		assertEquals(1, winners());
	}

	@Test
	public void twoClaimAnimationsShownByOneHelperEachFadeAndLeaveTheWindow() throws Exception {
		BaseActivity lobby = opened.get(0);
		ShadowWindowManagerImpl windows = Shadow.extract(lobby.getWindowManager());
		int before = windows.getViews().size();
		ToastHelper popup = new ToastHelper(lobby);
		popup.show(null, 0, 10, 10, 3, null, 100, R.anim.animation_peng);
		popup.show(null, 0, 10, 10, 3, null, 100, R.anim.animation_gang);
		List<View> popups = new ArrayList<View>(windows.getViews().subList(before, windows.getViews().size()));
		assertEquals(2, popups.size());
		idle(1700);
		popups.retainAll(windows.getViews());
		assertEquals(0, popups.size());
	}

	@Test
	public void game6RoundIsPlayedToTheSettlementWithEachSeatsMissingSuit() throws Exception {
		Game6Activity game = open(Game6Activity.class);
		assertEquals(6, GameTable.getInstance().gameMode);
		for (int seat = 0; seat < 4; seat++) {
			PlayerHand hand = GameTable.getInstance().players[seat];
			assertTrue(hand.lackSuit >= 0 && hand.lackSuit <= 2);
		}
		idle(200);
		playToTheEnd(game, game.gameView, "handRects", "handTop");
		assertTrue(ShadowDialog.getLatestDialog() instanceof LotteryDialog);
	}

	@Test
	public void game6ConcealedKongAndTheEmptiedWallSettleBetweenTheRightSeats() throws Exception {
		Game6Activity game = open(Game6Activity.class);
		GameTable table = GameTable.getInstance();
		AppData data = AppData.getInstance();
		int base = data.getCurrentPlayer().getBaseUnit();
		// The local seat (pid 1) holds wan and tong only; the robots hold all three suits.
		int[][] hands = { { 1, 2, 3, 10, 11, 12, 19, 20, 21, 22, 23, 24, 25 },
				{ 4, 5, 6, 13, 14, 15, 19, 20, 21, 22, 23, 24, 26 },
				{ 7, 8, 9, 16, 17, 18, 19, 20, 21, 22, 23, 24, 27 },
				{ 5, 5, 5, 5, 1, 2, 3, 10, 11, 12, 13, 14, 15 } };
		long[] coins = new long[4];
		for (int seat = 0; seat < 4; seat++) {
			table.players[seat] = new PlayerHand();
			table.initHand(hands[seat], seat);
			coins[seat] = data.seats.get(seat).getCoin();
		}
		// Its four 5 wan make a concealed kong: each other seat pays it the base.
		data.setCurrentTile(5);
		game.handleAction("3", 1, 3, 5, true);
		assertEquals(coins[3] + 3 * base, data.seats.get(3).getCoin());
		for (int seat = 0; seat < 3; seat++) {
			assertEquals(coins[seat] - base, data.seats.get(seat).getCoin());
		}
		// The wall runs out: each robot without an empty suit pays the local seat eight bases.
		CardDealer.pool.clear();
		ISFSObject result = game.buildGameResult();
		assertEquals(3, result.getSFSArray("huazhulist").size());
		for (int pid = 1; pid <= 4; pid++) {
			int addcoin = result.getSFSArray("playerpoints").getSFSObject(pid - 1).getInt("addcoin");
			assertEquals(pid == 1 ? 24 * base : -8 * base, addcoin);
		}
	}

	@Test
	public void sichuanReadyHandWithAnEmptySuitWinsOnItsDraw() throws Exception {
		// The local seat is ready on a hand of two suits waiting on a 9 of the first; the wall holds one 9.
		// (A hand of all three suits is refused: GameTableTest.missingSuitRuleRefusesAHandOfThreeSuits.)
		open(Game6Activity.class);
		GameTable table = GameTable.getInstance();
		table.players[3] = new PlayerHand();
		table.initHand(new int[] { 1, 1, 1, 2, 3, 4, 5, 6, 7, 10, 10, 10, 9 }, 3);
		GameUtils.resetHandTiles(3);
		table.players[3].isFinished = true;
		CardDealer.pool.clear();
		CardDealer.pool.add(9);
		idle(200); // the local seat draws first
		assertTrue(table.players[3].isPassed);
	}

	/**
	 * Plays the local seat until the round's result shows: it throws the tile it drew, wins when
	 * the rules offer a win, takes a pong and passes any other claim. The robots play the rest.
	 */
	private void playToTheEnd(BaseActivity game, SurfaceView view, String handRects, String handTop) throws Exception {
		for (int turn = 0; turn < 200 && !(ShadowDialog.getLatestDialog() instanceof ResultDialog)
				&& !(ShadowDialog.getLatestDialog() instanceof LotteryDialog); turn++) {
			if (game.getIndex() == 1 && GameTable.getInstance().players[3].kongCount > 0) {
				idle(700); // the drawn tile drops into the hand at the end of its animation
				throwLastTile(game, view, handRects, (Float) field(view.getClass(), handTop).get(view));
			} else if (game.getIndex() == 2) {
				String hint = game.helper.hint;
				tapAction(game, view, hint.contains("5") ? 5 : hint.contains("2") ? 2 : 6);
			}
			idle(250);
		}
	}

	/** Waits for the draw loop to show the table, then taps the last tile it shows that is in the hand. */
	private void throwLastTile(BaseActivity game, SurfaceView view, String handRects, float top) throws Exception {
		awaitDrawn(game);
		PlayerHand me = GameTable.getInstance().players[3];
		float[][] rects = (float[][]) field(view.getClass(), handRects).get(view);
		for (int i = rects.length - 1; i >= 0; i--) {
			for (int j = 0; j < me.handCount; j++) {
				if (rects[i][1] > 0 && (int) rects[i][2] == me.hand[j].value) {
					touch(game, view, MotionEvent.ACTION_DOWN, (int) rects[i][0] + 2, (int) top + 2);
					touch(game, view, MotionEvent.ACTION_UP, (int) rects[i][0] + 2, (int) top + 2);
					return;
				}
			}
		}
		throw new AssertionError("no tile of the hand is shown");
	}

	/**
	 * Waits for the draw loop to show the action bar, then taps the button of that action. A bar
	 * not shown yet is brought up as a player would: a tap on the table redraws it.
	 */
	private void tapAction(BaseActivity game, final SurfaceView view, final int action) throws Exception {
		awaitDrawn(game);
		final Field rects = field(view.getClass(), "actionRects");
		BooleanSupplier shown = new BooleanSupplier() {
			public boolean getAsBoolean() {
				try {
					return button((float[][]) rects.get(view), action) != null;
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
			}
		};
		if (!poll(shown, 100)) {
			touch(game, view, MotionEvent.ACTION_UP, 1, 1);
		}
		if (!poll(shown, 600)) {
			throw new AssertionError("no button " + action + " for " + game.helper.hint + " at index " + game.getIndex() + ": "
					+ java.util.Arrays.deepToString((float[][]) rects.get(view)));
		}
		float[] b = button((float[][]) rects.get(view), action);
		touch(game, view, MotionEvent.ACTION_UP, (int) (b[0] + b[1]) / 2, (int) (b[2] + b[3]) / 2);
	}

	private static float[] button(float[][] rects, int action) {
		for (int i = 0; rects != null && i < rects.length; i++) {
			if (rects[i] != null && (int) rects[i][4] == action && rects[i][1] > 0) {
				return rects[i];
			}
		}
		return null;
	}

	/** A finger on the table, as if the last tap were long ago (the tables ignore quicker ones). */
	private static void touch(BaseActivity game, SurfaceView view, int action, int x, int y) throws Exception {
		field(game.getClass(), "lastClickTime").set(game, 0L);
		((View.OnTouchListener) game).onTouch(view, MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static int winners() {
		int n = 0;
		for (PlayerHand hand : GameTable.getInstance().players) {
			n += hand.isPassed ? 1 : 0;
		}
		return n;
	}

	/** Waits until the draw loop has drawn the last redraw asked for, as a player sees the table before tapping. */
	private static void awaitDrawn(final BaseActivity game) throws InterruptedException {
		await(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return game.helper.state == 0;
			}
		});
		Thread.sleep(30); // the frame it took is being drawn
	}

	private Intent lobbyIntent(Class<?> type) {
		return new Intent(opened.get(0), type).putExtra("fromMain", true);
	}

	private <T extends BaseActivity> T open(Class<T> type) {
		T a = Robolectric.buildActivity(type, lobbyIntent(type)).setup().get();
		opened.add(a);
		return a;
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		assertTrue(poll(condition, 600));
	}

	/** Checks the condition every 5 ms (real time: the draw loop is a thread), at most this many times. */
	private static boolean poll(BooleanSupplier condition, int times) throws InterruptedException {
		for (int i = 0; i < times && !condition.getAsBoolean(); i++) {
			Thread.sleep(5);
		}
		return condition.getAsBoolean();
	}
}
