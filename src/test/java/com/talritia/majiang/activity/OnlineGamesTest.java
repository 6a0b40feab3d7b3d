package com.talritia.majiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.majiang.R;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.dialog.CountdownDialog;
import com.talritia.majiang.dialog.LotteryDialog;
import com.talritia.majiang.dialog.ResultDialog;
import com.talritia.majiang.resource.TileBitmapCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import sfs2x.client.requests.BaseRequest;
import sfs2x.client.requests.IRequest;
import sfs2x.client.requests.LeaveRoomRequest;

/**
 * Online play on the SmartFox stand-in: the lobby enters a room, the waiting table fills from the
 * server's messages and opens the game, and a round of each online game is played by the server's
 * messages as the test delivers them. The local player is pid 1 (seat 3) and plays in trustee
 * (auto-play) mode, so every move it makes is the program's own, until it takes trustee back.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineGamesTest extends OnlineTables {
	// 13 tiles each: only the pair of 1 can be claimed, no sequence can be made of a discard of 1 or 5.
	private static final int[] MY_HAND = { 1, 1, 9, 13, 17, 21, 25, 28, 29, 30, 31, 32, 33 };
	// Sichuan: suit 1 (10..18) holds one tile, so it is the lacking suit and is thrown first.
	private static final int[] MY_SC_HAND = { 1, 1, 3, 5, 7, 9, 13, 19, 20, 21, 23, 25, 27 };

	/**
	 * Works on the GameTable singleton directly, with no screen: it sets a four-seat hand, asks
	 * for the claim options, then sends the kong reaction over a connected client.
	 */
	@Test
	public void kongClaimCarriesTheKongKindTheHandFound() {
		// Three 5 wan in hand and a 5 discarded by the seat opposite: the table offers kong, whose
		// kind (3, off a discard) the REACTION carries as kongtype.
		GameTable table = GameTable.getInstance();
		table.gameMode = 1;
		// A full wall, so the table is not at the end of its tiles when it works out the claim
		// options.
		table.remainingTiles = GameTable.fullWallSize;
		table.resetPlayers();
		table.initHand(new int[] { 5, 5, 5, 3, 4, 11, 12, 13, 21, 23, 27, 28, 28 }, 3);
		assertEquals("3,2", table.getClaimOptions(5, 3, 1));
		// Connects first so the client records the reaction sent next.
		GGGApplication.game.connect("127.0.0.1", 9933);
		idle();
		GameNetwork.getInstance().sendReaction(3, 5, new int[] { 5, 5, 5 }, 1);
		List<IRequest> sent = GGGApplication.game.sentRequests();
		// The reaction is the last request; its parameters sit under the "p" key of the extension
		// content.
		ISFSObject reaction = sent.get(sent.size() - 1).getMessage().getContent().getSFSObject("p");
		assertEquals("kong", reaction.getUtfString("action"));
		assertEquals(Integer.valueOf(3), reaction.getInt("kongtype"));
	}

	@Test
	public void waitingTableFillsReadiesAndOpensTheGame() throws Exception {
		// Room 1; at this point only the local player is seated.
		DesktopActivity desktop = enterRoom(1);
		// Entering the table readies the local seat at once.
		assertEquals(Arrays.asList("JOINGROUND", "PLAYERREADY"), commands(0));
		// While seats are empty the robot timer asks for a robot; once all are seated it asks no more.
		int robots = robotRequests();
		// One run of the task stands in for a tick of the table's timer.
		new DesktopMessageTask(desktop).run();
		idle();
		// Seats 2 to 4 are still empty, so the tick must add at least one ADDROBOT.
		assertTrue(robotRequests() > robots);
		for (int pid = 2; pid <= 4; pid++) {
			server("NEWPLAYERJOINED", player(pid, false));
		}
		// A seated player leaves and another takes the seat.
		SFSObject left = new SFSObject();
		// 20003 is the uid that player() gives pid 3 (20000 + pid).
		left.putInt("uid", 20003);
		server("PLAYERLEAVEROOM", left);
		idle();
		// The top seat's name is cleared once pid 3 leaves.
		assertEquals("", ((android.widget.TextView) desktop.findViewById(R.id.top_nickname)).getText().toString());
		server("NEWPLAYERJOINED", player(3, false));
		idle();
		robots = robotRequests();
		new DesktopMessageTask(desktop).run();
		idle();
		// All four seats are full again, so a tick adds no ADDROBOT.
		assertEquals(robots, robotRequests());
		// "P3" is the name player() builds for pid 3.
		assertEquals("P3", ((android.widget.TextView) desktop.findViewById(R.id.top_nickname)).getText().toString());
		for (int pid = 1; pid <= 4; pid++) {
			server("PLAYERREADY", pidParams(pid));
		}
		idle();
		assertEquals(View.VISIBLE, desktop.findViewById(R.id.ready_left).getVisibility());
		// Once all four seats are ready, the local dealer asks for the game to start.
		assertTrue(commands(0).contains("STARTMYGAME"));
		// dealAll returns the intent the table starts after every seat's deal.
		Intent game = dealAll(4, MY_HAND);
		assertEquals(Game1Activity.class.getName(), game.getComponent().getClassName());
		assertEquals(13, GameTable.getInstance().players[3].handCount);
	}

	@Test
	public void tableIsSwitchedThenLeftBackToTheLobby() throws Exception {
		DesktopActivity desktop = enterRoom(1);
		// Each button ignores a press within 800 ms of the last one (the ready press of onResume).
		Thread.sleep(810);
		desktop.findViewById(R.id.desktop_start).performClick();
		Thread.sleep(810);
		desktop.findViewById(R.id.desktop_changeroom).performClick();
		// Confirms the popup that the change-room button opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.popmenu_confirm).performClick();
		SFSObject newTable = new SFSObject();
		// The new table holds only the local player.
		newTable.putSFSArray("playerlist", list(player(ME, false)));
		server("PLAYERSINROOM", newTable);
		idle();
		Thread.sleep(810);
		desktop.findViewById(R.id.desktop_leave).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.popmenu_confirm).performClick();
		// The start press, made while the local seat is already ready, sends PLAYERCANCELREADY.
		// The leave is a LeaveRoomRequest with no "c" command, so commands() leaves it out.
		assertEquals(Arrays.asList("JOINGROUND", "PLAYERREADY", "PLAYERCANCELREADY", "CHANGEROOM"), commands(0));
		List<IRequest> sent = GGGApplication.game.sentRequests();
		assertTrue(sent.get(sent.size() - 1) instanceof LeaveRoomRequest);
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void game1RoundIsPlayedByTheServersMessagesToTheResult() throws Exception {
		// Room 1 with four seats; the local hand can pong only the 1.
		Game1Activity game = (Game1Activity) openGame(1, 4, MY_HAND);
		game.enableAutoPlay();
		// In a four-seat game pid 2 sits at seats index 0.
		anotherSeatEntersAndLeavesAutoPlay(0);
		// Tile 34 is drawn and thrown straight back by auto-play.
		playRound(game, 4, 34);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ResultDialog);
	}

	@Test
	@Config(shadows = OfflineGamesTest.DrawnSurfaceView.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a text drawn needs its paint, as on a device
	public void tableOfARoomOfType1IsDrawnUnderItsRankLine() throws Exception {
		Intent start = startGame(1, 4, MY_HAND);
		// Set after the deal and before the screen is built, so the screen reads type 1 when it is
		// created.
		AppData.getInstance().getCurrentPlayer().setRoomType(1); // as the room's "type" brings it
		Game1Activity game = (Game1Activity) open(start);
		// Called by hand so the view's draw thread starts.
		game.gameView.surfaceCreated(game.gameView.getHolder());
		Field hand = field(game.gameView.getClass(), "handBitmap");
		// Up to 100 waits of 20 ms, about two seconds, for the draw thread to make the hand
		// bitmap.
		for (int wait = 0; wait < 100 && hand.get(game.gameView) == null; wait++) {
			Thread.sleep(20); // the draw loop runs on its own thread
		}
		assertNotNull(hand.get(game.gameView));
	}

	@Test
	public void game1DrawnGameShowsTheCountdownDialog() throws Exception {
		Game1Activity game = (Game1Activity) open(startGame(1, 4, MY_HAND));
		SFSObject drawn = new SFSObject();
		SFSArray players = new SFSArray();
		for (int pid = 1; pid <= 4; pid++) {
			players.addSFSObject(player(pid, false));
		}
		drawn.putSFSArray("players", players);
		// A drawn game lists all four players.
		server("GAMEDRAW", drawn);
		idle();
		assertEquals(4, game.getIndex());
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof CountdownDialog && shown.isShowing());
	}

	@Test
	public void game2RoundIsPlayedByTheServersMessagesToTheResult() throws Exception {
		// Room 10 is a duel: two seats, so pid 2 sits at seats index 1.
		Game2Activity game = (Game2Activity) openGame(10, 2, MY_HAND);
		game.enterHosting();
		anotherSeatEntersAndLeavesAutoPlay(1);
		playRound(game, 2, 34);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ResultDialog);
	}

	@Test
	public void game4RoundIsPlayedToTheSettlementThrowingTheLackingSuitFirst() throws Exception {
		// Room 30 with the Sichuan hand, whose only suit-1 tile is the 13.
		Game4Activity game = (Game4Activity) openGame(30, 4, MY_SC_HAND);
		assertEquals(1, GameTable.getInstance().players[3].lackSuit);
		game.enableTrustee();
		// Tile 26 is drawn and thrown back.
		List<ISFSObject> sent = playRound(game, 4, 26);
		// After the pong the trustee's SeatDiscardChooser throws the lacking suit's tile.
		assertEquals(13, sent.get(sent.size() - 3).getInt("tile").intValue());
		assertTrue(ShadowDialog.getLatestDialog() instanceof LotteryDialog);
	}

	/** Deals a round in this room and opens its game screen, which answers the deal. */
	private Activity openGame(int gid, int seats, int[] mine) throws Exception {
		Activity game = open(startGame(gid, seats, mine));
		// Counting from sentBefore, the screen's only request so far is its answer to the deal.
		assertEquals(Arrays.asList("INITDEAL"), commands(sentBefore));
		return game;
	}

	/**
	 * The local seat draws and discards; the next seat discards a tile it passes (a duel's local
	 * seat draws and discards once more); a seat discards a tile it pongs, and it discards after
	 * the pong; the local seat takes trustee back; the last seat wins. Returns the parameters of
	 * the requests sent, in order.
	 */
	private List<ISFSObject> playRound(Activity game, int seats, int drawn) throws Exception {
		final GameTable table = GameTable.getInstance();
		final boolean duel = seats == 2;
		// nextSeat indexes table.players. pongFrom and winner are pids: in a duel, pid 2 makes
		// both the discard that is ponged and the win, and in four seats pids 3 and 4 do.
		final int nextSeat = duel ? 1 : 0, pongFrom = duel ? 2 : 3, winner = duel ? 2 : 4;
		// The client passes on its own discard as well as on each other seat's discard, hence two
		// REACTIONs after the first DISCARD.
		List<String> expected = new ArrayList<String>(Arrays.asList("INITDEAL", "DISCARD", "REACTION", "REACTION"));

		server("PLAYERDRAWCARD", draw(ME, drawn, myHand));
		// Waits for INITDEAL and the auto-played DISCARD.
		awaitCommands(2);
		server("PLAYERDISCARD", tile(ME, drawn));
		// The server's echo of our discard draws the first pass.
		awaitCommands(3);

		server("PLAYERDRAWCARD", draw(2, 5, OTHER_HAND));
		server("PLAYERDISCARD", tile(2, 5));
		// The 5 cannot be claimed from MY_HAND, so the client passes: the fourth command.
		awaitCommands(4);
		// Waits until the table shows pid 2's discard on that seat, whose first exposed tile must
		// be the 5.
		await(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return table.players[nextSeat].handTileCount == 1;
			}
		});
		assertEquals(5, table.players[nextSeat].exposedTiles[0].value);

		// With two seats the turn comes straight back to the local seat, which draws, discards and
		// passes once more: commands 5 and 6.
		if (duel) {
			server("PLAYERDRAWCARD", draw(ME, drawn, myHand));
			awaitCommands(5);
			server("PLAYERDISCARD", tile(ME, drawn));
			awaitCommands(6);
			expected.addAll(Arrays.asList("DISCARD", "REACTION"));
		}
		server("PLAYERDRAWCARD", draw(pongFrom, 1, OTHER_HAND));
		server("PLAYERDISCARD", tile(pongFrom, 1));
		// Waits for the pong REACTION: the fifth command in four seats (expected has 4), the
		// seventh in a duel.
		awaitCommands(expected.size() + 1);
		// The server confirms our pong of pongFrom's 1, taking the pair of 1 from the hand.
		SFSObject pong = tile(ME, 1);
		pong.putInt("owner", pongFrom);
		pong.putSFSArray("handtiles", ints(1, 1));
		server("PLAYERPONG", pong);
		// Waits for the discard the trustee makes after the pong.
		awaitCommands(expected.size() + 2);
		assertEquals(1, table.players[3].meldCount);
		takeBackTrustee(game);
		// Taking trustee back sends QUITAUTOMOD.
		awaitCommands(expected.size() + 3);
		assertFalse(AppData.getInstance().seats.get(3).getAutoPlay());

		server("PLAYERWIN", win(winner, seats));
		// The win draws the LOTTERY request.
		awaitCommands(expected.size() + 4);

		expected.addAll(Arrays.asList("REACTION", "DISCARD", "QUITAUTOMOD", "LOTTERY"));
		assertEquals(expected, commands(sentBefore));
		List<ISFSObject> sent = params(sentBefore);
		int n = sent.size();
		// Index 0 is INITDEAL, so index 1 is our DISCARD of the drawn tile.
		assertEquals(drawn, sent.get(1).getInt("tile").intValue());
		assertEquals("pass", sent.get(2).getUtfString("action"));
		assertEquals(drawn, sent.get(2).getInt("tile").intValue());
		assertEquals("pass", sent.get(3).getUtfString("action"));
		assertEquals(5, sent.get(3).getInt("tile").intValue());
		// Counted from the end: n - 4 is the pong, whatever the seat count.
		assertEquals("pong", sent.get(n - 4).getUtfString("action"));
		assertEquals(1, sent.get(n - 4).getInt("tile").intValue());
		assertEquals(pongFrom, sent.get(n - 4).getInt("owner").intValue());
		// The tile thrown after the pong is not a 1.
		assertNotEquals(1, sent.get(n - 3).getInt("tile").intValue());
		// LOTTERY carries the current player's id as its source.
		assertEquals(AppData.getInstance().getCurrentPlayer().getId(), sent.get(n - 1).getInt("source").intValue());

		// The LOTTERY reward: the new balance is kept.
		SFSObject prize = new SFSObject();
		prize.putInt("result", 0);
		prize.putInt("gold", 30);
		prize.putLong("coin", 88888L);
		prize.putInt("prizecount", 2);
		prize.putInt("prizeunit", 1);
		server("LOTTERYRESULT", prize);
		idle();
		// The coin in LOTTERYRESULT replaces the stored balance.
		assertEquals(88888L, AppData.getInstance().userInfo.getCoin());
		return sent;
	}


	/** Pid 2's seat is marked in auto-play and unmarked as the server tells; ours stays marked. */
	private static void anotherSeatEntersAndLeavesAutoPlay(int seat) throws Exception {
		// The seat is read once; the server messages below flip its flag.
		final UserInfo2 other = AppData.getInstance().seats.get(seat);
		server("ENTERAUTOMOD", pidParams(2));
		await(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return other.getAutoPlay();
			}
		});
		server("QUITAUTOMOD", pidParams(2));
		await(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return !other.getAutoPlay();
			}
		});
		// Seat 3 is ours, turned to auto-play before this is called.
		assertTrue(AppData.getInstance().seats.get(3).getAutoPlay());
	}

	/** Taps the cancel corner at the bottom right, drawn while trustee is on. */
	private static void takeBackTrustee(Activity game) throws Exception {
		Thread.sleep(310); // the game ignores a tap within 300 ms of the last one
		// The corner is located from the size of the desktopSc bitmap. The tap, an ACTION_UP only,
		// lands on its last pixel and goes to the screen's onTouch with no view.
		Bitmap desktop = TileBitmapCache.getInstance().desktopSc;
		((View.OnTouchListener) game).onTouch(null,
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, desktop.getWidth() - 1, desktop.getHeight() - 1, 0));
	}

	// ---- the server's messages ----

	private static SFSObject tile(int pid, int tile) {
		SFSObject p = pidParams(pid);
		p.putInt("tile", tile);
		return p;
	}

	/** A draw carries the hand before the drawn tile, always 14 slots (0 = empty). */
	private static SFSObject draw(int pid, int tile, int[] hand) {
		SFSObject p = tile(pid, tile);
		// A fixed pool size of 60 with every draw.
		p.putInt("poolsize", 60);
		SFSArray tiles = new SFSArray();
		// Pads the hand with 0 up to 14 slots; for a 13-tile hand, slot 13 is 0.
		for (int i = 0; i < 14; i++) {
			tiles.addInt(i < hand.length ? hand[i] : 0);
		}
		p.putSFSArray("handtiles", tiles);
		return p;
	}

	private static SFSObject win(int winner, int seats) {
		// Winning tile 20 with winningtype set, loserid 0 and 8 fans, shown with the OTHER_HAND
		// tiles.
		SFSObject p = tile(winner, 20);
		p.putInt("winningtile", 20);
		p.putInt("owner", winner);
		p.putBool("winningtype", true);
		p.putInt("loserid", 0);
		p.putInt("winningfans", 8);
		p.putSFSArray("handtiles", ints(OTHER_HAND));
		SFSArray points = new SFSArray();
		for (int pid = 1; pid <= seats; pid++) {
			SFSObject point = player(pid, false);
			// Each seat gets +300 if it won and -100 otherwise, plus 1 experience.
			point.putInt("addcoin", pid == winner ? 300 : -100);
			point.putInt("exp", 1);
			point.putInt("addexp", 1);
			points.addSFSObject(point);
		}
		p.putSFSArray("playerpoints", points);
		SFSObject fan = new SFSObject();
		fan.putInt("pid", winner);
		fan.putInt("fid", 1);
		fan.putUtfString("name", "fan");
		fan.putInt("count", 1);
		fan.putInt("number", 8);
		// A single fan entry, for the winner.
		p.putSFSArray("fanlist", list(fan));
		return p;
	}

	private static SFSArray ints(int... values) {
		SFSArray a = new SFSArray();
		for (int v : values) {
			a.addInt(v);
		}
		return a;
	}

	// ---- the client's requests ----

	private static int robotRequests() {
		int n = 0;
		for (IRequest r : GGGApplication.game.sentRequests()) {
			// BaseRequest content keeps the extension command under "c".
			if ("ADDROBOT".equals(((BaseRequest) r).getContent().getUtfString("c"))) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Uses the same filter as commands(), skipping requests with no "c" and ADDROBOT, so index i
	 * here is the parameters of command i in commands(from).
	 */
	private static List<ISFSObject> params(int from) {
		List<ISFSObject> out = new ArrayList<ISFSObject>();
		List<IRequest> sent = GGGApplication.game.sentRequests();
		for (int i = from; i < sent.size(); i++) {
			ISFSObject content = ((BaseRequest) sent.get(i)).getContent();
			if (content.getUtfString("c") != null && !content.getUtfString("c").equals("ADDROBOT")) {
				out.add(content.getSFSObject("p"));
			}
		}
		return out;
	}

	private void awaitCommands(final int count) throws Exception {
		await(new BooleanSupplier() {
			public boolean getAsBoolean() {
				// Counted from sentBefore, leaving out ADDROBOT, as commands() does.
				return commands(sentBefore).size() >= count;
			}
		});
	}

	/** Lets the command thread and the main looper (delayed sends included) run until the condition holds. */
	private static void await(BooleanSupplier condition) throws Exception {
		// Up to 300 rounds, each running 100 ms of looper time and sleeping 10 ms of real time:
		// about 30 s of looper time and at least 3 s of real time before it gives up.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			idle(100);
			Thread.sleep(10);
		}
		// Runs whatever the last check left posted before asserting.
		idle();
		assertTrue("timed out", condition.getAsBoolean());
	}
}
