/*
 * Shows the first guide step over the main screen. A highlight image is sized and placed over the
 * view currently selected in MainActivity's gallery, an animated hand points at it, and
 * GuideOverlay shows the help text. Tapping the highlight hands control to GuideStep1NextListener,
 * the back key is swallowed, and a guide_step_0 event is reported on creation.
 */
package com.talritia.majiang.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talritia.majiang.R;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.view.GuideOverlay;

public class GuideStep1Activity extends BaseActivity {
	private final String logTag7=getClass().getSimpleName();// 日志标签
	Context context;
	private RelativeLayout rootLayout;//根布局
	private ImageView guideHand;//指导手势
	private ImageView highlightImage;//高亮
	private int viewX;
	private int viewY;
	private int viewWidth;
	private int viewHeight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_step1);
		context = this;
		rootLayout = (RelativeLayout)this.findViewById(R.id.guide_step1_rl);
	
		this.highlightImage = new ImageView(this);
		this.highlightImage.setBackgroundResource(R.drawable.guide_ground);
		int[] location = new int[2];
		// Needs MainActivity.instance with a selected gallery view; that view's screen position
		// and size decide where the highlight and the hand are placed.
		View selectedQuickStartView = MainActivity.instance.gallery.getSelectedView();
		selectedQuickStartView.getLocationOnScreen(location);
		this.viewWidth = selectedQuickStartView.getWidth();
		this.viewHeight = selectedQuickStartView.getHeight();
		this.viewX =  location[0];
		this.viewY = location[1];
		Logger.error(logTag7, "x = " + viewX+", y = " + viewY);
		setLayoutPosition(this.highlightImage,  viewX, viewY, viewWidth, viewHeight);
		this.rootLayout.addView(this.highlightImage);
		// 设置响应
		this.highlightImage.setOnClickListener(new GuideStep1NextListener(this));

		Logger.error(logTag7, "GuideStep1");
		this.guideHand = new ImageView(this);
		this.guideHand.setBackgroundResource(R.anim.guide_hand_2);
		AnimationDrawable ad = (AnimationDrawable) this.guideHand.getBackground();
		// The animation start is posted to the hand's queue instead of being called here, so it
		// runs once the view is attached.
		this.guideHand.post(new GuideStep1AnimationStarter(this, ad));
		// A zero size makes setLayoutPosition wrap the content; the hand sits 30 px right of the
		// item's left edge and 40 px above its bottom edge.
		setLayoutPosition(this.guideHand, viewX+30,
				viewY + viewHeight - 40, 0, 0);
		this.rootLayout.addView(this.guideHand);
		// 设置提示内容
		String helpMessage = "欢迎来到" +  getString(R.string.app_name) +"的世界，点击进入初级场，让我们进行愉快的麻将之旅吧。";
		// 新手指引覆盖层
		GuideOverlay.showOverlay(rootLayout, this, helpMessage, 0, 0);
		EventReporter.reportEvent("guide_step_0");
	}
	
	// 屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back returns true and is consumed; every other key goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result= true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private static void setLayoutPosition(View view, int x, int y, int width, int height) {
		RelativeLayout.LayoutParams lp = null;
		// Width and height are used only when both are positive, otherwise the view wraps its
		// content; the margins count from the parent's top-left corner.
		if (width > 0 && height > 0) {
			lp = new RelativeLayout.LayoutParams(width, height);
		} else {
			lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
	}

}
