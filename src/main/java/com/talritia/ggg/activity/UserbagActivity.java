/*
 * Backpack screen listing the user's props and short numbers along with coin and gold totals.
 * Server replies arrive in dispatch, which rewrites the shared lists in AppData and forwards a
 * numbered Message to UserbagHandler; initViews builds the prop grid and short number list from
 * those lists plus the local prop table. onStart and onStop make matching calls on
 * GGGApplication.game with this activity, and onDestroy drops queued handler messages.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.adapter.PropListAdapter;
import com.talritia.ggg.adapter.UserbagAdapter;
import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Counter;
import com.talritia.ggg.data.Prop;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.ggg.data.Wallet;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.Logger;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import sfs2x.client.core.BaseEvent;

public class UserbagActivity extends BaseActivity {
    public String label;
    final String tag = getClass().getSimpleName();

    /**
     * Null until onCreate creates it; every dispatch branch except USERINFOUPDATE sends to it.
     */
    private UserbagHandler handler = null;
    ImageButton propTabButton;
    private ImageButton shortNoTabButton;
    ImageButton userTabButton;
    GridView propGrid;
    LinearLayout propLayout;
    private ListView shortNoList;
    private ImageButton backButton;

    /**
     * Maps each propid string to its Prop row from the local database, limited to ids of 100 and
     * up; refreshPropList looks owned props up here.
     */
    private final HashMap propMap = new HashMap();
    long lastClickTime = 0L;

    PropListAdapter propAdapter;
    /**
     * Rows for the prop grid, each a HashMap of "propItem..." keys; refreshPropList refills it in
     * place, so propAdapter keeps using the same list.
     */
    final ArrayList propData = new ArrayList();

    UserbagAdapter shortNoAdapter;
    /**
     * Rows for the short number list with the keys "specialnum", "status" and "date", refilled in
     * place by refreshShortNoList.
     */
    private final ArrayList shortNoData = new ArrayList();


    public String name;
    TextView coinText;
    TextView goldText;

    @Override
    public final void dispatch(BaseEvent event) {
        Logger.verbose(tag, "SFS dispatch event : " + event.b());
        // Only "extensionResponse" events are handled; the "cmd" value picks the branch, and
        // "command" is the sub-command that COMMONRESULT uses.
        if (event.b().equalsIgnoreCase("extensionResponse")) {
            ISFSObject params = (SFSObject) event.c().get("params");
            String eventType = (String) ((HashMap) event.c()).get("cmd");
            String info = params.i("command");
            Logger.error(tag, "收到事件：" + eventType + "，指令是：" + info);
            if (eventType.equals("USERINFOUPDATE")) {
                Logger.info(tag, "修改用户信息");
                // onCreate reads the coin and gold stored here back for the coin and gold texts.
                UserInfo2 userInfo = AppData.getInstance().userInfo;
                // Keys map to setters, for example "played" to play count, "winned" to win count
                // and "quitted" to quit count, and coin alone is read as a long. The shared
                // UserInfo2 object is changed in place, so the final assignment stores the same
                // reference, and no message is sent, so the texts on screen keep their old values.
                userInfo.setUid(params.g("id").intValue());
                userInfo.setName(params.i("name"));
                userInfo.setCoin(params.h("coin").longValue());
                userInfo.setGold(params.g("gold").intValue());
                userInfo.setPlayCount(params.g("played").intValue());
                userInfo.setWinCount(params.g("winned").intValue());
                userInfo.setQuitCount(params.g("quitted").intValue());
                userInfo.setExperience(params.g("exp").intValue());
                userInfo.setExpLevel(params.g("explevel").intValue());
                userInfo.setImage(params.g("image").intValue());

                userInfo.setShortNo(params.g("shortno").intValue());
                userInfo.setBestRecord(params.g("bestrecord").intValue());
                userInfo.setVip(params.g("vip").intValue());
                userInfo.setSignature(params.i("signature"));
                AppData.getInstance().userInfo = userInfo;
            }

            if (eventType.equals("USERSHORTNOLIST")) {
                Logger.verbose(tag, "USER_SHORTNO_LIST");
                SFSArray arrays = (SFSArray) params.l("shortnos");
                // The list is cleared even when "shortnos" is missing or empty, so such a reply
                // leaves no short numbers, and message 1 is still sent.
                AppData.getInstance().getShortNos().clear();
                if (arrays != null && arrays.c() > 0) {
                    for (int i = 0; i < arrays.c(); i++) {
                        ISFSObject shortno = (SFSObject) arrays.g(i);
                        Wallet o = new Wallet();
                        o.setId(shortno.g("id").intValue());
                        o.setNumber(shortno.g("number").intValue());
                        // optime is later formatted by refreshShortNoList as epoch milliseconds.
                        o.setTime(shortno.h("optime").longValue());
                        o.setStatus(shortno.g("status").intValue());
                        Logger.verbose(tag, "USER_SHORTNO_LIST" + shortno.g("id") + " 状态：" + shortno.g("status"));
                        AppData.getInstance().getShortNos().add(o);
                    }
                }
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            if (eventType.equals("USERPROPLIST")) {
                Logger.verbose(tag, "Get USER_PROP_LIST");
                SFSArray arrays = (SFSArray) params.l("props");
                // As with short numbers, the props list is emptied first, each entry becomes a
                // Counter of pid and count, and message 2 follows in every case.
                AppData.getInstance().getProps().clear();
                if (arrays != null && arrays.c() > 0) {
                    for (int i = 0; i < arrays.c(); i++) {
                        ISFSObject shortno = (SFSObject) arrays.g(i);
                        Counter o = new Counter();
                        o.setTotal(shortno.g("count").intValue());
                        o.setPropId(shortno.g("pid").intValue());
                        AppData.getInstance().getProps().add(o);
                    }
                }
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            if (eventType.equals("COMMONRESULT")) {
                // Every COMMONRESULT closes the loading indicator before the sub-command is
                // checked.
                CommonLoading.close();
                int status = params.g("result");
                Message msg = new Message();
                msg.arg1 = status;
                // Sub-commands map to what as BUYPROP 3, USEPROP 4, DELSHORTNO 5, USESHORTNO 6 and
                // DROPSHORTNO 7; any other leaves what at 0, and the message with the result in
                // arg1 is still sent.
                if (info.equals("BUYPROP")) {
                    msg.what = 3;
                } else if (info.equals("USEPROP")) {
                    msg.what = 4;
                } else if (info.equals("DELSHORTNO")) {
                    msg.what = 5;
                } else if (info.equals("USESHORTNO")) {
                    msg.what = 6;
                } else if (info.equals("DROPSHORTNO")) {
                    msg.what = 7;
                }
                handler.sendMessage(msg);
            }
        }
    }

    private void initViews() {
        // The cast makes the comparison numeric, so a propid stored as the text "99" is left out
        // and "100" is kept.
        final ArrayList objects = DatabaseManager.getInstance().queryObjects("select * from prop where cast(propid as INTEGER) >=100", Prop.class);
        Prop propData;
        for (int i = 0; i < objects.size(); ++i) {
            propData = (Prop) objects.get(i);
            propMap.put(propData.getPropid(), propData);
        }
        // Must run after propMap is filled, because every owned prop is looked up there.
        this.refreshPropList();
        propAdapter = new PropListAdapter(
                this, this.propData);
        propGrid.setAdapter(propAdapter);
        propGrid.setOnItemClickListener(new BagItemClickListener(this));

        refreshShortNoList();
        shortNoAdapter = new UserbagAdapter(this, shortNoData);
        shortNoList.setAdapter(shortNoAdapter);

    }

    /**
     * Fills propData in two passes: first the owned props in the order AppData holds them with
     * their counts, then every remaining propMap entry.
     */
    final void refreshPropList() {
        final Vector lobbies;
        int num;
        String propid;
        String propids = "";
        // This local propData is a single Prop row and shadows the list field, which is why the
        // list is always written as this.propData.
        Prop propData;
        lobbies = AppData.getInstance().getProps();
        this.propData.clear();
        for (int i = 0; i < lobbies.size(); ++i) {
            final HashMap item = new HashMap();
            // Precondition: every owned pid must be a key of propMap, or propData is null and the
            // getPropid call below throws.
            propData = (Prop) this.propMap.get("" + ((Counter) lobbies.get(i)).getPropId());
            num = ((Counter) lobbies.get(i)).getTotal();
            propid = propData.getPropid();
            // propids collects the listed ids, each with a trailing comma; owning 101 and 105
            // gives "101,105,", so the second pass adds 103 because "103," is not found in it.
            propids += "" + propid + ",";
            // getIdentifier finds the drawable by name and returns 0 when none exists; the id is
            // stored as a string.
            item.put("propItemImageView", "" + this.getResources().getIdentifier(propData.getImage(), "drawable", this.getPackageName()));
            item.put("propItemNumText", "" + num);
            item.put("propItemID", propData.getPropid());
            item.put("propItemName", propData.getName());
            item.put("propItemDescription", propData.getDescription());
            item.put("propItemPrice", propData.getPrice());
            this.propData.add(item);
        }

        // props the user does not own yet are listed with a count of 0
        for (Map.Entry entry : (Set<Map.Entry>) propMap.entrySet()) {
            Prop entry_value = (Prop) entry.getValue();
            propid = entry_value.getPropid();
            if (propids.indexOf(propid + ",") == -1) {
                final HashMap item = new HashMap();
                item.put("propItemImageView", "" + this.getResources().getIdentifier(entry_value.getImage(), "drawable", this.getPackageName()));
                item.put("propItemNumText", "0");
                item.put("propItemID", entry_value.getPropid());
                item.put("propItemName", entry_value.getName());
                item.put("propItemDescription", entry_value.getDescription());
                item.put("propItemPrice", entry_value.getPrice());
                this.propData.add(item);
            }
        }
    }

    final void refreshShortNoList() {
        final Vector lobbies = AppData.getInstance().getShortNos();
        this.shortNoData.clear();
        for (int i = 0; i < lobbies.size(); ++i) {
            final HashMap item = new HashMap();
            item.put("specialnum", "" + ((Wallet) lobbies.get(i)).getNumber());
            item.put("status", "" + ((Wallet) lobbies.get(i)).getStatus());
            final long date = ((Wallet) lobbies.get(i)).getTime();
            // Uses the device's default locale and time zone, so the same optime can show a
            // different day on devices in other zones.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            final String date2 = sdf.format(new Date(date));
            item.put("date", date2);
            this.shortNoData.add(item);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_userbag);
        // Created before onStart registers this activity, because dispatch() sends every result to it.
        handler = new UserbagHandler(this);
        Logger.error(tag, "正在关闭呼吸灯。。。");
        Message msg = new Message();
        msg.what = 10;
        // Message 10 goes to MainActivity's handler before any view is set up here, so
        // MainActivity.getInstance() must already return a live instance.
        MainActivity.getInstance().handler.sendMessage(msg);

        this.backButton = ((ImageButton) this.findViewById(R.id.back_button));
        this.backButton.setOnClickListener(new BagPayClickListener(this));
        propTabButton = ((ImageButton) this.findViewById(R.id.prop_button));
        shortNoTabButton = ((ImageButton) this.findViewById(R.id.shortno_button));
        userTabButton = ((ImageButton) this.findViewById(R.id.user_button));
        BagNavClickListener navListener = new BagNavClickListener(this);
        this.propTabButton.setOnClickListener(navListener);
        this.shortNoTabButton.setOnClickListener(navListener);
        this.userTabButton.setOnClickListener(navListener);
        this.propGrid = (GridView) this.findViewById(R.id.prop_gridview);
        this.propLayout = (LinearLayout) this.findViewById(R.id.user_prop_layout);
        this.shortNoList = (ListView) this.findViewById(R.id.user_shortno_listView);
        // Runs after propGrid and shortNoList are found, since initViews sets their adapters.
        this.initViews();

        //金币 和 钻石
        this.coinText = (TextView) this.findViewById(R.id.coin_text);
        this.goldText = (TextView) this.findViewById(R.id.gold_text);
        long coins = AppData.getInstance().userInfo.getCoin();
        String coinString = String.valueOf(coins);
        // Coins of 10,000,000 or more are shown in units of 万, truncated: 12,345,678 gives
        // "1234万", while 9,999,999 is shown in full.
        if (coins >= 10000000L) {
            coinString = coins / 10000 + "万";
        }
        this.coinText.setText(coinString);
        this.goldText.setText(AppData.getInstance().userInfo.getGold() + "");

        this.userTabButton.setSelected(true);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens MainActivity and still passes the key to super, so the default back
            // handling runs as well.
            startActivity(new Intent(UserbagActivity.this, MainActivity.class));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending message and callback, so UserbagHandler does not act on this
        // destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the call in onStop, which uses the same event name and this activity.
        GGGApplication.game.a("extensionResponse", this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GGGApplication.game.b("extensionResponse", this);
    }


}
