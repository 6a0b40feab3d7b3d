/*
 * Handles a pick in RankActivity's title list: it rejects the current title and any title still
 * marked "NOTHAVE", and otherwise switches the title locally, saves it to preferences and sends it
 * to the server. Each item map in rankActivity.items must hold an Integer under "titleImageID" and
 * a String under "titleName"; if the image id is missing, unboxing it throws a
 * NullPointerException.
 */
package com.talritia.ggg.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppData;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.Logger;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.HashMap;

import sfs2x.client.requests.ExtensionRequest;

final class RankTitleClickListener implements AdapterView.OnItemClickListener {
    final RankActivity rankActivity;

    RankTitleClickListener(RankActivity rankActivity2) {
        this.rankActivity = rankActivity2;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                  long arg3) {
        int image = (Integer) ((HashMap<String, Object>) this.rankActivity.items.get(position)).get("titleImageID");
        int myimage = AppData.getInstance().userInfo.titleIcon;

        String title = (String) ((HashMap<String, Object>) this.rankActivity.items.get(position)).get("titleName");
        // This check compares image ids and runs first, so an unearned title whose image matches
        // the current one gets the "unchanged" toast instead of the "not done" one.
        if (myimage == image) {
            ToastUtils.showShortToast(rankActivity, "您选择的称号与之前没有变化，请再行选择。");
            return;
        } else {
            if (title.equals("NOTHAVE")) {
                ToastUtils.showShortToast(rankActivity, "您尚未完成该称号的任务，请再行选择。");
                return;
            }
            // The in-memory icon and the stored preference change before the SWITCHTITLE request
            // goes out, and nothing here waits for a server reply.
            AppData.getInstance().userInfo.titleIcon = image;
            ToastUtils.showShortToast(rankActivity, "您已成功切换称号。");
            SharedPreferences preferences = rankActivity.getSharedPreferences("MAJIANG_talritia", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("title", title);
            editor.commit();

            //发送切换称号事件
            ISFSObject titleObj = new SFSObject();
            titleObj.a("title", title);
            GGGApplication.game.a(new ExtensionRequest("SWITCHTITLE", titleObj, (byte) 0));
            Logger.error(rankActivity.tag, "更换title：" + title);

        }

    }
}
