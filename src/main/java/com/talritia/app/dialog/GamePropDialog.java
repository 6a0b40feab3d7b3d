/*
 * Full-screen dialog that lists the in-game props as a grid. onCreate inflates the layout, fills
 * propItems through loadProps and hands that list to a PropGridAdapter; GamePropHandler later
 * refills the same list and notifies the adapter. Taps on grid items go to
 * GamePropItemClickListener, which reads the item maps and keeps lastClickTime and
 * selectedPropName here. The handler reads selectedPropName back when a purchase result arrives.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.adapter.PropGridAdapter;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Counter;
import com.talritia.ggg.data.Prop;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public final class GamePropDialog extends Dialog implements View.OnClickListener {
    protected long lastClickTime;
    public String selectedPropName;

    public GamePropHandler handler = null;
    public PropGridAdapter adapter;
    final Context context;
    final String logTag = getClass().getSimpleName();
    /**
     * Holds one HashMap of strings per prop; GamePropItemClickListener reads the keys set in
     * loadProps back and parses them.
     */
    final ArrayList propItems;

    private TextView cancelButton;
    private ImageView closeButton;
    private GridView propGrid;

    public GamePropDialog(Context context) {
		 super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		 this.context = context;
		 propItems =new ArrayList();
		 this.handler = new GamePropHandler(this);
		
		 
	}
    public final void loadProps() 
    {
    	// Cleared first so that a reload from GamePropHandler replaces the entries instead of
    	// appending duplicates.
    	propItems.clear();
    	Vector lobbyList = AppData.getInstance().getProps();
    	String whereStr = "100,101,104,105";
    	Logger.error(logTag, "whereStr"+whereStr);
    	// Only props 100, 101, 104 and 105 that are flagged ingameprop=1 are listed.
    	String query = "select * from prop where propid in ("+whereStr+") and ingameprop=1";
    	ArrayList objectResults = DatabaseManager.getInstance().queryObjects(query, Prop.class);

    	for(int x = 0; x < objectResults.size(); x++) {

    		com.talritia.ggg.data.Prop oneProp = (com.talritia.ggg.data.Prop)objectResults.get(x);

    		HashMap<String, String> map = new HashMap<String, String>();

    		// The owned count comes from AppData's counters, matched by prop id. With no match it
    		// stays 0, which the click listener treats as not owned; if several counters match,
    		// the last one wins. A non-numeric prop id throws NumberFormatException.
    		int propNum = 0;
    		for(int i = 0; i < lobbyList.size(); i++) {
    			if(Integer.parseInt(oneProp.getPropid()) == ((Counter)lobbyList.get(i)).getPropId()) {
    				propNum = ((Counter)lobbyList.get(i)).getTotal();  				 
    			}
    		}

    		// Stores the drawable id found for the image name as a decimal string;
    		// Resources.getIdentifier gives 0 when no drawable has that name.
    		map.put("propItemImageView", context.getResources().getIdentifier(oneProp.getImage(), 
    				"drawable", context.getPackageName()) + "");

    		map.put("propItemNumText", String.valueOf(propNum));
    		map.put("propItemName", oneProp.getName());
    		map.put("propItemDescription", oneProp.getDescription());
    		map.put("propItemPrice", oneProp.getPrice());
    		map.put("propItemID", oneProp.getPropid());
    		propItems.add(map);
    	}
    }

    public final void onClick(View v) {

    	switch (v.getId()) {
    	//点击关闭道具窗口按钮功能
    	case R.id.propdialog_close_btn:
    		try {
    			cancel();
    		} catch(Exception ex) {
    			ex.printStackTrace();
    		}
    		break;
    	case R.id.gamePropDialogCancel:
    		cancel();
    		break;
    	}
    }

    protected final void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.propdialog);
		 this.propGrid = ((GridView)findViewById(R.id.prop_gridview));
		 this.closeButton = ((ImageView)findViewById(R.id.propdialog_close_btn));
		 loadProps();//获取数据
		 this.adapter = new PropGridAdapter(context, propItems);//绑定适配器
		 propGrid.setAdapter(adapter);
		 propGrid.setOnItemClickListener(new GamePropItemClickListener(this));
		 closeButton.setOnClickListener(this);
		 cancelButton = (TextView)findViewById(R.id.gamePropDialogCancel);
		 cancelButton.setOnClickListener(this);
	}
    
    
}
