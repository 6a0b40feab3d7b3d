package com.talritia.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.data.AppData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sfs2x.client.requests.IRequest;
import sfs2x.client.requests.PublicMessageRequest;

@RunWith(RobolectricTestRunner.class)
public class ChatDialogTest {

    private static String lastChat() {
        List<IRequest> sent = GGGApplication.game.sentRequests();
        IRequest last = sent.get(sent.size() - 1);
        assertEquals(PublicMessageRequest.class, last.getClass());
        return last.getMessage().getContent().getUtfString("m");
    }

    @Test
    public void phraseAndFaceAreSentAndAnIncomingChatShowsAsABubble() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.activity = activity;
        AppData.getInstance().initData();
        GGGApplication.game.connect("127.0.0.1", 9933);
        shadowOf(Looper.getMainLooper()).idle();

        ChatDialog chat = new ChatDialog(activity);
        chat.show();
        ((GridView) chat.findViewById(R.id.diglog_gridview_text)).performItemClick(null, 0, 0);
        assertEquals("快点吧我等的花都开了", lastChat());

        chat = new ChatDialog(activity);
        chat.show();
        chat.findViewById(R.id.imageview_face).performClick();
        ((GridView) chat.findViewById(R.id.diglog_gridview_iamge)).performItemClick(null, 2, 2);
        assertEquals("[dialog_girl_03]", lastChat());

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(home, launcher);
        // A chat from the opposite seat (1) is shown as the game handlers show it: text bubble.
        new ToastHelper(activity).show("这不科学啊！", 1, 100f, 50f, 1, null, 0, 0);
        TextView bubble = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.chattoast_top);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("这不科学啊！", bubble.getText().toString());
    }
}
