/*
 * Scratch card view. initScratch copies a cover bitmap into scratchBitmap, onDraw paints that over
 * the background, and touch strokes are drawn into it with a CLEAR paint so the background shows
 * through. Outside dialogs, each finger lift posts a message with the running touchCount to
 * ScratchHandler 100 ms later. finishScratch clears the rest of the cover and stops further
 * scratching. Stroke drawing and finishScratch both lock scratchBitmap, so neither writes to it
 * while the other holds the lock.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch card: a cover bitmap drawn over the view's background, erased along the finger.
 * After each touch, ScratchHandler measures how much of each quadrant is cleared.
 */
public class LotteryScratchView extends View {
    /** The mutable cover; cleared pixels are 0. */
    Bitmap scratchBitmap;
    /**
     * Number of finished strokes on the current card; each check message carries its value at that
     * moment.
     */
    int touchCount = 0;
    /**
     * Once true, touches fall through to View's default handling and nothing more is erased.
     */
    boolean scratched = false;
    /** A result dialog's card: scratched freely, with no prize quadrant to check. */
    private boolean inDialog;

    /**
     * Draws into scratchBitmap; each initScratch replaces it.
     */
    private Canvas coverCanvas;
    private final Paint erasePaint = new Paint();
    private final ScratchHandler handler = new ScratchHandler(this);
    private float lastX;
    private float lastY;

    public LotteryScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setAntiAlias(true);
        // CLEAR sets every stroked pixel to 0, which is transparent, so the background shows in
        // its place.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // 40 px strokes with round caps and joins give smooth, evenly wide scratch lines.
        erasePaint.setStrokeWidth(40);
    }

    /**
     * Takes a copy of cover, sized width x height, as a new card. The caller may recycle cover
     * afterwards. inDialog is true for the result dialogs and false for LotteryActivity.
     */
    public void initScratch(Bitmap cover, boolean inDialog, int width, int height) {
        // Sizes below 1 are raised to 1, because createBitmap rejects 0. The cover is drawn at its
        // own size from the top-left corner, so a larger cover is cut off and a smaller one leaves
        // the rest transparent.
        Bitmap copy = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(copy);
        coverCanvas.drawBitmap(cover, 0, 0, null);
        scratchBitmap = copy;
        this.inDialog = inDialog;
        // A new card starts unscratched with a stroke count of zero.
        touchCount = 0;
        scratched = false;
        invalidate();
    }

    /** Marks the card as scratched and clears what is left of the cover. */
    static void finishScratch(LotteryScratchView view) {
        view.scratched = true;
        if (view.scratchBitmap != null) {
            synchronized (view.scratchBitmap) {
                view.scratchBitmap.eraseColor(0);
            }
        }
        view.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scratchBitmap != null) {
            canvas.drawBitmap(scratchBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before initScratch, or after finishScratch, the touch goes to View's own handling.
        if (scratchBitmap == null || scratched) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = x;
            lastY = y;
            // falls through: a tap clears a dot
        case MotionEvent.ACTION_MOVE:
            synchronized (scratchBitmap) {
                // A line from the previous point to the current one keeps fast moves continuous
                // instead of leaving gaps between sampled points.
                coverCanvas.drawLine(lastX, lastY, x, y, erasePaint);
            }
            lastX = x;
            lastY = y;
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            // LotteryActivity's card is checked after each stroke (ScratchHandler).
            if (!inDialog) {
                touchCount++;
                // The message has what 1 and, as obj, the stroke count at the moment of the lift.
                handler.sendMessageDelayed(handler.obtainMessage(1, Integer.valueOf(touchCount)), 100);
            }
            break;
        }
        // Returning true keeps this view receiving the MOVE and UP events of the gesture.
        return true;
    }
}
