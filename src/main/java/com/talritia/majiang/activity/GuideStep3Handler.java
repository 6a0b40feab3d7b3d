/*
 * Runs the scripted third step of the new-player guide as numbered messages on the main thread.
 * Cases 0 to 2 place a discard, a side tile and two action buttons. Case 3 plays the kong
 * animation and redraws our hand, 4 points at the table and 5 opens the bag panel. Case 8 fills
 * the prop grid, 6 shows the triple-coin card and the buttons again, 7 shows the result and 10
 * opens the main page. Cases 0, 1 and 3 chain the next message after a delay, and listeners post 6
 * and 8.
 */
package com.talritia.majiang.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talritia.majiang.R;
import com.talritia.ggg.adapter.PropGridAdapter;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Prop;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.app.dialog.ToastHelper;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.resource.TileBitmapCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GuideStep3Handler extends Handler {
	
    /**
     * Held weakly, so delayed guide messages do not hold the activity after it closes.
     */
    WeakReference activityRef;
	
	GuideStep3Handler(GuideStep3Activity activity) {
		this.activityRef = new WeakReference(activity);
	}
	
	public final void handleMessage(Message msg) {
        // This local activityRef is the activity itself, not the reference field of the same name.
        GuideStep3Activity activityRef = (GuideStep3Activity)this.activityRef.get();
        // 页面已被回收时忽略延时消息
        if (activityRef == null) {
        	return;
        }

        switch(msg.what) {
        
        case 0: {
        	// guideState 2 marks the kong stage. This step adds one discard tile, removes hintView
        	// and chains message 1 half a second later.
        	activityRef.guideState = 2;
        	ImageView outcardBottom = new ImageView(activityRef.appContext);
        	outcardBottom.setImageBitmap(TileBitmapCache.getInstance().outcardTilesBottom[1]);
        	// The y value is shifted down by one tile height, so the tile sits in the lower row
        	// of our discards.
        	GuideStep3Activity.setViewPosition(outcardBottom, (int)GuideStep3Activity.dataManager.buttonWidth, (int)GuideStep3Activity.dataManager.bannerWidth + TileBitmapCache.getInstance().outcardTilesBottom[1].getHeight());
        	activityRef.rootLayout.addView(outcardBottom);
        	activityRef.rootLayout.removeView(activityRef.hintView);
        	activityRef.showGuideText("对面出了一张牌正好我们可以开杠了，来我们杠一下。", 0);
        	GuideStep3Activity.guideHandler.sendEmptyMessageDelayed(1, 500L);
        	break;
        }
        
        case 1: {
        	// Shows left-side tile 29 at bottomSpan, bottomGap and plays its sound t1_29, then
        	// chains message 2 after 200 ms.
        	ImageView sideTile = new ImageView(activityRef.appContext);
        	sideTile.setImageBitmap(TileBitmapCache.getInstance().sideTilesLeft[29]);
        	GuideStep3Activity.setViewPosition(sideTile, (int)GuideStep3Activity.dataManager.bottomSpan, (int)GuideStep3Activity.dataManager.bottomGap);
        	activityRef.rootLayout.addView(sideTile);
        	SoundManager.getInstance().playEffect("t1_29");
        	GuideStep3Activity.guideHandler.sendEmptyMessageDelayed(2, 200L);
        	break;
        }
        
        case 2:
        	// 弹出杠按钮
        	activityRef.spareView2 = new ImageView(activityRef.appContext);
        	activityRef.spareView2.setImageBitmap(TileBitmapCache.getInstance().tableActions[3]);
        	// selectedIndex is used as the width to centre in. With 1280 and a 200 px bitmap,
        	// btnLeft is 540. btnTop puts the button 120 scaled px above pageIndex.
        	activityRef.btnLeft = (AppData.getInstance().selectedIndex - TileBitmapCache.getInstance().tableActions[3].getWidth()) / 2;
        	activityRef.btnTop = (int)(AppData.getInstance().pageIndex - TileBitmapCache.getInstance().tableActions[3].getHeight() - 120.0F * AppData.getInstance().screenScale);
        	GuideStep3Activity.setViewPosition(activityRef.spareView2, activityRef.btnLeft, activityRef.btnTop);
        	activityRef.rootLayout.addView(activityRef.spareView2);
        	// This step posts no follow-up message, so the guide pauses here until something else
        	// posts message 3.
        	activityRef.btnWidth = TileBitmapCache.getInstance().tableActions[3].getWidth();
        	activityRef.btnHeight = TileBitmapCache.getInstance().tableActions[3].getHeight();
        	activityRef.secondActionView = new ImageView(activityRef.appContext);
        	activityRef.secondActionView.setImageBitmap(TileBitmapCache.getInstance().tableActions[6]);
        	// The second button sits 10 px right of the first, on the same top edge. With btnLeft
        	// 540 and a 200 px bitmap, it starts at 750.
        	GuideStep3Activity.setViewPosition(activityRef.secondActionView, activityRef.btnLeft + TileBitmapCache.getInstance().tableActions[3].getWidth() + 10, activityRef.btnTop);
        	activityRef.rootLayout.addView(activityRef.secondActionView);
        	activityRef.tipView = activityRef.createTipView();
        	// The tip is placed relative to the first button, 15 px right of it and 95 px above
        	// it, so it follows the button on any screen size.
        	GuideStep3Activity.setViewPosition(activityRef.tipView, activityRef.btnLeft + 15, activityRef.btnTop - 95);
        	activityRef.rootLayout.addView(activityRef.tipView);
        	break;
        
        case 3: {
        	// 杠结束
        	ToastHelper toastHelper = new ToastHelper(activityRef);
        	// Plays the kong animation, R.anim.animation_gang, sized by tileSizes[3]. The tip,
        	// animView and both buttons from case 2 are then removed.
        	toastHelper.show(null, 3, GuideStep3Activity.dataManager.tileSizes[3][0], GuideStep3Activity.dataManager.tileSizes[3][1], 3, null, 4080, R.anim.animation_gang);
        	activityRef.rootLayout.removeView(activityRef.tipView);
        	activityRef.rootLayout.removeView(activityRef.animView);
        	activityRef.rootLayout.removeView(activityRef.spareView2);
        	activityRef.rootLayout.removeView(activityRef.secondActionView);
        	activityRef.bottomView = new ImageView(activityRef.appContext);
        	// The hand after the kong: ten tiles in handTiles and one meld whose last three
        	// entries are tile 29, the tile shown in case 1. melds[0][0] holds 3.
        	int[] handTiles = new int[]{28, 28, 28, 30, 30, 30, 31, 31, 31, 32};
        	int[][] melds = new int[1][4];
        	melds[0][0] = 3;
        	melds[0][1] = 29;
        	melds[0][2] = 29;
        	melds[0][3] = 29;
        	Bitmap handBitmap = GameUtils.drawHandBitmap(handTiles, 0, melds);
        	activityRef.bottomView.setImageBitmap(handBitmap);
        	GuideStep3Activity.setViewPosition(activityRef.bottomView, (int)GuideStep3Activity.dataManager.startX, (int)GuideStep3Activity.dataManager.panelWidth);
        	activityRef.rootLayout.addView(activityRef.bottomView);
        	// The extra tile 32 is drawn as a separate bitmap, kept in arrowView, and placed
        	// beside the hand.
        	Bitmap drawnTileBitmap = GameUtils.drawHandBitmap(new int[]{32}, 0, null);
        	activityRef.arrowView = new ImageView(activityRef.appContext);
        	activityRef.arrowView.setImageBitmap(drawnTileBitmap);
        	// x is startX plus 13 tile widths, 10 px and 20 scaled px. With 60 px tiles and scale
        	// 1 that is startX + 810, so the tile sits past a 13-tile hand with a gap.
        	GuideStep3Activity.setViewPosition(activityRef.arrowView, (int)GuideStep3Activity.dataManager.startX + TileBitmapCache.getInstance().tileFaceOnBg2[1].getWidth() * 13 + 10 + (int)(20.0F * AppData.getInstance().screenScale), (int)GuideStep3Activity.dataManager.panelWidth);
        	activityRef.rootLayout.addView(activityRef.arrowView);
        	// Chains message 4 after 200 ms.
        	GuideStep3Activity.guideHandler.sendEmptyMessageDelayed(4, 200L);
        	break;
        }
        	
        case 4: {
        	activityRef.guideState = 3;
        	// The pointer sits 150 px left of tableX, 35 px above the table's vertical middle.
        	activityRef.spareView = activityRef.createPointerView();
        	int arrowX = activityRef.tableX - 150;
        	int arrowY = activityRef.tableY + activityRef.tableView.getHeight() / 2 - 35;
        	GuideStep3Activity.setViewPosition(activityRef.spareView, arrowX, arrowY);
        	activityRef.rootLayout.addView(activityRef.spareView);
        	activityRef.showGuideText("呀，可以胡牌了，我们先打开道具界面", 0);
        	// No message is posted here. pendingTap is set instead, so the guide waits on the
        	// activity.
        	activityRef.pendingTap = true;
        	break;
        }
        	
        case 5: {
        	// 展示道具
        	activityRef.guideState = 4;
        	activityRef.rootLayout.removeView(activityRef.spareView);
        	View dimLayout = View.inflate(activityRef.appContext, R.layout.slidingdrawerdialog, null);
        	activityRef.dimView = dimLayout;
        	// Full size in both directions (-1), aligned to the parent's left (9) and top (10)
        	// edges.
        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        	params.addRule(9);
        	params.addRule(10);
        	activityRef.dimView.setLayoutParams(params);
        	activityRef.rootLayout.addView(activityRef.dimView);
        	activityRef.cardFrameView = (ImageView) activityRef.dimView.findViewById(R.id.slidingdrawerdialog_bao);
        	// Tapping the bag view posts message 8 through GuideStep3ClickListener.
        	activityRef.cardFrameView.setOnClickListener(new GuideStep3ClickListener(this));
        	activityRef.spareView = activityRef.createPointerView();
        	// With selectedIndex 1280, pageIndex 720 and scale 1, the pointer lands at 1044, 168.
        	int spareX = AppData.getInstance().selectedIndex - 90 - 146;
            int spareY = (int) (AppData.getInstance().pageIndex / 2 - 192.0F * AppData.getInstance().screenScale);
        	GuideStep3Activity.setViewPosition(activityRef.spareView, spareX, spareY);
        	activityRef.rootLayout.addView(activityRef.spareView);
        	activityRef.showGuideText("点开包裹按钮，我们使用道具来让我们的收益更大吧", 0);
        	break;
        }
        
        case 6: {
        	// 选择3倍金币卡
        	long now = System.currentTimeMillis();
        	// A second trigger within 2 s of the last accepted one is only logged, so the buttons
        	// are not added twice. Case 8 also sets lastClickTime, so a message 6 that arrives
        	// within 2 s of the grid opening is logged and skipped.
        	if (now - activityRef.lastClickTime < 2000L) {
        		Logger.error(activityRef.logTag9, "连击了");
        	} else {
        		activityRef.lastClickTime = now;
        		activityRef.guideState = 5;
        		// Removes the tip, the prop grid panel from case 8 and the bag panel from case 5.
        		activityRef.rootLayout.removeView(activityRef.tipView);
				activityRef.rootLayout.removeView(activityRef.maskView);
				activityRef.rootLayout.removeView(activityRef.dimView);
				Bitmap bitmap = BitmapUtil.loadBitmap(activityRef, R.drawable.triplecoin);
        		int dialogX = (int) GuideStep3Activity.dataManager.tileSizes[3][0];
        		int dialogY = (int) GuideStep3Activity.dataManager.tileSizes[3][1];
        		ToastHelper toastHelper = new ToastHelper(activityRef);
        		// Shows the triple-coin card picture at the tileSizes[3] position.
        		toastHelper.show(null, 0, dialogX, dialogY, 2, bitmap, 0, 0);
        		activityRef.spareView2 = new ImageView(activityRef.appContext);
        		activityRef.spareView2.setImageBitmap(TileBitmapCache.getInstance().tableActions[5]);
        		// Same placement as case 2, computed from the tableActions[3] size even though
        		// this button shows bitmap 5. The position goes into spareX and spareY.
        		activityRef.spareX = (AppData.getInstance().selectedIndex - TileBitmapCache.getInstance().tableActions[3].getWidth()) / 2;
        		activityRef.spareY = (int)(AppData.getInstance().pageIndex - TileBitmapCache.getInstance().tableActions[3].getHeight() - 120.0F * AppData.getInstance().screenScale);
        		GuideStep3Activity.setViewPosition(activityRef.spareView2, activityRef.spareX, activityRef.spareY);
        		activityRef.rootLayout.addView(activityRef.spareView2);
        		activityRef.secondActionView = new ImageView(activityRef.appContext);
        		activityRef.secondActionView.setImageBitmap(TileBitmapCache.getInstance().tableActions[6]);
        		GuideStep3Activity.setViewPosition(activityRef.secondActionView, activityRef.spareX + TileBitmapCache.getInstance().tableActions[3].getWidth() + 10, activityRef.spareY);
        		activityRef.rootLayout.addView(activityRef.secondActionView);
        		activityRef.tipView = activityRef.createTipView();
        		GuideStep3Activity.setViewPosition(activityRef.tipView, activityRef.spareX + 15, activityRef.spareY - 95);
        		activityRef.rootLayout.addView(activityRef.tipView);
        		activityRef.showGuideText("点击胡按钮吗，让我们的对手颤抖吧！！", 0);
        	}
        	
        	break;
        }
        	
        case 7: {
        	// 引导完成提示
        	activityRef.guideState = 6;
        	activityRef.rootLayout.removeView(activityRef.tipView);
        	activityRef.frameView = new ImageView(activityRef.appContext);
        	activityRef.frameView.setImageResource(R.drawable.guide_game_result);
        	// Wrap-content size in both directions (-2), centred in rootLayout.
        	RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        	params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        	activityRef.frameView.setLayoutParams(params2);
        	activityRef.rootLayout.addView(activityRef.frameView);
        	activityRef.showGuideText("哎呀呀，不小心胡了。恭喜您完成了新手引导让我们在后面的比赛见吧!!", 1);
        	EventReporter.reportEvent("guide_step_7");
        	break;
        }
        	
        case 8: {
        	// 发道具 选择三倍金币
        	long now = System.currentTimeMillis();
        	if (now - activityRef.lastClickTime < 2000L) {
        		Logger.error(activityRef.logTag9, "连击了");
        	} else {
        		activityRef.lastClickTime = now;
        		// Detaching the bag listener keeps the grid from being opened again.
        		activityRef.cardFrameView.setOnClickListener(null);
        		activityRef.rootLayout.removeView(activityRef.spareView);
        		ArrayList pkgProps = new ArrayList();
        		View maskLayout = View.inflate(activityRef.appContext, R.layout.propdialog, null);
        		activityRef.maskView = maskLayout;
        		GridView gridView = (GridView) activityRef.maskView.findViewById(R.id.prop_gridview);
        		// Only props 100, 101, 104 and 105 that are flagged as in-game are listed.
        		String sql = "select * from prop where propid in (100,101,104,105) and ingameprop=1";
        		Class propClass = Prop.class;
        		List propList = DatabaseManager.getInstance().queryObjects(sql, propClass);
        		for (int i = 0; i < propList.size(); ++i) {
        			// num restarts at 0 for each prop, so prop 101 shows a count of 1 and every
        			// other prop shows 0.
        			int num = 0;
        			Prop prop = (Prop) propList.get(i);
        			HashMap propData = new HashMap();
        			if (prop.getPropid().equals("101")) {
        				++num;
        			}
        			Resources resources = activityRef.appContext.getResources();
        			String image = prop.getImage();
        			String drawable = "drawable";
        			String packageName = activityRef.appContext.getPackageName();
        			// The image name is looked up as a drawable in this package, and the resource
        			// id is stored as text. getIdentifier gives 0 when no drawable has that name.
        			int resource = resources.getIdentifier(image, drawable, packageName);
        			String imageId = "" + resource;
        			propData.put("propItemImageView", imageId);
        			String numText = String.valueOf(num);
        			propData.put("propItemNumText", numText);
        			String name = prop.getName();
        			propData.put("propItemName", name);
        			String description = prop.getDescription();
        			propData.put("propItemDescription", description);
        			String price = prop.getPrice();
        			propData.put("propItemPrice", price);
        			String propId = prop.getPropid();
        			propData.put("propItemID", propId);
        			pkgProps.add(propData);
        		}
        		PropGridAdapter adapter = new PropGridAdapter(activityRef.appContext, pkgProps);
        		gridView.setAdapter(adapter);
        		// Only a tap on position 3 moves the guide on, by posting message 6.
        		GuideStep3ItemClickListener itemClickListener = new GuideStep3ItemClickListener(this);
        		gridView.setOnItemClickListener(itemClickListener);
        		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-1, -1);
        		params3.addRule(9);
        		params3.addRule(10);
        		activityRef.maskView.setLayoutParams(params3);
        		activityRef.rootLayout.addView(activityRef.maskView);
        		activityRef.tipView = activityRef.createTipView();
        		// With selectedIndex 1280, pageIndex 720 and scale 1, the tip lands at 821, 210.
        		int tipX = AppData.getInstance().selectedIndex / 2 + (int)(181.0F * AppData.getInstance().screenScale);
        		int tipY = AppData.getInstance().pageIndex / 2 - 60 - 90;
        		GuideStep3Activity.setViewPosition(activityRef.tipView, tipX, tipY);
        		activityRef.rootLayout.addView(activityRef.tipView);
        		activityRef.showGuideText("选择三倍金币卡，让我们的对手爽歪歪吧", 0);
        	}
        	
        	break;
        }
        	
        // Codes 9, 11 and any unlisted code do nothing.
        case 9:
        case 11:
        default:
        	break;
        	
        case 10:
        	// Ends the guide by opening the main page.
        	activityRef.openMainActivity();
        }
    }

}
