/*
 * Reacts to a tap on a prop in GamePropDialog's grid. A prop with a count of 0 opens a
 * BuyPropDialog with its name, price, id, description and image id. An owned prop is used through
 * GameNetwork unless players[3] of GameTable has isPassed set, and some prop ids then trigger a
 * task reward check.
 */
package com.talritia.app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.ggg.util.GameUtils;
import com.talritia.majiang.core.GameTable;

import java.util.HashMap;

final class GamePropItemClickListener implements AdapterView.OnItemClickListener 
{
 final GamePropDialog owner;


 GamePropItemClickListener(GamePropDialog gamePropDialog)
 {
   owner = gamePropDialog;
 }

 public final void onItemClick(AdapterView parent, View view, int position, long id)
 {
   HashMap item = (HashMap)owner.propItems.get(position);
   String propName = (String)item.get("propItemName");
   String price = (String)item.get("propItemPrice");
   String description = (String)item.get("propItemDescription");
   int propNum = Integer.parseInt((String)item.get("propItemNumText"));
   int propId = Integer.parseInt((String)item.get("propItemID"));
   int imageId = Integer.parseInt((String)item.get("propItemImageView"));
   // Taps on unowned props that come less than 800 ms after the last accepted one are ignored, so
   // a tap at 1000 ms followed by one at 1500 ms opens only one dialog.
   if (propNum == 0)
   {
     long now = System.currentTimeMillis();
     if (now - owner.lastClickTime < 800) {
    	 return;
     }
     
     owner.lastClickTime = now;
     BuyPropDialog buypropDialog = new BuyPropDialog(owner.context);
     HashMap propInfo = new HashMap();
     propInfo.put("ItemImageID", String.valueOf(imageId));
     propInfo.put("propItemName", propName);
     propInfo.put("price", price); 
     propInfo.put("propItemID", String.valueOf(propId)); 
     propInfo.put("description",description); 
     
     // Kept so that GamePropHandler can report this name when the purchase result arrives.
     owner.selectedPropName = propName;
     buypropDialog.setPropInfo(propInfo);
     buypropDialog.show();
   } else {
	   if (GameTable.getInstance().players[3].isPassed)
		   ToastUtils.showShortToast(ActivityHolder.activity, "胡了之后不能使用道具哦，亲");
	   else {
      		     GameNetwork.getInstance().useProp(propId);
      		     // Ids 100 and 105 to 108 each map to a task code; any other id skips the check.
      		     switch (propId) {
      		     case  100:
      		    	GameUtils.checkTaskReward("109");
      		     	break;
      		     case  105:
      		    	GameUtils.checkTaskReward("110");
      		     	break;
      		     case  106:
      		    	GameUtils.checkTaskReward("111");
      		     	break;
      		     case  107:
      		    	GameUtils.checkTaskReward("112");
      		     	break;
      		     case 108:
      		    	GameUtils.checkTaskReward("113");
      		     }

     }
   }
 }
}
