/*
 * Static helpers that turn drawables and assets into bitmaps for the game screens. Loading goes
 * through loadBitmap for resources or loadAsset for assets. Scaling, rotating, copying and
 * rounding each build a new bitmap from the given one and do not recycle the source. loadAvatar
 * reads the seats in AppData to pick a face drawable, and createNumberBitmap joins digit drawables
 * into one strip. Nothing is cached, so every call decodes again.
 */
package com.talritia.ggg.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.UserInfo2;

/**
 * Static bitmap helpers: loading from resources and assets, scaling, rotating, copying, rounding
 * and digit images.
 */
public final class BitmapUtil {

	/** Number of face drawables (face0..face8) that avatars are chosen from. */
	private static final int FACE_COUNT = 9;

	private BitmapUtil() {
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		// Returns null when the resource cannot be decoded; createNumberBitmap checks for that.
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/** Decodes assets/path; null when the asset is missing. */
	public static Bitmap loadAsset(Context context, String path) {
		// try-with-resources closes the stream on both the success and the failure path.
		try (InputStream in = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// A missing or unreadable asset is logged and reported as null rather than thrown, and
			// loadScaled passes that null on.
			e.printStackTrace();
			return null;
		}
	}

	/** Decodes assets/path and scales its width by scaleX and its height by scaleY. */
	public static Bitmap loadScaled(Context context, String path, float scaleX, float scaleY) {
		Bitmap bitmap = loadAsset(context, path);
		if (bitmap == null) {
			return null;
		}
		// Math.max(1, ...) keeps each side at least one pixel, because createScaledBitmap rejects
		// a size of 0. Example: a 100x40 asset with scaleX 0.5 and scaleY 0.01 gives 50 and 0.4,
		// which rounds to 0 and is raised to 1, so the result is 50x1.
		return scaleBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scaleX)),
				Math.max(1, Math.round(bitmap.getHeight() * scaleY)));
	}

	/**
	 * The avatar of a seated user: the face drawable of its face index (UserInfo2.getImage). A user
	 * not seated gets the face of its id modulo the face count.
	 */
	public static Bitmap loadAvatar(Context context, int userId) {
		// Fallback face from the id. abs is applied after the modulo so negative ids still land in
		// 0..8: -11 % 9 is -2, which gives face2.
		int face = Math.abs(userId % FACE_COUNT);
		Vector<UserInfo2> seats = AppData.getInstance().seats;
		if (seats != null) {
			for (UserInfo2 seat : seats) {
				// The first seat whose titleIcon equals userId and whose face index lies in 0..8
				// wins. An out-of-range index keeps the fallback.
				if (seat != null && seat.titleIcon == userId && seat.getImage() >= 0
						&& seat.getImage() < FACE_COUNT) {
					face = seat.getImage();
					break;
				}
			}
		}
		// The drawable is looked up by name, face0 to face8. A name with no drawable gives id 0.
		return loadBitmap(context, context.getResources().getIdentifier("face" + face, "drawable",
				context.getPackageName()));
	}

	/** An immutable bitmap that already has the size is returned itself. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// filter true smooths the scaled pixels. The source bitmap is left for the caller to keep
		// or recycle.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
		// Uses the same one-pixel floor as loadScaled; for example, 30x30 with factor 0.5 becomes
		// 15x15.
		return scaleBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
				Math.max(1, Math.round(bitmap.getHeight() * factor)));
	}

	/** Rotates clockwise by degrees. */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		// For 90 or 270 degrees the result's width and height swap. Other angles enlarge the
		// bounds to fit the rotated corners.
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** A new mutable copy; the caller may recycle it without touching the original. */
	public static Bitmap copyBitmap(Bitmap bitmap) {
		// Always ARGB_8888, whatever the source's config.
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/** A new bitmap holding the largest centred circle of the given one. */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The circle's diameter is the shorter side. Example: 120x80 gives an 80x80 result cut
		// from x 20..100 and y 0..80.
		int size = Math.min(width, height);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The opaque oval is drawn first. SRC_IN then keeps the bitmap's pixels only where the
		// oval is, so the corners stay transparent.
		canvas.drawOval(new RectF(0, 0, size, size), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return output;
	}

	/** The avatar as the tables show it: a new round bitmap. */
	public static Bitmap processAvatar(Bitmap bitmap) {
		return toRoundBitmap(bitmap);
	}

	/**
	 * The decimal digits of number side by side, each the drawable prefix+digit (e.g. w0..w9,
	 * c0..c9) scaled to digitWidth x digitHeight.
	 */
	public static Bitmap createNumberBitmap(Context context, int number, int digitWidth,
			int digitHeight, String prefix) {
		// A negative number keeps its minus sign in the string. That character still gets a slot
		// in the width but is skipped below, so -45 gives three slots with the first one empty.
		String digits = String.valueOf(number);
		Bitmap output = Bitmap.createBitmap(digitWidth * digits.length(), digitHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		for (int i = 0; i < digits.length(); i++) {
			char c = digits.charAt(i);
			if (c < '0' || c > '9') {
				continue;
			}
			// The drawable name is prefix followed by the digit character; prefix "w" and digit 7
			// look up w7.
			int id = context.getResources().getIdentifier(prefix + c, "drawable",
					context.getPackageName());
			Bitmap digit = loadBitmap(context, id);
			if (digit == null) {
				continue;
			}
			canvas.drawBitmap(digit, null, new Rect(i * digitWidth, 0, (i + 1) * digitWidth,
					digitHeight), null);
			// Each decoded digit is recycled as soon as it is drawn, because only the composed
			// output is returned.
			digit.recycle();
		}
		return output;
	}
}
