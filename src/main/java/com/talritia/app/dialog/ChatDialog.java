/*
 * Shows a two-tab chat picker: a grid of six preset phrases and a grid of 32 expression images,
 * plus a text field and a send button. onCreate binds the views, creates the two backing lists and
 * fills the phrase grid. Tapping a tab swaps which grid is visible and rebuilds that grid's
 * adapter. Picking an item or pressing send is handled by separate listeners in this package,
 * which read this dialog's package-private fields, send through GameNetwork and cancel the dialog.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.talritia.ggg.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义短语输入对话框
 *
 */
public final class ChatDialog extends Dialog implements
        android.view.View.OnClickListener {

    // 滑动窗口 短语
    private GridView phraseGrid;
    // 滑动窗口 表情
    private GridView expGrid;
    // 标签页: 短语
    private ImageView phraseTab;
    // 标签页: 表情
    private ImageView expTab;
    // 长文本输入框
    EditText inputField;
    // 发送按钮
    private ImageView sendButton;
    // 关闭按钮
    private ImageView closeButton;

    // 表情名称
    private final String[] expNames = { "dialog_girl_01", "dialog_girl_02",
            "dialog_girl_03", "dialog_girl_04", "dialog_girl_05",
            "dialog_girl_06", "dialog_girl_07", "dialog_girl_08",
            "dialog_girl_09", "dialog_girl_10", "dialog_girl_11",
            "dialog_girl_12", "dialog_girl_13", "dialog_girl_14",
            "dialog_girl_15", "dialog_girl_16", "dialog_girl_17",
            "dialog_girl_18", "dialog_girl_19", "dialog_girl_20",
            "dialog_girl_21", "dialog_girl_22", "dialog_girl_23",
            "dialog_girl_24", "dialog_girl_25", "dialog_girl_26",
            "dialog_girl_27", "dialog_girl_28", "dialog_girl_29",
            "dialog_girl_30", "dialog_girl_31", "dialog_girl_32",
    };

    // 表情图像
    private final int[] expImages = { R.drawable.dialog_girl_01,
            R.drawable.dialog_girl_02, R.drawable.dialog_girl_03,
            R.drawable.dialog_girl_04, R.drawable.dialog_girl_05,
            R.drawable.dialog_girl_06, R.drawable.dialog_girl_07,
            R.drawable.dialog_girl_08, R.drawable.dialog_girl_09,
            R.drawable.dialog_girl_10, R.drawable.dialog_girl_11,
            R.drawable.dialog_girl_12, R.drawable.dialog_girl_13,
            R.drawable.dialog_girl_14, R.drawable.dialog_girl_15,
            R.drawable.dialog_girl_16, R.drawable.dialog_girl_17,
            R.drawable.dialog_girl_18, R.drawable.dialog_girl_19,
            R.drawable.dialog_girl_20, R.drawable.dialog_girl_21,
            R.drawable.dialog_girl_22, R.drawable.dialog_girl_23,
            R.drawable.dialog_girl_24, R.drawable.dialog_girl_25,
            R.drawable.dialog_girl_26, R.drawable.dialog_girl_27,
            R.drawable.dialog_girl_28, R.drawable.dialog_girl_29,
            R.drawable.dialog_girl_30, R.drawable.dialog_girl_31,
            R.drawable.dialog_girl_32,
    };

    // 预设短语
    private final String[] phrases = { "快点吧我等的花都开了", "亲啊！你不会秒睡了吧",
            "快点!火车马上进山洞了", "啊咧！我的牌呢", "这不科学啊！", "节操掉光了~！" };

    // 选中短语
    String selectedPhrase = "";
    // 输入框中文本
    String inputText = "";
    // 选中表情
    String selectedExp = "";
    // 环境
    private final Context context;


    /**
     * Only stores the context, which the adapters need later. Views and lists are created in
     * onCreate, so onClick and the listeners must not run before the dialog has been created.
     */
    public ChatDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }


    @Override
    public final void onClick(View v) {
        // Dispatches by view id: the close button cancels and the two tabs switch grids. Any other
        // id is ignored.
        switch (v.getId()) {
        case R.id.expression_close_btn:
            cancel();
            break;
        case R.id.imageview_chat:
            // Resource 0 clears the expression tab's background and bg_tab marks the phrase tab as
            // selected. The expression branch below does the reverse.
            expTab.setBackgroundResource(0);
            phraseTab.setBackgroundResource(R.drawable.bg_tab);
            phraseGrid.setVisibility(View.VISIBLE);
            expGrid.setVisibility(View.GONE);
            // 读入预设短语
            loadPhrases();
            break;
        case R.id.imageview_face:
            expTab.setBackgroundResource(R.drawable.bg_tab);
            phraseTab.setBackgroundResource(0);
            phraseGrid.setVisibility(View.GONE);
            expGrid.setVisibility(View.VISIBLE);

            // Clearing first keeps each tap on the expression tab from appending another 32
            // entries.
            expList.clear();// 注意：要先清了再进行添加！！！
            // 载入表情列表
            for (int i = 0; i < expImages.length; i++) {
                // 添加表情列表
                expMap = new HashMap<String, Object>();
                // expImages and expNames are paired by index, so both arrays must keep the same
                // length and order. Entry 0 pairs the dialog_girl_01 drawable with the name
                // dialog_girl_01.
                expMap.put("image", expImages[i]);
                // Only image is bound to the grid cell. The Exp name stays in the map so
                // ExpItemClickListener can read it back by position.
                expMap.put("Exp", expNames[i]);
                expList.add(expMap);
            }

            // 绑定表情列表
            SimpleAdapter expAdapter = new SimpleAdapter(context, expList,
                    R.layout.expression_dialog_item_image, new String[] { "image" },
                    new int[] { R.id.diglog_image_item }); // 每项的图像赋值给图像组件
            // A new adapter is built on every switch to this tab rather than refreshing the old
            // one.
            expGrid.setAdapter(expAdapter);
            expGrid.setOnItemClickListener(new ExpItemClickListener(this));
            break;
        default:
            break;
        }
    }


    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before findViewById, or every lookup below would find
        // nothing.
        this.setContentView(R.layout.expression_dialog);
        // 界面组件
        phraseGrid = (GridView) findViewById(R.id.diglog_gridview_text);
        expGrid = (GridView) findViewById(R.id.diglog_gridview_iamge);
        phraseTab = (ImageView) findViewById(R.id.imageview_chat);
        expTab = (ImageView) findViewById(R.id.imageview_face);
        inputField = (EditText) findViewById(R.id.diglog_edittext);
        sendButton = (ImageView) findViewById(R.id.btn_send);
        closeButton = (ImageView) findViewById(R.id.expression_close_btn);

        // 关闭按钮
        closeButton.setOnClickListener(this);
        // 标签按钮
        phraseTab.setOnClickListener(this);
        // Both tabs and the close button share this dialog's onClick. The send button gets its own
        // listener, which works on this dialog's fields.
        expTab.setOnClickListener(this);
        // 发送按钮
        sendButton.setOnClickListener(new SendChatListener(this));

        // 初始化短语列表
        phraseList = new ArrayList<HashMap<String, Object>>();
        // 初始化表情列表
        expList = new ArrayList<HashMap<String, Object>>();
        // 读入预设短语
        loadPhrases();
    }

    // 短语列表，用于Adapter
    ArrayList phraseList;
    // 表情列表，用于Adapter
    ArrayList expList;

    // ArrayList 子Map
    private HashMap phraseMap;
    /**
     * A scratch reference that is reassigned for each entry, so every list item is a distinct map.
     */
    private HashMap expMap;// 表情用的数据结构


    /**
     * Rebuilds the phrase grid from the preset phrases. It is called from onCreate and on each
     * phrase-tab tap, so it relies on onCreate having created phraseList first.
     */
    private void loadPhrases() {
        // Without clearing, each call would append the six phrases again.
        phraseList.clear();// 注意：要先清了再进行添加！！！
        // 载入预设短语
        for (int i = 0; i < phrases.length; i++) {
            // 添加短语列表
            phraseMap = new HashMap<String, Object>();
            // The text key is both what SimpleAdapter shows in the cell and what
            // PhraseItemClickListener reads back for the tapped position.
            phraseMap.put("text", phrases[i]);
            phraseList.add(phraseMap);
        }
        // 绑定短语列表
        SimpleAdapter phraseAdapter = new SimpleAdapter(context, phraseList,
                R.layout.expression_dialog_item_text, new String[] { "text" },
                new int[] { R.id.diglog_text_item }); // 每项的文本赋值给文本组件
        phraseGrid.setAdapter(phraseAdapter);
        phraseGrid.setOnItemClickListener(new PhraseItemClickListener(this));
    }

}
