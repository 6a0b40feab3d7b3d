/*
 * Lazily built singleton that holds every bitmap the mahjong table draws, including backgrounds,
 * tile faces, seat arrows, clocks, buttons, avatars, level badges and dialog pictures. The private
 * constructor loads assets and drawables once. buildTileImages then composes each of the 34 tile
 * faces onto several backgrounds, either upright, scaled, or turned a quarter turn either way.
 * Callers index the tile arrays by values 1 to 34, and slot 0 stays null. The first getInstance
 * call does all of this work on the calling thread.
 */
package com.talritia.majiang.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.talritia.majiang.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.Logger;

public final class TileBitmapCache {
    private static TileBitmapCache instance;
    /**
     * Plain face images indexed 1 to 34; these are the sources that buildTileImages scales,
     * rotates and draws onto backgrounds.
     */
    private final Bitmap[] tiles;
    private final Bitmap bgMajiang1;
    private final Bitmap bgMajiang2;
    private final Bitmap outcardsSelfBg;
    private final Bitmap outcardsTopBg;
    private final Bitmap outcardsLeftBg;
    /**
     * Each face drawn onto majiang_bg1, centered horizontally two pixels below the top edge.
     */
    public Bitmap[] tileFaceOnBg1;
    public Bitmap[] outcardTilesTop;
    /**
     * Each face drawn onto majiang_bg2, centered horizontally and flush with the bottom edge.
     */
    public Bitmap[] tileFaceOnBg2;
    public Bitmap[] outcardTilesBottom;
    /**
     * Faces shrunk and turned by 90° (right) or -90° (left), drawn onto outcards_left_bg.
     */
    public Bitmap[] sideTilesRight;
    public Bitmap[] sideTilesLeft;
    /**
     * Drawables w0 to w9, indexed by digit.
     */
    public Bitmap[] digitTiles;
    private final Bitmap arrow;
    /**
     * Index 0 is arrow.png turned -90°, 1 turned 180°, 2 turned 90°, and 3 is the arrow bitmap
     * itself, which is shared with the private field.
     */
    public Bitmap[] arrows;
    public Bitmap zhuang;
    public Bitmap photoBg;
    public Bitmap gangSelf;
    public Bitmap handRight;
    public Bitmap gangLeft;
    public Bitmap photo1;
    public Bitmap handTop;
    public Bitmap gangTop;
    public Bitmap handLeft;
    public Bitmap gangLeft2;
    public Bitmap desktopGb;
    public Bitmap desktopDuel;
    public Bitmap desktopSc;
    public Bitmap desktopDj;
    /**
     * Drawables face0 to face8; faceSmall holds 80×80 versions in the same order.
     */
    public Bitmap[] faces;
    public Bitmap[] faceSmall;
    public Bitmap clock;
    /**
     * Index 1 is the clock bitmap itself, and 0, 2 and 3 are turned 90°, -90° and 180°; recycling
     * clock would also invalidate slot 1.
     */
    public Bitmap[] clockRotations;
    public Bitmap broadcastBg;
    public Bitmap tuoguanWithCancel;
    public Bitmap cancelTuoguan;
    public Bitmap drawer;
    public Bitmap surprise;
    public Bitmap[] levelBadges;
    public Bitmap crown;
    public Bitmap ziHu;
    public Bitmap ziTing;
    private final AppData config;
    /**
     * Slots 1 to 6 hold the chi, peng, gang, ting, hu and qi action images; slot 0 stays null.
     */
    public Bitmap[] tableActions;
    public Bitmap[] girlDialogs;
    /**
     * Starts at 30, but the constructor replaces it with the measured drawable height before
     * anything else is loaded.
     */
    public int tileHeight = 30;

    /**
     * Builds the cache on the first call using the application context, so no activity is held;
     * later calls return the same object.
     */
    public static TileBitmapCache getInstance() {
        if (instance == null) {
            Context context = GGGApplication.getInstance().getApplicationContext();
            instance = new TileBitmapCache(context);
        }
        return instance;
    }

    private TileBitmapCache(Context context) {
        Resources resources = context.getResources();
        config = AppData.getInstance();
        // drawable resource loaded only to measure the tile height
        Bitmap sampleTile = BitmapUtil.loadBitmap(context, R.drawable.discard_animation);
        tileHeight = sampleTile.getHeight();
        sampleTile.recycle();

        bgMajiang1 = BitmapUtil.loadAsset(context, "images/majiang_bg1.png");
        bgMajiang2 = BitmapUtil.loadAsset(context, "images/majiang_bg2.png");
        outcardsSelfBg = BitmapUtil.loadAsset(context, "images/outcards_self_bg.png");
        outcardsTopBg = BitmapUtil.loadAsset(context, "images/outcards_self_bg.png");
        outcardsLeftBg = BitmapUtil.loadAsset(context, "images/outcards_left_bg.png");
        photoBg = BitmapUtil.loadAsset(context, "images/photo_bg.png");
        handRight = BitmapUtil.loadAsset(context, "images/hand_right.png");
        gangLeft = BitmapUtil.loadAsset(context, "images/gang_left.png");
        photo1 = BitmapUtil.loadAsset(context, "images/photo1.png");
        handTop = BitmapUtil.loadAsset(context, "images/hand_top.png");
        gangTop = BitmapUtil.loadAsset(context, "images/gang_top.png");
        handLeft = BitmapUtil.loadAsset(context, "images/hand_left.png");
        gangLeft2 = BitmapUtil.loadAsset(context, "images/gang_left.png");
        // Only the four desktop images are scaled by the AppData screen factors; the other assets
        // keep their file size.
        desktopGb = BitmapUtil.loadScaled(context, "images/desktop_gb.png", config.scaleX, config.scaleY);
        desktopDuel = BitmapUtil.loadScaled(context, "images/desktop_duel.png", config.scaleX, config.scaleY);
        desktopSc = BitmapUtil.loadScaled(context, "images/desktop_sc.png", config.scaleX, config.scaleY);
        desktopDj = BitmapUtil.loadScaled(context, "images/desktop_dj.png", config.scaleX, config.scaleY);
        // The hu and ting labels are halved, and the broadcast background below is scaled to 80%.
        ziHu = BitmapUtil.scaleBitmap(BitmapUtil.loadAsset(context, "images/zi_hu.png"), 0.5f);
        ziTing = BitmapUtil.scaleBitmap(BitmapUtil.loadAsset(context, "images/zi_ting.png"), 0.5f);
        clock = BitmapUtil.loadAsset(context, "images/clock.png");
        broadcastBg = BitmapUtil.scaleBitmap(BitmapUtil.loadAsset(context, "images/broadcast_bg.png"), 0.8f);

        Bitmap tuoguanBitmap = BitmapUtil.loadAsset(context, "images/tuoguan.png");
        // Canvas needs a mutable bitmap, so the loaded image is copied into a mutable ARGB_8888
        // bitmap and the original is recycled.
        tuoguanWithCancel = tuoguanBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (!tuoguanBitmap.isRecycled()) tuoguanBitmap.recycle();

        cancelTuoguan = BitmapUtil.loadAsset(context, "images/cancel_tuoguan.png");
        Canvas canvas = new Canvas(tuoguanWithCancel);
        // The cancel button goes 20 px from the left at 7/10 of the height using integer math; for
        // a height of 95, 95/10 = 9 and 9*7 = 63.
        canvas.drawBitmap(cancelTuoguan, 20.0f, (float)((tuoguanWithCancel.getHeight() / 10) * 7), null);
        tuoguanWithCancel = tuoguanWithCancel;

        drawer = BitmapUtil.loadAsset(context, "images/drawer.png");
        surprise = BitmapUtil.loadAsset(context, "images/surprise.png");
        crown = BitmapUtil.loadAsset(context, "images/crown.png");

        tableActions = new Bitmap[7];
        tableActions[1] = BitmapUtil.loadAsset(context, "images/tabl_chi.png");
        tableActions[2] = BitmapUtil.loadAsset(context, "images/tabl_peng.png");
        tableActions[3] = BitmapUtil.loadAsset(context, "images/tabl_gang.png");
        tableActions[4] = BitmapUtil.loadAsset(context, "images/tabl_ting.png");
        tableActions[5] = BitmapUtil.loadAsset(context, "images/tabl_hu.png");
        tableActions[6] = BitmapUtil.loadAsset(context, "images/tabl_qi.png");

        tiles = new Bitmap[35];
        tiles[1] = BitmapUtil.loadAsset(context, "images/majiang01.png");
        tiles[2] = BitmapUtil.loadAsset(context, "images/majiang02.png");
        tiles[3] = BitmapUtil.loadAsset(context, "images/majiang03.png");
        tiles[4] = BitmapUtil.loadAsset(context, "images/majiang04.png");
        tiles[5] = BitmapUtil.loadAsset(context, "images/majiang05.png");
        tiles[6] = BitmapUtil.loadAsset(context, "images/majiang06.png");
        tiles[7] = BitmapUtil.loadAsset(context, "images/majiang07.png");
        tiles[8] = BitmapUtil.loadAsset(context, "images/majiang08.png");
        tiles[9] = BitmapUtil.loadAsset(context, "images/majiang09.png");
        tiles[10] = BitmapUtil.loadAsset(context, "images/majiang10.png");
        tiles[11] = BitmapUtil.loadAsset(context, "images/majiang11.png");
        tiles[12] = BitmapUtil.loadAsset(context, "images/majiang12.png");
        tiles[13] = BitmapUtil.loadAsset(context, "images/majiang13.png");
        tiles[14] = BitmapUtil.loadAsset(context, "images/majiang14.png");
        tiles[15] = BitmapUtil.loadAsset(context, "images/majiang15.png");
        tiles[16] = BitmapUtil.loadAsset(context, "images/majiang16.png");
        tiles[17] = BitmapUtil.loadAsset(context, "images/majiang17.png");
        tiles[18] = BitmapUtil.loadAsset(context, "images/majiang18.png");
        tiles[19] = BitmapUtil.loadAsset(context, "images/majiang19.png");
        tiles[20] = BitmapUtil.loadAsset(context, "images/majiang20.png");
        tiles[21] = BitmapUtil.loadAsset(context, "images/majiang21.png");
        tiles[22] = BitmapUtil.loadAsset(context, "images/majiang22.png");
        tiles[23] = BitmapUtil.loadAsset(context, "images/majiang23.png");
        tiles[24] = BitmapUtil.loadAsset(context, "images/majiang24.png");
        tiles[25] = BitmapUtil.loadAsset(context, "images/majiang25.png");
        tiles[26] = BitmapUtil.loadAsset(context, "images/majiang26.png");
        tiles[27] = BitmapUtil.loadAsset(context, "images/majiang27.png");
        tiles[28] = BitmapUtil.loadAsset(context, "images/majiang28.png");
        tiles[29] = BitmapUtil.loadAsset(context, "images/majiang29.png");
        tiles[30] = BitmapUtil.loadAsset(context, "images/majiang30.png");
        tiles[31] = BitmapUtil.loadAsset(context, "images/majiang31.png");
        tiles[32] = BitmapUtil.loadAsset(context, "images/majiang32.png");
        tiles[33] = BitmapUtil.loadAsset(context, "images/majiang33.png");
        tiles[34] = BitmapUtil.loadAsset(context, "images/majiang34.png");

        tileFaceOnBg1 = new Bitmap[35];
        outcardTilesTop = new Bitmap[35];
        tileFaceOnBg2 = new Bitmap[35];
        outcardTilesBottom = new Bitmap[35];
        sideTilesRight = new Bitmap[35];
        sideTilesLeft = new Bitmap[35];
        digitTiles = new Bitmap[10];

        for (int i = 0; i < 10; i++) {
            // getIdentifier looks up each drawable by name in the app package and returns 0 when
            // no drawable has that name.
            digitTiles[i] = BitmapUtil.loadBitmap(context, context.getResources().getIdentifier("w" + i, "drawable", context.getPackageName()));
        }

        gangSelf = BitmapUtil.loadAsset(context, "images/gang_self.png");
        arrow = BitmapUtil.loadAsset(context, "images/arrow.png");
        arrows = new Bitmap[4];
        arrows[0] = BitmapUtil.rotateBitmap(arrow, -90);
        arrows[1] = BitmapUtil.rotateBitmap(arrow, 180);
        arrows[2] = BitmapUtil.rotateBitmap(arrow, 90);
        arrows[3] = arrow;
        clockRotations = new Bitmap[4];
        clockRotations[0] = BitmapUtil.rotateBitmap(clock, 90);
        clockRotations[1] = clock;
        clockRotations[2] = BitmapUtil.rotateBitmap(clock, -90);
        clockRotations[3] = BitmapUtil.rotateBitmap(clock, 180);
        zhuang = BitmapUtil.loadAsset(context, "images/zhuang.png");
        // This must run after the tiles and the background bitmaps are loaded, because it measures
        // them and draws them; the log line after it reads tileFaceOnBg2[3], so it also depends on
        // this call.
        buildTileImages();

        Logger.error("BitmapArray", "合成麻将牌宽高~~w:" + tileFaceOnBg2[3].getWidth() + "~h:" + tileFaceOnBg2[3].getHeight());
        faces = new Bitmap[9];

        for (int i = 0; i < faces.length; i++) {
            faces[i] = BitmapUtil.loadBitmap(context, resources.getIdentifier("face" + i, "drawable", context.getPackageName()));
        }

        faceSmall = new Bitmap[9];

        for (int i = 0; i < faceSmall.length; i++) {
            // Scaling works on a copy. The copy is recycled only when scaleBitmap returned a different
            // bitmap, so the 80×80 result is never recycled.
            Bitmap original = BitmapUtil.copyBitmap(faces[i]);
            faceSmall[i] = BitmapUtil.scaleBitmap(original, 80, 80);
            if (!original.isRecycled() && faceSmall[i] != original)
                original.recycle();
        }

        levelBadges = new Bitmap[51];
        // Slot i holds drawable lv<i> for 1 to 50; slot 0 loads lv1 as well.
        levelBadges[0] = BitmapUtil.loadBitmap(context, resources.getIdentifier("lv1", "drawable", context.getPackageName()));

        for (int i = 1; i < levelBadges.length; i++) {
            levelBadges[i] = BitmapUtil.loadBitmap(context, resources.getIdentifier("lv" + i, "drawable", context.getPackageName()));
        }

        girlDialogs = new Bitmap[33];

        for (int i = 1; i < girlDialogs.length; i++) {
            String number = String.valueOf(i);
            // Names use two digits, so i = 7 loads dialog_girl_07 and i = 12 loads dialog_girl_12;
            // slot 0 stays null.
            if (i < 10) number = "0" + i;
            girlDialogs[i] = BitmapUtil.loadBitmap(context, resources.getIdentifier("dialog_girl_" + number, "drawable", context.getPackageName()));
        }
    }

    /**
     * Fills the composite arrays in order, each loop drawing a background and then a face onto a
     * new transparent ARGB_8888 bitmap. Positions come from tiles[1] or tiles[3] as the reference
     * size, so every face is placed as if it had that size.
     */
    private void buildTileImages() {
        // Centers horizontally: a background 60 px wide and a face 50 px wide give tileX = 5.
        int tileX = (bgMajiang1.getWidth() - tiles[1].getWidth()) / 2;

        int i;
        Bitmap composite;
        Canvas canvas;
        for (i = 1; i < tiles.length; i++) {
            composite = Bitmap.createBitmap(bgMajiang1.getWidth(), bgMajiang1.getHeight(), Bitmap.Config.ARGB_8888);
            composite.eraseColor(Color.TRANSPARENT);
            canvas = new Canvas(composite);
            canvas.drawBitmap(bgMajiang1, 0.0f, 0.0f, null);
            canvas.drawBitmap(tiles[i], (float)tileX, 2.0f, null);
            tileFaceOnBg1[i] = composite;
        }

        tileX = (bgMajiang2.getWidth() - tiles[1].getWidth()) / 2;
        // Aligns the bottom of the face with the bottom of the background.
        int tileY = bgMajiang2.getHeight() - tiles[1].getHeight();

        for (i = 1; i < tiles.length; i++) {
            composite = Bitmap.createBitmap(bgMajiang2.getWidth(), bgMajiang2.getHeight(), Bitmap.Config.ARGB_8888);
            composite.eraseColor(Color.TRANSPARENT);
            canvas = new Canvas(composite);
            canvas.drawBitmap(bgMajiang2, 0.0f, 0.0f, null);
            canvas.drawBitmap(tiles[i], (float)tileX, (float)tileY, null);
            tileFaceOnBg2[i] = composite;
        }

        // The scale is the discard background's width times 0.85 divided by bg2's width; a 40 px
        // background over a 60 px bg2 gives 40*0.85/60 ≈ 0.57, applied to every face.
        float scaleFactor = (float) (outcardsSelfBg.getWidth() * 0.85 / bgMajiang2.getWidth());
        Bitmap tempScaled = BitmapUtil.scaleBitmap(tiles[3], scaleFactor);
        int scaledTileX = (outcardsSelfBg.getWidth() - tempScaled.getWidth()) / 2;

        // The reference copy only supplies the centering offset; it is recycled unless scaleBitmap
        // returned the source tile itself, which must stay alive for the later loops.
        if (tempScaled != tiles[3]) tempScaled.recycle();

        for (i = 1; i < tiles.length; i++) {
            composite = Bitmap.createBitmap(outcardsSelfBg.getWidth(), outcardsSelfBg.getHeight(), Bitmap.Config.ARGB_8888);
            composite.eraseColor(Color.TRANSPARENT);
            canvas = new Canvas(composite);
            canvas.drawBitmap(outcardsSelfBg, 0.0f, 0.0f, null);
            Bitmap scaledTile = BitmapUtil.scaleBitmap(tiles[i], scaleFactor);
            canvas.drawBitmap(scaledTile, (float)scaledTileX, 1.0f, null);
            if (scaledTile != tiles[i]) scaledTile.recycle();
            outcardTilesBottom[i] = composite;
        }

        scaleFactor = (float) (outcardsTopBg.getWidth() * 0.85 / bgMajiang2.getWidth());
        tempScaled = BitmapUtil.scaleBitmap(tiles[3], scaleFactor);
        int topTileX = (outcardsTopBg.getWidth() - tempScaled.getWidth()) / 2;
        if (tempScaled != tiles[3]) tempScaled.recycle();

        for (i = 1; i < tiles.length; i++) {
            composite = Bitmap.createBitmap(outcardsTopBg.getWidth(), outcardsTopBg.getHeight(), Bitmap.Config.ARGB_8888);
            composite.eraseColor(Color.TRANSPARENT);
            canvas = new Canvas(composite);
            canvas.drawBitmap(outcardsTopBg, 0.0f, 0.0f, null);
            Bitmap scaledTile = BitmapUtil.scaleBitmap(tiles[i], scaleFactor);
            canvas.drawBitmap(scaledTile, (float)topTileX, 2.0f, null);
            if (scaledTile != tiles[i]) scaledTile.recycle();
            outcardTilesTop[i] = composite;
        }

        // Side faces are turned a quarter turn, so the scale compares 90% of the side background's
        // width with bg2's height, and the scaled face's height becomes its on-screen width when
        // centering.
        scaleFactor = (float) (outcardsLeftBg.getWidth() * 0.9 / bgMajiang2.getHeight());
        int leftTileX = (outcardsLeftBg.getWidth() - BitmapUtil.scaleBitmap(tiles[3], scaleFactor).getHeight()) / 2;

        for (i = 1; i < tiles.length; i++) {
            composite = Bitmap.createBitmap(outcardsLeftBg.getWidth(), outcardsLeftBg.getHeight(), Bitmap.Config.ARGB_8888);
            composite.eraseColor(Color.TRANSPARENT);
            canvas = new Canvas(composite);
            canvas.drawBitmap(outcardsLeftBg, 0.0f, 0.0f, null);
            Bitmap scaledTile = BitmapUtil.scaleBitmap(tiles[i], scaleFactor);
            Bitmap rotated = BitmapUtil.rotateBitmap(scaledTile, 90);
            canvas.drawBitmap(rotated, (float)leftTileX, 0.0f, null);
            if (scaledTile != tiles[i]) scaledTile.recycle();
            // The rotated copy has already been drawn into the composite, so it is no longer
            // needed.
            rotated.recycle();
            sideTilesRight[i] = composite;
        }

        // This gives the same offset as the previous loop, recomputed for the opposite rotation.
        leftTileX = (outcardsLeftBg.getWidth() - BitmapUtil.scaleBitmap(tiles[3], scaleFactor).getHeight()) / 2;

        for (i = 1; i < tiles.length; i++) {
            composite = Bitmap.createBitmap(outcardsLeftBg.getWidth(), outcardsLeftBg.getHeight(), Bitmap.Config.ARGB_8888);
            composite.eraseColor(Color.TRANSPARENT);
            canvas = new Canvas(composite);
            canvas.drawBitmap(outcardsLeftBg, 0.0f, 0.0f, null);
            Bitmap scaledTile = BitmapUtil.scaleBitmap(tiles[i], scaleFactor);
            Bitmap rotated = BitmapUtil.rotateBitmap(scaledTile, -90);
            canvas.drawBitmap(rotated, (float)leftTileX, 0.0f, null);
            if (scaledTile != tiles[i]) scaledTile.recycle();
            rotated.recycle();
            sideTilesLeft[i] = composite;
        }
    }
}
