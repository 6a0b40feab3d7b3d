/*
 * Third tutorial screen. onCreate draws a fixed table scene from cached bitmaps and ScreenLayout
 * coordinates, shows the first instruction overlay, and sends every touch on the root layout to
 * onTouch. onTouch hit-tests each finger lift against a hint tile, a button rectangle, the drawer
 * image and a fixed next button, and each accepted tap either posts a message to the static
 * guideHandler or opens the main activity. guideState, pendingTap and guideDone decide which taps
 * count, and lastClickTime, shared by all of them, rejects any tap within 2 seconds of the
 * previous accepted one.
 */
package com.talritia.majiang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talritia.majiang.R;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.resource.TileBitmapCache;
import com.talritia.majiang.view.GuideOverlay;

public class GuideStep3Activity extends BaseActivity implements View.OnTouchListener{

	/**
	 * Static, so every instance shares it; onCreate reloads it from ScreenLayout.getInstance
	 * before any coordinate is read.
	 */
	static ScreenLayout dataManager;
	
	/**
	 * Static handler made fresh in each onCreate; onTouch reaches it through the class and posts
	 * messages 0, 3, 5 and 7 with zero delay, so they are handled after the touch callback
	 * returns.
	 */
	public static GuideStep3Handler guideHandler = null;
	
	/**
	 * Bounds of the button tapped in guide states 2 and 5; they start at 0, and with a width and
	 * height of 0 the strict hit test in onTouch cannot match until they are assigned.
	 */
	int btnLeft; int btnTop; int btnWidth; int btnHeight;
	ImageView tipView,spareView,animView,spareView2,secondActionView;
	
	private ImageView card0View; private ImageView card1View; private ImageView card2View;
	private ImageView handTile4View; private ImageView handTile5View; private ImageView handTile6View; private ImageView handTile7View;
	ImageView cardFrameView;
	int spareX,spareY;ImageView arrowView;public ImageView bottomView,frameView,borderView;
	/**
	 * lastClickTime is the time in milliseconds of the last accepted tap, shared by every hit
	 * region, so one 2 second window covers them all.
	 */
	public RelativeLayout rootLayout; View maskView; public long lastClickTime; 

	/**
	 * Set to 1 in onCreate; onTouch acts on the button only when this is 2 or 5.
	 */
	public int guideState;
	View dimView;
	/**
	 * While true, one tap on the drawer image is accepted and this flag is cleared, so each arming
	 * allows a single table tap.
	 */
	boolean pendingTap = false;
	
	ImageView tableView; int tableX,tableY;private int tableWidth,tableHeight;Context appContext;
	private int hintLeft; private int hintTop; private int hintWidth; private int hintHeight; ImageView hintView; ImageView pointerView;
	/**
	 * Set once the hint tile tap is accepted, so that tap works only once for each activity
	 * instance.
	 */
	private boolean guideDone = false;
	
	final String logTag9 = this.getClass().getSimpleName();
	
	/**
	 * Builds an image view whose background is the guide_hand_1 frame animation; start() is posted
	 * to the view rather than called here, so it runs on a later turn of the UI thread.
	 */
	final ImageView createPointerView()
	{
		ImageView iv = new ImageView(this);
		iv.setBackgroundResource(R.anim.guide_hand_1);
		
		AnimationDrawable frameAnimation = (AnimationDrawable) iv.getBackground();
		
		iv.post(new GuideStep3AnimationStarter(this,frameAnimation));
		return iv;
	}
	
	/**
	 * Same pattern with guide_hand_3; onCreate places this view just above the hint tile as the
	 * tap prompt.
	 */
	final ImageView createTipView()
	{
		ImageView iv = new ImageView(this);
		iv.setBackgroundResource(R.anim.guide_hand_3);
		
		AnimationDrawable frameAnimation = (AnimationDrawable) iv.getBackground();  
		  
		iv.post(new GuideStep3TipAnimationStarter(this,frameAnimation));  
		return iv;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_guide_step3);
		
		this.appContext = this;
		dataManager = ScreenLayout.getInstance(appContext);
		rootLayout = (RelativeLayout)findViewById(R.id.guide_step3_rl);
		
		guideHandler = new GuideStep3Handler(this);
		
		// The background and drawer bitmaps are read from the shared TileBitmapCache, so drawer
		// must already be loaded, since its width and height are read below.
		final BitmapDrawable guideDrawable = new BitmapDrawable(this.getResources(), TileBitmapCache.getInstance().desktopGb);
		rootLayout.setBackgroundDrawable(guideDrawable);
		
		tableView = new ImageView(this);
		tableView.setImageBitmap(TileBitmapCache.getInstance().drawer);
		
		// The drawer's right edge goes at AppData's selectedIndex and it is centred within
		// pageIndex; for selectedIndex 1280, pageIndex 720 and a 200 by 120 drawer it sits at
		// (1080, 300). These four values are also the drawer's tap rectangle in onTouch.
		tableX = AppData.getInstance().selectedIndex - TileBitmapCache.getInstance().drawer.getWidth();
		tableY = (AppData.getInstance().pageIndex - TileBitmapCache.getInstance().drawer.getHeight()) / 2;
		tableWidth = TileBitmapCache.getInstance().drawer.getWidth();
		tableHeight = TileBitmapCache.getInstance().drawer.getHeight();
		setViewPosition(tableView,tableX,tableY);
		rootLayout.addView(tableView);
		
		// Faces 4 to 7 are each scaled to an avatarSize square and placed at their own box
		// coordinates, so faces needs at least eight entries.
		int imgSize = (int)dataManager.avatarSize;
		
		handTile4View = new ImageView(this);
		Bitmap tile51 = TileBitmapCache.getInstance().faces[4];
		Bitmap tMap4 =  BitmapUtil.scaleBitmap(tile51, imgSize, imgSize);
		handTile4View.setImageBitmap(tMap4);
		setViewPosition(handTile4View,(int)dataManager.box2Width,(int)dataManager.box2Height);
		rootLayout.addView(handTile4View);
		
		handTile5View = new ImageView(this);
		Bitmap tile52 = TileBitmapCache.getInstance().faces[5];
		Bitmap tMap5 = BitmapUtil.scaleBitmap(tile52, imgSize, imgSize);
		handTile5View.setImageBitmap(tMap5);
		setViewPosition(handTile5View,(int)dataManager.box1Width,(int)dataManager.box1Height);
		rootLayout.addView(handTile5View);
		
		handTile6View = new ImageView(this);
		Bitmap tile53 = TileBitmapCache.getInstance().faces[6];
		Bitmap tMap6 = BitmapUtil.scaleBitmap(tile53, imgSize, imgSize);
		handTile6View.setImageBitmap(tMap6);
		setViewPosition(handTile6View,(int)dataManager.box0Width,(int)dataManager.box0Height);
		rootLayout.addView(handTile6View);
		
		handTile7View = new ImageView(this);
		Bitmap tile54 = TileBitmapCache.getInstance().faces[7];
		Bitmap tMap7 = BitmapUtil.scaleBitmap(tile54,imgSize,imgSize);
		handTile7View.setImageBitmap(tMap7);
		setViewPosition(handTile7View,(int)dataManager.box3Width,(int)dataManager.box3Height);
		rootLayout.addView(handTile7View);
		
		card2View = new ImageView(this);
		Bitmap card2 = GameUtils.createWallBitmap(2);
		card2View.setImageBitmap(card2);
		setViewPosition(card2View,(int)dataManager.smallWidth,(int)dataManager.smallHeight);
		rootLayout.addView(card2View);
		
		card1View = new ImageView(this);
		Bitmap card1 = GameUtils.createWallBitmap(1);
		card1View.setImageBitmap(card1);
		setViewPosition(card1View,(int)dataManager.dialogWidth,(int)dataManager.dialogGap);
		rootLayout.addView(card1View);

		card0View = new ImageView(this);
		Bitmap card0 = GameUtils.createWallBitmap(0);
		card0View.setImageBitmap(card0);
		setViewPosition(card0View,(int)dataManager.bottomY,(int)dataManager.bottomHeight);
		rootLayout.addView(card0View);
		
		animView = new ImageView(this);
		// Thirteen values are drawn as one hand bitmap at (startX, panelWidth); the hint tile
		// below is laid out to the right of this row.
		int[] intArray8 = new int[]{28, 28, 28, 29, 29, 29, 30, 30, 30, 31, 31, 31, 32};
		Bitmap handBitmap = GameUtils.drawHandBitmap(intArray8, 0, null);
		animView.setImageBitmap(handBitmap);
		setViewPosition(animView,(int)dataManager.startX,(int)dataManager.panelWidth);
		rootLayout.addView(animView);
		
		hintView = new ImageView(this);
		int[] iArray = new int[]{1};
		int type = 0;
		Bitmap tileBitmap = GameUtils.drawHandBitmap(iArray, type, null);
		hintView.setImageBitmap(tileBitmap);
		// Places the single tile 10 px to the right of a 13-tile row that starts at startX; for
		// startX 100 and a tile width of 60 that gives 100 + 780 + 10 = 890. Its bitmap width and
		// height make the tap rectangle.
		hintLeft = (int)dataManager.startX + TileBitmapCache.getInstance().tileFaceOnBg2[1].getWidth() * 13 + 10;
		hintTop = (int)dataManager.panelWidth;
		hintWidth = tileBitmap.getWidth();
		hintHeight = tileBitmap.getHeight();
		setViewPosition(hintView,hintLeft,hintTop);
		rootLayout.addView(hintView);
		
		tipView = createTipView();
		// The animated prompt sits 8 px right of the hint tile and 95 px above it.
		setViewPosition(tipView,hintLeft + 8,hintTop - 95);
		rootLayout.addView(tipView);
		
		guideState = 1;
		// The overlay says the drawn tile shows at the far right and asks the player to tap a tile
		// to discard it.
		GuideOverlay.showOverlay(rootLayout, this, "抓到的牌会在 最右边展示，点击要出的牌即可出牌，来点击出牌吧", 0, 1);
		// The image views are not clickable, so their touches fall through to this layout
		// listener.
		rootLayout.setOnTouchListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallowing the back key keeps the player on the guide; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP is acted on, so a tap counts where the finger lifts, not where it landed.
		switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            
        	int toX = (int)event.getX();
            int toY = (int)event.getY();
        	
            // Bounds are strict, so a lift exactly on an edge misses.
            if(toX > hintLeft && toX < hintLeft + hintWidth && toY > hintTop && toY < hintTop + hintHeight)
            {
            	if(!guideDone)
            	{
            		long currentTimeMillis = System.currentTimeMillis();
                	
            		// a tap within 2 seconds of the last accepted one ends the touch handling
                	if (currentTimeMillis - lastClickTime < 2000)
                	{
                		Logger.error(logTag9, "连击了");
                		return false;
                	}
                	else
                	{
            			// Accepting the tap removes the prompt and posts message 0; guideDone
            			// keeps this branch from running again.
            			lastClickTime = currentTimeMillis;
            			SoundManager.getInstance().playEffect("t1_1");
                    	rootLayout.removeView(tipView);
                    	
                    	GuideStep3Activity.guideHandler.sendEmptyMessageDelayed(0, 0);
                    	
                    	EventReporter.reportEvent("guide_step_3");
                    	guideDone = true;
                	}
            	}
            }
            
            // Regions are tested in turn within one event; if two overlap, the first accepted tap
            // updates lastClickTime, so the next matching branch sees a gap under 2000 ms and
            // returns false.
            if (toX > btnLeft && toX < btnLeft + btnWidth && toY > btnTop && toY < btnTop + btnHeight)
            {
            	if(guideState == 2)
            	{
            		long currentTimeMillis = System.currentTimeMillis();
                	
                	if (currentTimeMillis - lastClickTime < 2000)
                	{
                		Logger.error(logTag9, "连击了");
                		return false;
                	}
                	else
                	{
                    	lastClickTime = currentTimeMillis;
                    	GuideStep3Activity.guideHandler.sendEmptyMessageDelayed(3, 0);
                    	SoundManager.getInstance().playEffect("t1_gang");
                    	EventReporter.reportEvent("guide_step_4");
                	}
            	}
                
            	if(guideState == 5)
            	{
            		long currentTimeMillis = System.currentTimeMillis();
                	
                	if (currentTimeMillis - lastClickTime < 2000)
                	{
                		Logger.error(logTag9, "连击了");
                		return false;
                	}
                	else
                	{
                    	lastClickTime = currentTimeMillis;
                    	
                    	SoundManager.getInstance().playEffect("t1_hu");
                    	GuideStep3Activity.guideHandler.sendEmptyMessageDelayed(7, 0);
                	}
            	}
            }
            
            if(toX > tableX && toX < tableX + tableWidth && toY > tableY && toY < tableY + tableHeight)
            {
            	// The drawer tap counts only after pendingTap has been set true; accepting it
            	// posts message 5 and clears the flag, so another tap needs it set again.
            	if(pendingTap)
            	{
            		long currentTimeMillis = System.currentTimeMillis();
                	
                	if (currentTimeMillis - lastClickTime < 2000)
                	{
                		Logger.error(logTag9, "连击了");
                		return false;
                	}
                	else
                	{
                    	lastClickTime = currentTimeMillis;
                    	GuideStep3Activity.guideHandler.sendEmptyMessageDelayed(5, 0);
                    	EventReporter.reportEvent("guide_step_5");
                    			
                    	pendingTap = false;
                	}
            	}
            }
            
            // The next button is a fixed 279 by 86 rectangle at x 170 whose top is 100 px above
            // pageIndex; for pageIndex 720 it spans y 620 to 706. It is tested whatever the
            // guideState, so it leaves the guide at any step.
            int nextX = 170;
            int nextY = AppData.getInstance().pageIndex - 100;
            int nextWidth = 279;
            int nextHeight = 86;
            if(toX > nextX && toX < nextX + nextWidth && toY > nextY && toY < nextY + nextHeight)
            {
            	long currentTimeMillis = System.currentTimeMillis();
            	
            	if (currentTimeMillis - lastClickTime < 2000)
            	{
            		Logger.error(logTag9, "连击了");
            		return false;
            	}
            	else
            	{
            		lastClickTime = currentTimeMillis;
            		openMainActivity();
            		EventReporter.reportEvent("guide_step_8");
            	}
            }
            
            break;
        }
		
		// Returning true for ACTION_DOWN is what makes Android deliver the later ACTION_UP to this
		// listener.
		return true;
	}
	
	/**
	 * Starts the main activity with fromGuide set to true, then asks MainActivity's static
	 * instance to handle message 100 after 200 ms. startActivity runs first, so an exception in
	 * the handler step, which the empty catch swallows, does not stop the launch.
	 */
	final void openMainActivity() {
		try
		{
			Intent intentTo=new Intent(GuideStep3Activity.this,MainActivity.class);  
			intentTo.putExtra("fromGuide", true);
			startActivity(intentTo);
			MainActivity.instance.handler.sendEmptyMessageDelayed(100, 200);
		}
		catch(Exception e)
		{
			
		}
	}
	
	
	/**
	 * Places a wrap-content view at an absolute offset from the parent's top-left corner using
	 * margins; for left 890 and top 300 its corner lands at (890, 300). It replaces any layout
	 * params the view already had.
	 */
	public static void setViewPosition(View view, int left, int top) {  
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(  
	            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
	    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);  
	    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);  
	    params.leftMargin = left;  
	    params.topMargin = top;  
	    view.setLayoutParams(params);  
	} 
	
	// replaces the current guide overlay with one showing the given text
	final void showGuideText(String text, int index)
	{
		GuideOverlay.removeOverlay(rootLayout);
		GuideOverlay.showOverlay(rootLayout, this, text, index, 1);
	}
	
}
