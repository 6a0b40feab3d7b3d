/*
 * Shows the second guide step as a mock table. The desktop background comes from TileBitmapCache,
 * and the bottom seat gets the user's name, face and level badge. The other three seats get fixed
 * names, badges 5, 8 and 10, the user's own face, and a visible not-ready mark. The ready button
 * leads on through GuideStep2NextListener, and once the window has focus an animated hand is
 * placed beside that button. The back key is swallowed and a guide_step_1 event is reported on
 * creation.
 */
package com.talritia.majiang.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritia.majiang.R;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.resource.TileBitmapCache;
import com.talritia.majiang.view.GuideOverlay;

public class GuideStep2Activity extends BaseActivity {
	private final String logTag8=getClass().getSimpleName();// 日志标签
	Context context;
	private RelativeLayout rootLayout;//根布局
	private Button readyButton;
	private ImageView guideHand;
	int buttonX;
	int buttonY;
	int buttonWidth;
	int buttonHeight;
	private TextView nameSelf;
	private TextView deviceText;
	private TextView modelText;
	private TextView brandText;
	private ImageView tileImage1;
	private ImageView tileImage2;
	private ImageView tileImage3;
	private ImageView tileImage4;
	private ImageView markImage1;
	private ImageView markImage2;
	private ImageView markImage3;
	private ImageView avatarSelf;
	private ImageView avatarOpp1;
	private ImageView avatarOpp2;
	private ImageView avatarOpp3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_desktop);
		context = this;
				
		rootLayout = (RelativeLayout)this.findViewById(R.id.desktop);
		// The table background is wrapped in a BitmapDrawable built with this activity's
		// resources, so it is scaled for the screen density.
		BitmapDrawable d = new BitmapDrawable(this.getResources(), TileBitmapCache.getInstance().desktopGb);
		rootLayout.setBackgroundDrawable(d);
		this.readyButton = (Button) findViewById(R.id.desktop_start);
	    this.readyButton.setOnClickListener(new GuideStep2NextListener(this));
	    
	    // 玩家名字
	 	this.nameSelf = (TextView) this.findViewById(R.id.bottom_nickname);
	 	this.deviceText = (TextView) this.findViewById(R.id.left_nickname);
	 	this.modelText = (TextView) this.findViewById(R.id.right_nickname);
	 	this.brandText = (TextView) this.findViewById(R.id.top_nickname);
	 	this.tileImage2 = (ImageView) this.findViewById(R.id.left_imageview);
	 	this.tileImage3 = (ImageView) this.findViewById(R.id.top_imageview);
	 	this.tileImage4 = (ImageView) this.findViewById(R.id.right_imageview);
	 	this.tileImage1 = (ImageView) this.findViewById(R.id.bottom_imageview);
	 	//显示头像
	 	this.avatarSelf=(ImageView) this.findViewById(R.id.bottom_level);
	 	this.avatarOpp1=(ImageView)this.findViewById(R.id.left_level);
	 	this.avatarOpp3=(ImageView)this.findViewById(R.id.right_level);
	 	this.avatarOpp2 = (ImageView)this.findViewById(R.id.top_level);
	 	// The user's exp level indexes levelBadges directly, so it must fall within the array; the
	 	// three other seats get fixed badge indexes.
	 	avatarSelf.setImageBitmap(TileBitmapCache.getInstance().levelBadges[AppData.getInstance().userInfo.getExpLevel()]);
	 	this.avatarOpp1.setImageBitmap(TileBitmapCache.getInstance().levelBadges[5]);
	 	this.avatarOpp3.setImageBitmap(TileBitmapCache.getInstance().levelBadges[8]);
	 	this.avatarOpp2.setImageBitmap(TileBitmapCache.getInstance().levelBadges[10]);
		// 未准备的标志
	 	this.markImage1 = (ImageView) this.findViewById(R.id.ready_left);
	 	this.markImage3 = (ImageView) this.findViewById(R.id.ready_right);
	 	this.markImage2 = (ImageView) this.findViewById(R.id.ready_top);
	 	// Only the three other seats show the not-ready mark; nothing is set for the bottom seat
	 	// here.
	 	this.markImage1.setVisibility(View.VISIBLE);
	 	this.markImage3.setVisibility(View.VISIBLE);
	 	this.markImage2.setVisibility(View.VISIBLE);
	 	//玩家手机信息
	 	nameSelf.setText(AppData.getInstance().userInfo.getName());
	 	deviceText.setText("i50");
	 	modelText.setText("GN380");
	 	brandText.setText("HTC ");	
	 	// All four seats reuse the user's own face image index.
	 	this.tileImage2.setImageBitmap(TileBitmapCache.getInstance().faceSmall[AppData.getInstance().userInfo.getImage()]);
	 	this.tileImage3.setImageBitmap(TileBitmapCache.getInstance().faceSmall[AppData.getInstance().userInfo.getImage()]);
	 	this.tileImage4.setImageBitmap(TileBitmapCache.getInstance().faceSmall[AppData.getInstance().userInfo.getImage()]);
	 	this.tileImage1.setImageBitmap(TileBitmapCache.getInstance().faceSmall[AppData.getInstance().userInfo.getImage()]);


		// 设置提示内容
		String helpMessage = "点击准备按钮就可以等待游戏开始了。看，其他玩家已经等待很久了，点击准备吧";
		// 新手指引覆盖层
		GuideOverlay.showOverlay(rootLayout, this, helpMessage, 0, 0);
		EventReporter.reportEvent("guide_step_1");
		Logger.error(logTag8, "GuideStep2");
	}

	// 屏蔽返回键和主页键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed, Home returns false without calling super, and other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result= true;
		} else if(keyCode == KeyEvent.KEYCODE_HOME){
			result =false;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The button's coordinates are read here and not in onCreate because the button has been
		// laid out by the time the window has focus. This runs on every gain of focus, and each
		// run adds a new hand view.
		if (hasFocus) {
			// 获取开始按钮的坐标以显示提示动画
			int[] location = new int[2];
			this.readyButton.getLocationOnScreen(location);
			buttonX = location[0];
			buttonY = location[1];
			buttonWidth = this.readyButton.getWidth();
			buttonHeight = this.readyButton.getHeight();
			
			this.guideHand = new ImageView(this);
			this.guideHand.setBackgroundResource(R.anim.guide_hand_1);
			AnimationDrawable ad = (AnimationDrawable) guideHand.getBackground();
			// 开始动画
			this.guideHand.post(new GuideStep2AnimationStarter(this, ad));
			// 设置位置
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// The hand's left edge is 140 px left of the button's left edge, level with its top;
			// the screen coordinates read above are used directly as margins inside rootLayout.
			lp.leftMargin = buttonX - 140;
			lp.topMargin = buttonY;
			this.guideHand.setLayoutParams(lp);
			this.rootLayout.addView(guideHand);
		}
	}

}
