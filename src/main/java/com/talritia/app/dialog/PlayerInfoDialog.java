/*
 * Shows a full-screen, translucent profile card for the seat at position in AppData.seats. Every
 * label is filled once in the constructor from that seat's getters, so later changes to the seat
 * are not reflected. The card closes on the close button or on a touch outside its content.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.majiang.resource.TileBitmapCache;

public final class PlayerInfoDialog extends Dialog {
	private final AppData gameData;

	/**
	 * position must be a valid index into gameData.seats. The list is indexed again for every
	 * label.
	 */
	public PlayerInfoDialog(Context context, int position) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setContentView(R.layout.playerinfodialog);

		gameData = AppData.getInstance();

		// A touch outside the content cancels the dialog, in addition to the close button.
		setCanceledOnTouchOutside(true);

		ImageView heroImage = (ImageView) findViewById(R.id.info_photo);
		ImageView closeButton = (ImageView) findViewById(R.id.playerinfodialog_close);
		TextView nicknameText = (TextView) findViewById(R.id.info_nickname);
		TextView idText = (TextView) findViewById(R.id.info_shortnb);
		TextView coinsText = (TextView) findViewById(R.id.info_coin);
		TextView escapeText = (TextView) findViewById(R.id.info_run);
		TextView levelText = (TextView) findViewById(R.id.info_lv);
		TextView ingotsText = (TextView) findViewById(R.id.info_gold);
		TextView recordText = (TextView) findViewById(R.id.info_winned);
		TextView moodText = (TextView) findViewById(R.id.indo_mood);

		// getImage() indexes the faces array, so it must stay within that array's bounds.
		heroImage.setImageBitmap(TileBitmapCache.getInstance().faces[gameData.seats.get(position)
				.getImage()]);

		nicknameText.setText("昵称:" + gameData.seats.get(position)
				.getName());

		// A short number of 0 shows 靓号:无. Any other value, e.g. 8888, shows as 靓号:8888.
		if (gameData.seats.get(position).getShortNo() == 0) {
			idText.setText("靓号:无");
		} else {
			idText.setText("靓号:"
					+ gameData.seats.get(position).getShortNo());
		}

		// Labels are filled from getters whose names differ from the labels. For example, the coin
		// label comes from getCoin().
		coinsText.setText("金币:"
				+ gameData.seats.get(position).getCoin());
		ingotsText.setText("元宝:"
				+ gameData.seats.get(position).getGold());
		levelText.setText("等级:"
				+ gameData.seats.get(position).getExpLevel());
		escapeText.setText("逃跑:"
				+ gameData.seats.get(position).getQuitCount());

		// The record is getPlayCount() games then getWinCount() wins. For example, 12 and 5 give
		// "战绩:12战5胜".
		recordText.setText("战绩:"
				+ gameData.seats.get(position).getPlayCount()
				+ "战"
				+ gameData.seats.get(position).getWinCount()
				+ "胜");

		// An empty signature leaves moodText with the layout's own text. A null signature would
		// throw on length().
		if (gameData.seats.get(position).getSignature().length() > 0) {
			moodText.setText("心情:"
					+ gameData.seats.get(position).getSignature());
		}

		closeButton.setOnClickListener(new DismissClickListener(this));
	}
}
