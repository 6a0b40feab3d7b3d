/*
 * Measures how much of a scratch card's cover bitmap has been cleared and finishes the scratch
 * once the chosen area is cleared enough. Each what-1 message carries the touch count from when it
 * was sent, and only a message matching the view's current count is processed, so earlier queued
 * checks are dropped. The bitmap is split into four quadrants, each quadrant's transparent share
 * is computed, and the quadrant picked by LotteryActivity's price decides the outcome.
 */
package com.talritia.ggg.view;

import android.os.Handler;
import android.os.Message;

import com.talritia.ggg.activity.LotteryActivity;

import java.lang.ref.WeakReference;

public final class ScratchHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep the view alive; once it has been collected,
     * handleMessage returns without doing anything.
     */
    WeakReference viewRef;

    ScratchHandler(LotteryScratchView view) {
        viewRef = new WeakReference(view);
    }

    @Override
    public final void handleMessage(final Message msg) {
        LotteryScratchView view = (LotteryScratchView) viewRef.get();
        if (view == null) {
            return;
        }
        switch (msg.what) {
        case 1:
            // Each quadrant is half the width by half the height using integer division; a 200×100
            // bitmap gives four 100×50 regions at offsets (0,0), (100,0), (0,50) and (100,50).
            int width = view.scratchBitmap.getWidth();
            int height = view.scratchBitmap.getHeight();
            
            int[] percents = new int[4];
            
            int[][] dimensions = new int[4][2];
            dimensions[0][0] = width / 2;
            dimensions[0][1] = height / 2;
            dimensions[1][0] = width / 2;
            dimensions[1][1] = height / 2;
            dimensions[2][0] = width / 2;
            dimensions[2][1] = height / 2;
            dimensions[3][0] = width / 2;
            dimensions[3][1] = height / 2;
            
            int[][] offsets = new int[4][2];
            offsets[0][0] = 0;
            offsets[0][1] = 0;
            offsets[1][0] = width / 2;
            offsets[1][1] = 0;
            offsets[2][0] = 0;
            offsets[2][1] = height / 2;
            offsets[3][0] = width / 2;
            offsets[3][1] = height / 2;
            
            if (((Integer) msg.obj).intValue() == view.touchCount) {
                int[] pixel1;
                int[] pixel2;
                int[] pixel3;
                int[] pixel4;
                
                // All four copies are taken under the bitmap's monitor, so code that draws on it
                // while locking the same object cannot change it between the reads.
                synchronized (view.scratchBitmap) {
                    pixel1 = new int[dimensions[0][0] * dimensions[0][1]];
                    view.scratchBitmap.getPixels(pixel1, 0, dimensions[0][0], offsets[0][0], offsets[0][1], dimensions[0][0], dimensions[0][1]);
                    pixel2 = new int[dimensions[1][0] * dimensions[1][1]];
                    view.scratchBitmap.getPixels(pixel2, 0, dimensions[1][0], offsets[1][0], offsets[1][1], dimensions[1][0], dimensions[1][1]);
                    pixel3 = new int[dimensions[2][0] * dimensions[2][1]];
                    view.scratchBitmap.getPixels(pixel3, 0, dimensions[2][0], offsets[2][0], offsets[2][1], dimensions[2][0], dimensions[2][1]);
                    pixel4 = new int[dimensions[3][0] * dimensions[3][1]];
                    view.scratchBitmap.getPixels(pixel4, 0, dimensions[3][0], offsets[3][0], offsets[3][1], dimensions[3][0], dimensions[3][1]);
                }
                
                int length = pixel1.length;
                int transparentCount = 0;
                int i = 0;
                
                for (;i < length; i++) {
                    // A pixel value of 0 is fully transparent, meaning that spot has been
                    // scratched away.
                    if (pixel1[i] == 0) {
                        transparentCount++;
                    }
                }
                
                // Truncated to a whole percent: 2,999 cleared pixels out of 10,000 gives 29, which
                // stays below the threshold.
                percents[0] = (int) ((transparentCount / (double) length) * 100.0);
                
                int length2 = pixel2.length;
                int transparentCount2 = 0;
                
                for (i = 0; i < length2; i++) {
                    if (pixel2[i] == 0) {
                        transparentCount2++;
                    }
                }
                
                percents[1] = (int) ((transparentCount2 / (double) length2) * 100.0);
                
                int length3 = pixel3.length;
                int transparentCount3 = 0;
                
                for (i = 0; i < length3; i++) {
                    if (pixel3[i] == 0) {
                        transparentCount3++;
                    }
                }
                
                percents[2] = (int) ((transparentCount3 / (double) length3) * 100.0);
                
                int length4 = pixel4.length;
                int transparentCount4 = 0;
                
                for (i = 0; i < length4; i++) {
                    if (pixel4[i] == 0) {
                        transparentCount4++;
                    }
                }
                
                percents[3] = (int) ((transparentCount4 / (double) length4) * 100.0);
                
                // A price from 1 to 4 selects quadrant price-1; with no activity instance or a
                // price of 0, nothing finishes.
                int price = LotteryActivity.getInstance() != null ? LotteryActivity.getInstance().price : 0;
                if (price > 0 && percents[price - 1] >= 30) {
                    // The delayed message 4 is sent only when the view was not already marked
                    // scratched, while finishScratch runs on every qualifying check.
                    if (!view.scratched) {
                        LotteryActivity.getInstance().handler.sendEmptyMessageDelayed(4, 3000);
                    }
                    LotteryScratchView.finishScratch(view);
                }
            }
            break;
        }
    }
}
