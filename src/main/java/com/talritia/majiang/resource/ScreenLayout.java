/*
 * Computes, once per process, the pixel sizes and drawing positions for a four-seat tile table. It
 * derives them from the AppData scale factors and from the dimensions of bitmaps held by
 * TileBitmapCache. All of the work happens in the private constructor, which getInstance runs on
 * its first call; later calls return the same object and ignore their Context argument. Results
 * are exposed as public mutable float fields for drawing code to read. AppData and TileBitmapCache
 * must already hold their scales and bitmaps before that first call, because the constructor reads
 * them immediately.
 */
package com.talritia.majiang.resource;

import android.content.Context;
import android.graphics.Bitmap;

import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.GameUtils;

public final class ScreenLayout {
	/**
	 * 单例实例
	 */
	private static ScreenLayout instance;

	/**
	 * This is the Context from the first getInstance call only. The constructor uses it to convert
	 * sp to pixels.
	 */
	public Context context;

	/**
	 * 配置类实例
	 */
	private final AppData config;

	/**
	 * 资源类实例
	 */
	private final TileBitmapCache assets;

	/**
	 * 四个方位的缩放坐标，0-3方位，0-x,1-y
	 */
	public float[][] tileSizes;

	/**
	 * 四个方位的基准位置，0-3方位，0-x,1-y
	 */
	public float[][] boxSizes;

	/**
	 * 庄标记绘制位置，0-3方位，0-x,1-y
	 */
	public float[][] labelPositions;

	/**
	 * 皇冠图标绘制位置，0-3方位，0-x,1-y
	 */
	public float[][] arrowPositions;

	public float box0Width;
	public float box0Height;

	public float box1Width;
	public float box1Height;

	public float box2Width;
	public float box2Height;

	public float box3Width;
	public float box3Height;

	/**
	 * 按纵向比例缩放的偏移
	 */
	public float m1x;

	/**
	 * 一行14张牌的总宽度
	 */
	public float rowWidth;

	/**
	 * 一行居中后的起始x坐标
	 */
	public float startX;

	public float panelWidth;

	public float buttonWidth;

	public float bannerWidth;

	public float stripWidth;
	public float stripHeight;
	public float stripTextY;
	public float gapWidth;
	public float iconSize;

	public float avatarSize;

	public float markSize;

	public float indicatorWidth;
	public float indicatorSpacing;
	public float countHeight;
	public float countTop;
	public float indicatorGap;
	public float frameHeight;
	public float frameWidth;
	public float frameTop;

	public float smallWidth;
	public float smallHeight;
	public float mediumWidth;
	public float mediumHeight;
	
	public float textPaint;

	private ScreenLayout(Context context) {
		this.context = context;
		config = AppData.getInstance();
		assets = TileBitmapCache.getInstance();

		// Each array is indexed as [seat 0-3][0 = x, 1 = y]. The literal sizes below are
		// multiplied by screenScale so they follow the device scale.
		tileSizes = new float[4][2];
		boxSizes = new float[4][2];
		labelPositions = new float[4][2];

		tileSizes[3][0] = 145 * config.screenScale; // x
		tileSizes[3][1] = 300 * config.screenScale; // y

		tileSizes[0][0] = 700 * config.screenScale;
		tileSizes[0][1] = 115 * config.screenScale;

		tileSizes[1][0] = 180 * config.screenScale;
		tileSizes[1][1] = 55 * config.screenScale;

		tileSizes[2][0] = 35 * config.screenScale;
		tileSizes[2][1] = 105 * config.screenScale;

		boxSizes[0][0] = 875 * config.screenScale;
		boxSizes[0][1] = 180 * config.screenScale;

		boxSizes[1][0] = 140 * config.screenScale;
		boxSizes[1][1] = 30 * config.screenScale;

		boxSizes[2][0] = 40 * config.screenScale;
		boxSizes[2][1] = 180 * config.screenScale;

		boxSizes[3][0] = 30 * config.screenScale;
		boxSizes[3][1] = 380 * config.screenScale;

		// These flat fields are copies of the primitive values. Writing to boxSizes later does not
		// change them.
		box0Width = boxSizes[0][0];
		box0Height = boxSizes[0][1];

		box1Width = boxSizes[1][0];
		box1Height = boxSizes[1][1];

		box2Width = boxSizes[2][0];
		box2Height = boxSizes[2][1];

		box3Width = boxSizes[3][0];
		box3Height = boxSizes[3][1];

		// This one is multiplied by scaleY, not screenScale.
		m1x = 435 * config.scaleY;

		// The width is fourteen tile widths plus 20 * screenScale plus 10, truncated to an int.
		// For example, a tile width of 60 at scale 1 gives 840 + 20 + 10 = 870.
		rowWidth = (int) (assets.tileFaceOnBg2[3].getWidth() * 14
				+ 20 * config.screenScale + 10);

		// With selectedIndex 1280, rowWidth 870 and scaleX 1, this gives (8 + 205) * 1 = 213. Note
		// that rowWidth itself is not multiplied by scaleX until this step.
		startX = (8 + (config.selectedIndex - rowWidth) / 2f)
				* config.scaleX;

		panelWidth = 420 * config.scaleY;
		
		buttonWidth = 250 * config.screenScale;

		bannerWidth = 320 * config.screenScale;

		stripWidth = 175 * config.screenScale;
		stripHeight = 55 * config.screenScale;
		// This is the offset that centres photo1 vertically in a strip. It goes negative when the
		// image is taller than stripHeight.
		stripTextY = (stripHeight - assets.photo1.getHeight()) / 2f;

		gapWidth = 80 * config.screenScale;
		iconSize = 32 * config.screenScale;

		avatarSize = 45 * config.screenScale;
		markSize = 45 * config.screenScale;

		// These values use integer arithmetic where no cast is present. For example, getHeight() /
		// 3 * 2 divides first, so a height of 40 gives 13 * 2 = 26, not 26.67.
		indicatorWidth = (float) (assets.sideTilesLeft[3].getWidth() * 1.3);
		indicatorSpacing = assets.sideTilesLeft[3].getWidth() * 14;
		// Integer math again: a height of 95 gives 285 / 10 = 28.
		countHeight = assets.handLeft.getHeight() * 3 / 10;
		countTop = assets.sideTilesLeft[3].getHeight() / 3 * 2;
		indicatorGap = assets.sideTilesLeft[3].getWidth() * 2;
		frameHeight = assets.sideTilesLeft[3].getHeight() * 13;
		frameWidth = assets.sideTilesLeft[3].getWidth();
		frameTop = assets.sideTilesLeft[3].getHeight() / 5 * 4;

		smallWidth = 95 * config.screenScale;
		smallHeight = 60 * config.screenScale;

		mediumWidth = 150 * config.screenScale;
		mediumHeight = 95 * config.screenScale;

		// This mirrors the left-side block using the right-side bitmaps. numberTotalHeight stacks
		// twelve 4/5-height steps plus one full tile height.
		numberWidth = (float) (assets.sideTilesRight[3].getWidth() * 1.3);
		numberSpacing = assets.sideTilesRight[3].getHeight() * 14;
		numberY = assets.handRight.getHeight() * 1 / 3;
		numberHeight = assets.sideTilesRight[3].getHeight() / 5 * 4;
		numberGap = assets.sideTilesRight[3].getWidth() * 2;
		numberTotalHeight = numberHeight * 12 + assets.sideTilesRight[3].getHeight();
		numberOffsetX = numberWidth - assets.handRight.getWidth();
		numberBase = assets.sideTilesRight[3].getWidth();
		numberTop = assets.sideTilesRight[3].getHeight() / 5 * 4;

		// These are fixed design sizes, scaled like the literals above.
		bottomY = 810 * config.screenScale;
		bottomHeight = 70 * config.screenScale;
		bottomSpan = 745 * config.screenScale;
		bottomGap = 85 * config.screenScale;

		menuWidth = 240 * config.screenScale;
		menuHeight = 175 * config.screenScale;

		pointerWidth = assets.handTop.getWidth() * 14;
		// This is 1.3 times the height of outcardTilesTop[3], in floating point because of the 0.3
		// factor.
		pointerHeight = (float) (assets.outcardTilesTop[3].getHeight() + assets.outcardTilesTop[3]
				.getHeight() * 0.3);
		// This is one tile width less 2 pixels.
		pointerOffset = assets.outcardTilesTop[1].getWidth() - 2;
		pointerStep = assets.outcardTilesTop[1].getHeight();

		discardWidth = assets.outcardTilesBottom[1].getWidth() * 15;
		discardHeight = assets.outcardTilesBottom[1].getHeight() * 2;

		discardOffset = assets.outcardTilesBottom[1].getWidth() - 2;
		discardStep = assets.outcardTilesBottom[1].getHeight();

		dialogWidth = 255 * config.screenScale;
		dialogGap = 25 * config.screenScale;
		dialogHeight = 250 * config.screenScale;
		dialogMargin = 85 * config.screenScale;

		// This temporary avatar-sized copy of faces[1] is used only for its width in the label
		// positions. It is recycled at the end of the constructor.
		Bitmap bp  = BitmapUtil.scaleBitmap(assets.faces[1], (int)avatarSize, (int)avatarSize);
		
		// Despite its name, textPaint holds the pixel size of 12sp text, not a paint object.
		textPaint = GameUtils.spToPx(context , 12.0F);
		
		// For seats 0, 2 and 3, zhuang is placed at the box width plus half the width difference
		// to the avatar, and 24 * screenScale plus its own height above the box height. For
		// example, at scale 1 with an avatar of 45 and a zhuang width of 25, x = 875 + 10 = 885.
		labelPositions[0][0] = box0Width
				+ (bp.getWidth() - assets.zhuang.getWidth()) / 2;
		labelPositions[0][1] = box0Height - 24 * config.screenScale
				- assets.zhuang.getHeight();

		// Seat 1 uses a different rule: it sits 110 * screenScale plus its own width to the left
		// of box1Width, at y = box1Height.
		labelPositions[1][0] = box1Width - 110 * config.screenScale
				- assets.zhuang.getWidth();
		labelPositions[1][1] = box1Height;

		labelPositions[2][0] = box2Width
				+ (bp.getWidth() - assets.zhuang.getWidth()) / 2;
		labelPositions[2][1] = box2Height - 24 * config.screenScale
				- assets.zhuang.getHeight();

		labelPositions[3][0] = box3Width
				+ (bp.getWidth() - assets.zhuang.getWidth()) / 2;
		labelPositions[3][1] = box3Height - 24 * config.screenScale
				- assets.zhuang.getHeight();

		arrowPositions = new float[4][2];
		// The crown sits just left of the label for seats 0 and 1, and just right of it for seats
		// 2 and 3. In both cases the gap is 2 pixels and the y value matches the label.
		arrowPositions[0][0] = labelPositions[0][0] - assets.crown.getWidth()
				- 2;
		arrowPositions[0][1] = labelPositions[0][1];

		arrowPositions[1][0] = labelPositions[1][0] - assets.crown.getWidth()
				- 2;
		arrowPositions[1][1] = labelPositions[1][1];

		arrowPositions[2][0] = labelPositions[2][0] + assets.crown.getWidth()
				+ 2;
		arrowPositions[2][1] = labelPositions[2][1];

		arrowPositions[3][0] = labelPositions[3][0] + assets.crown.getWidth()
				+ 2;
		arrowPositions[3][1] = labelPositions[3][1];
		
		// 缩放出的是新图时回收这张临时图
		if(!bp.isRecycled() && bp != assets.faces[1]){
			// The identity check keeps the cached faces[1] from being recycled, because a recycled
			// bitmap can no longer be drawn.
			bp.recycle();
		}

		// This centres the clock horizontally. For example, a selectedIndex of 1280 and a clock
		// width of 200 give 540.
		centerX = (config.selectedIndex - assets.clock.getWidth()) / 2;
		// The product is truncated to an int before it is stored as a float.
		maxLength = (int) (200f * config.screenScale);
	}

	/**
	 * 时钟图片水平居中的x坐标
	 */
	public float centerX;

	public float maxLength;

	public float bottomY;
	public float bottomHeight;
	public float bottomSpan;
	public float bottomGap;

	public float menuWidth;
	public float menuHeight;

	public float numberWidth;
	public float numberSpacing;
	public float numberY;
	public float numberHeight;
	public float numberGap;

	public float numberTotalHeight;
	public float numberOffsetX;
	public float numberBase;

	public float numberTop;

	public float pointerWidth;
	public float pointerHeight;
	public float pointerOffset;
	public float pointerStep;

	public float discardWidth;
	public float discardHeight;

	public float discardOffset;
	public float discardStep;

	public float dialogWidth;
	public float dialogGap;
	public float dialogHeight;
	public float dialogMargin;

	/**
	 * 获取单例
	 */
	public static ScreenLayout getInstance(Context context) {
		// The instance is created on the first call only. Every later call returns that same
		// object with its sizes unchanged.
		if (instance == null) {
			instance = new ScreenLayout(context);
		}
		return instance;
	}
}
