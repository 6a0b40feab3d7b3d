/*
 * Tests the scratch-card lottery with real native drawing. Tapping the gold ticket sends LOTTERY,
 * and a scripted LOTTERYRESULT places the server's prize under the scratch cover, which touch
 * strokes then clear. Highlight animations are driven to their end by hand through fly, between
 * idle calls. The test then checks every card's prize text, the next button, and the coin total
 * taken from the reply.
 */
package com.talritia.ggg.activity;

import static com.talritia.majiang.activity.OnlineTables.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Real drawing, so that the finger really clears the cover.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest extends ScreenTestBase {

	/** Plays the highlight's flight to its end, as drawing frames would. */
	private static void fly(LotteryActivity lottery) {
		Animation flight = lottery.highlightImage.getAnimation();
		if (flight == null) {
			return; // already played by a drawn frame
		}
		// The first getTransformation sets the start time when none is set, and a call 2000 ms
		// later passes the end of a flight no longer than that, so its end listener runs as if
		// frames had been drawn.
		long now = AnimationUtils.currentAnimationTimeMillis();
		flight.getTransformation(now, new Transformation());
		flight.getTransformation(now + 2000, new Transformation());
	}

	/**
	 * Builds one prize in the reply's shape, using the same prizeunit and prizecount keys the main
	 * result carries for the server's own prize.
	 */
	private static SFSObject prize(int unit, int count) {
		SFSObject prize = new SFSObject();
		prize.putInt("prizeunit", unit);
		prize.putInt("prizecount", count);
		return prize;
	}

	@Test
	public void thePickedCardIsScratchedAndRevealsTheServersPrize() {
		LotteryActivity lottery = open(R.id.hall_btn_guaguale, LotteryActivity.class);
		lottery.findViewById(R.id.image_lottery_gold_ticket_arena).performClick();
		assertNotNull(sent("LOTTERY"));
		// The picked card wins 800 of unit 0; with result 0 the screen goes ahead, and coin 47000
		// is the balance it stores.
		SFSObject result = prize(0, 800);
		result.putInt("result", 0);
		result.putInt("gold", 25);
		result.putLong("coin", 47000L);
		SFSArray others = new SFSArray();
		others.addSFSObject(prize(1, 5));
		others.addSFSObject(prize(0, 100));
		others.addSFSObject(prize(0, 2000));
		result.putSFSArray("otherprizes", others);
		reply("LOTTERYRESULT", result);
		idle(300);
		fly(lottery);
		idle(0);
		// The prize lies under the scratch card's cover.
		assertEquals(View.VISIBLE, lottery.scratchView.getVisibility());
		assertEquals("800", lottery.countText.getText().toString());

		// The finger clears the cover, row by row.
		long t = SystemClock.uptimeMillis();
		// Width and height are real because the view has been laid out with native graphics.
		int w = lottery.scratchView.getWidth(), h = lottery.scratchView.getHeight();
		// Each row is a full-width stroke of down, move and up at the same y, 20 px apart; a 200
		// px tall cover gets 11 strokes, from 0 to 200.
		for (int y = 0; y <= h; y += 20) {
			lottery.scratchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
			lottery.scratchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w, y, 0));
			lottery.scratchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w, y, 0));
		}
		// After scratching, the idles and a second flight let the reveal run until every card
		// shows its prize.
		idle(3200);
		fly(lottery);
		idle(1600);
		// Every card shows its prize: the picked one the server's, the others the other prizes.
		assertEquals("800", lottery.prizeTexts[1].getText().toString());
		String[] rest = { lottery.prizeTexts[0].getText().toString(), lottery.prizeTexts[2].getText().toString(),
				lottery.prizeTexts[3].getText().toString() };
		// Sorting as strings makes the check independent of card placement; "5" sorts after "2000"
		// because the comparison goes character by character.
		Arrays.sort(rest);
		assertEquals("[100, 2000, 5]", Arrays.toString(rest));
		assertEquals(View.VISIBLE, lottery.nextButton.getVisibility());
		// The stored coin balance comes from the reply's coin value.
		assertEquals(47000L, AppData.getInstance().userInfo.getCoin());
	}
}
