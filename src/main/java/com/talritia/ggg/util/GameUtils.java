/*
 * Static helpers for a four-seat mahjong client. They turn server SFSObject packets into UserInfo2
 * seats and readiness flags, draw bitmaps and animated markers for hands, walls and discards, and
 * score a win into a result packet. They also drive payment prompts, analytics events and task
 * rewards. Most methods read or write the AppData and GameTable singletons, so seat indices depend
 * on parsePlayerList setting the local pid first, and on whether the current player's id picks
 * getPositionDiffResult or getSeatDistance. Counters persist in SharedPreferences and
 * Settings.System, and recordGamePlayed feeds them into checkTaskReward and updateTaskProgress,
 * which update both the in-memory Task objects and the task table.
 */
package com.talritia.ggg.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.activity.SplashActivity;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.BroadcastMessage;
import com.talritia.ggg.data.Prop;
import com.talritia.ggg.data.Task;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.app.dialog.PurchaseDialog;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.majiang.core.Fan;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.core.PlayerHand;
import com.talritia.majiang.core.Tile;
import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.resource.TileBitmapCache;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

import sfs2x.client.requests.LogoutRequest;

/**
 * 游戏内容的辅助类
 */
public final class GameUtils {
    /** 各个动作名称 */
    public static String[] actionNames = { "碰", "吃", "杠" };
    /** 各种货币名称 */
    public static String[] currencyNames = { "金币", "元宝" };
    /** 字牌名称 */
    public static String[] honorTileNames = { "", "红中", "发财", "白板" };
    /** 方位名称 */
    public static String[] windNames = { "", "东风", "南风", "西风", "北风" };
    /** 中文数字名称 */
    public static String[] chineseDigits = { "", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
    /** 花色名称 */
    public static String[] suitNames = { "万", "筒", "条" };
    /** 付费对话框 */
    public static PurchaseDialog payDialog = null;

    /**
     * 获取今天的某个时刻的时间
     * 
     * @param time
     * @return long
     */
    public static long parseTodayTime(String time) {
        // Zero is the failure value: it is returned whenever the combined text does not parse, so
        // a caller cannot tell a failure from the epoch itself. The date part comes from the
        // device clock in the default time zone, so "20:30" yields the epoch milliseconds of 20:30
        // today, local time.
        long startTime = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String todayStr = df.format(new Date());
            todayStr += " " + time;

            // Only prints the combined text, for example "yyyy-MM-dd 20:30" with today's date, to
            // standard output; no result depends on it.
            System.out.println(todayStr);
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

            // SimpleDateFormat.parse(String) reads from the start and ignores trailing text, so a
            // time such as "20:30:15" still parses, as 20:30 with the seconds dropped.
            startTime = df.parse(todayStr).getTime();
        } catch (Exception ex) {
            // ignore
        }

        return startTime;
    }

    /**
     * 移除HTML文档之中的空格、回车、换行、制表符和引号
     * 
     * @param html
     * @return String
     */
    public static String stripWhitespace(String html) {
        // Each replace removes every occurrence of its character, including those inside text, so
        // "a b\t'c'" becomes "abc". The input must be non-null because replace is called on it
        // directly.
        html = html.replace(" ", "");
        html = html.replace("\r", "");
        html = html.replace("\r\n", "");
        html = html.replace("\n", "");
        html = html.replace("\t", "");
        html = html.replace("'", "");
        html = html.replace("\"", "");

        // Logs the stripped text on every call at error level, so long HTML inputs produce long
        // log lines.
        Logger.error("Utils", "格式化之后的字符串:" + html);
        return html;
    }

    /**
     * 获得闹钟时间
     * 
     * @param context
     * @return Date
     */
    public static Date getAlarmTime(Context context) {
        // The resource string alarm_remind_time must be in HH:mm:ss form, because it is appended
        // to today's yyyy-MM-dd and parsed with the second pattern below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date now = new Date();
        String time = context.getString(R.string.alarm_remind_time);
        time = (sdf.format(now)) + " " + time;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            now = sdf.parse(time);
            // 在设定时间上加上随机的分钟偏移
            Calendar cl = Calendar.getInstance();
            cl.setTime(now);
            int miniute = 120;
            // nextInt() may be negative and Java's % keeps the sign of the dividend, so the offset
            // lies from -119 to 119 minutes. For example, a draw of -250 gives -10, which moves
            // the alarm ten minutes earlier, and 250 gives 10, ten minutes later.
            int second = (new Random(System.currentTimeMillis()).nextInt()) % miniute;
            cl.add(Calendar.MINUTE, second);
            now = cl.getTime();
        } catch (Exception ex) {
            // If parsing fails, now still holds the current instant from above, with no random
            // offset, and that instant is returned.
            ex.printStackTrace();
        }
        Logger.debug("Utils", "AlarmBroadCastReceiverAlarm startTime= " + now.getTime());

        return now;
    }

    /**
     * 构造手牌位图
     * 
     * @param handTiles
     *            手牌
     * @param newTile
     *            新摸进来的牌
     * @param melds
     *            面子
     * @return Bitmap
     */
    public static Bitmap drawHandBitmap(int[] handTiles, int newTile, int[][] melds) {
        // Every width and height below is taken from tileFaceOnBg2[1], so all faces in that array,
        // and the tileFaceOnBg1 faces used for melds, are assumed to share one size.
        TileBitmapCache drawer = TileBitmapCache.getInstance();
        AppData appData = AppData.getInstance();
        int tileCount = 0;

        // Zero or negative entries are empty slots, so handTiles may be sparse; only positive
        // values are counted and later drawn.
        for (int i = 0; i < handTiles.length; i++) {
            if (handTiles[i] > 0) {
                tileCount++;
            }
        }

        // Example with 40-pixel tiles, 13 hand tiles, a drawn tile and no melds: 13*40 = 520, then
        // +40 and +10 for the drawn tile, giving 570.
        int totalWidth = tileCount * drawer.tileFaceOnBg2[1].getWidth();
        int tileWidth = drawer.tileFaceOnBg2[1].getWidth();

        if (newTile > 0) {
            totalWidth += drawer.tileFaceOnBg2[1].getWidth();
            totalWidth += 10; // 摸上来的牌留出10像素间隔
        }

        // 在手牌之前显示面子
        if (melds != null && melds.length > 0) {
            int num = melds.length;
            // Three tile widths are reserved for every meld row in the array, even though drawing
            // below stops at the first row whose type is zero or less.
            totalWidth += num * drawer.tileFaceOnBg2[1].getWidth() * 3;
            // 留出面子和手牌之间的间隔
            totalWidth += 20 * appData.screenScale;
        }

        // The bitmap is one tenth of a tile taller than a tile, so the fourth tile of a kong can
        // sit raised above the row. A 60-pixel tile, for example, gives a 6-pixel lift and a
        // 66-pixel bitmap.
        int tipWidth = drawer.tileFaceOnBg2[1].getHeight() / 10; // 杠牌时叠放在上面的牌的偏移
        Bitmap bitmap = Bitmap.createBitmap(totalWidth, drawer.tileFaceOnBg2[1].getHeight() + tipWidth,
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int offsetX = 0;
        int j;
        int k;

        // 首先画面子
        if (melds != null && melds.length > 0) {
            // Each meld row holds its type in [0] and tile values in [1] to [3]. Type 4 draws the
            // gangSelf face in all three slots instead of the tile faces, and the loop ends at the
            // first row whose type is zero or less.
            for (j = 0; j < melds.length; j++) {
                if (melds[j][0] <= 0) {
                    break;
                }
                for (k = 1; k < 4; k++) {
                    if (melds[j][0] == 4) {
                        canvas.drawBitmap(drawer.gangSelf, offsetX, tipWidth, null);
                    } else {
                        canvas.drawBitmap(drawer.tileFaceOnBg1[melds[j][k]], offsetX, tipWidth, null);
                    }

                    // For types 3 and 4 the middle slot (k == 2) also gets the tile face drawn at
                    // y 0. Because the meld row itself is drawn at y tipWidth, this extra tile
                    // sits raised above the others to show four tiles in three slots.
                    if (melds[j][0] == 3 || melds[j][0] == 4) {
                        if (k == 2) {
                            canvas.drawBitmap(drawer.tileFaceOnBg1[melds[j][k]], offsetX, 0, null);
                        }
                    }

                    offsetX += tileWidth;
                }
            }

            // Adds the same gap of 20 * screenScale that the width calculation reserved between
            // the melds and the hand.
            offsetX += 20 * appData.screenScale;
        }

        // 画手牌
        for (j = 0; j < handTiles.length; j++) {
            if (handTiles[j] > 0) {
                canvas.drawBitmap(drawer.tileFaceOnBg2[handTiles[j]], offsetX, 0, null);
                offsetX += drawer.tileFaceOnBg2[1].getWidth();
            }
        }

        // 最后画新摸进来的牌
        if (newTile > 0) {
            // The drawn tile goes 10 pixels past the last hand tile, which uses up the extra 10
            // pixels added to totalWidth.
            canvas.drawBitmap(drawer.tileFaceOnBg2[newTile], offsetX + 10, 0, null);
        }

        return bitmap;
    }

    /**
     * 获取调用方法的前一个方法信息，如果不是直接调用其他方法，获取不到正确信息
     * 
     * @return String
     */
    public static String getCallerInfo() {
        // traces[0] is this method itself and traces[1] is the method that called it. The result
        // therefore describes the direct caller, and a call through a wrapper reports the wrapper.
        StackTraceElement[] traces = (new Throwable()).getStackTrace();
        String result = "";

        // The loop runs exactly once (i = 1) and always reads traces[1], so result holds a single
        // caller description.
        for (int i = 1; i < 2; i++) {
            StackTraceElement element = traces[1];
            String caller = "MethodName: " + element.getMethodName() + "，LineNumber: "
                + element.getLineNumber() + "，ClassName: " + element.getClassName();
            result += caller;
        }

        return result;
    }

    /**
     * 根据操作名称获取操作状态码
     * 
     * @param operation
     *            操作名称
     * @return int 状态码，未知的操作返回0
     */
    public static int getMessageCode(String operation) {
        // operation must be non-null, since equals is called on it. The 29 known names map to 1
        // through 29, and any other name, including a different case such as "gamestart", falls
        // through to 0.
        if (operation.equals("PLAYERSINROOM")) {
            return 1;
        } else if (operation.equals("NEWPLAYERJOINED")) {
            return 2;
        } else if (operation.equals("PLAYERLEAVEROOM")) {
            return 3;
        } else if (operation.equals("PLAYERDISCONNECTED")) {
            return 4;
        } else if (operation.equals("PLAYERREADY")) {
            return 5;
        } else if (operation.equals("PLAYERCANCELREADY")) {
            return 6;
        } else if (operation.equals("GAMESTART")) {
            return 7;
        } else if (operation.equals("INITDEAL")) {
            return 8;
        } else if (operation.equals("PLAYERDRAWCARD")) {
            return 9;
        } else if (operation.equals("PLAYERDISCARD")) {
            return 10;
        } else if (operation.equals("PLAYERCHOW")) {
            return 11;
        } else if (operation.equals("PLAYERPONG")) {
            return 12;
        } else if (operation.equals("PLAYERKONG")) {
            return 13;
        } else if (operation.equals("PLAYERWIN")) {
            return 14;
        } else if (operation.equals("WINFAIL")) {
            return 15;
        } else if (operation.equals("GAMEDRAW")) {
            return 16;
        } else if (operation.equals("ENTERAUTOMOD")) {
            return 17;
        } else if (operation.equals("QUITAUTOMOD")) {
            return 18;
        } else if (operation.equals("SCROLLMSG")) {
            return 19;
        } else if (operation.equals("COMMONRESULT")) {
            return 20;
        } else if (operation.equals("SURPRISETASKDETAIL")) {
            return 21;
        } else if (operation.equals("SURPRISETASKDONE")) {
            return 22;
        } else if (operation.equals("USEPROPRESULT")) {
            return 23;
        } else if (operation.equals("TASKDONE")) {
            return 24;
        } else if (operation.equals("MYMATCHRANK")) {
            return 25;
        } else if (operation.equals("USERPROPLIST")) {
            return 26;
        } else if (operation.equals("PLAYERTING")) {
            return 27;
        } else if (operation.equals("SCPLAYERWIN")) {
            return 28;
        } else if (operation.equals("LOTTERYRESULT")) {
            return 29;
        }

        return 0;
    }

    /**
     * 获取位置差的结果。
     * 
     * @param r1
     *            座位
     * @param r2
     *            座位
     * @return int 返回0、1、3
     */
    public static int getPositionDiffResult(int r1, int r2) {
        // Only the numeric difference counts: (2, 2) gives 3, (2, 1) or (1, 2) gives 1, and (4, 1)
        // or (3, 1) gives 0. Unlike getSeatDistance, seats 4 and 1 are not treated as neighbours
        // here.
        int r = r1 - r2;

        if (r == 0) {
            return 3;
        }

        if (r == 1 || r == -1) {
            return 1;
        }

        return 0;
    }

    /**
     * 创建一个空的用户对象
     * 
     * @param pid
     *            座位的 pid
     * @return UserInfo2
     */
    public static UserInfo2 createEmptyPlayerInfo(int pid) {
        // Builds a placeholder with uid 0 and every count zero, keeping only the given pid, so a
        // seat can still be filled when a player's data cannot be read.
        UserInfo2 info = new UserInfo2();
        info.setUid(0);
        info.setPid(pid);
        info.setName("信息获取失败");
        info.setCoin(0);
        info.setGold(0);
        info.setPlayCount(0);
        info.setWinCount(0);
        info.setQuitCount(0);
        info.setExperience(0);
        info.setExpLevel(0);
        info.setImage(0);
        info.setSex(0);
        info.setShortNo(0);
        info.setVip(0);
        info.setSignature("获取心情失败...");
        info.setDealer(false);
        info.setAutoPlay(false);

        return info;
    }

    /**
     * 获取文本的高度
     * 
     * @param p
     *            文本画笔
     * @return float
     */
    public static float getTextHeight(Paint p) {
        // Measures the glyph box of one sample character at the paint's current size and typeface.
        // It returns the pixel height of that glyph, not the line spacing that font metrics would
        // give.
        Rect bounds = new Rect();
        String s = "这";
        p.getTextBounds(s, 0, s.length(), bounds);

        return bounds.height();
    }

    /**
     * 构造胡牌结果
     * 
     * @param winner
     *            胡牌玩家
     * @param from
     *            放炮玩家
     * @param winningTile
     *            胜利牌
     * @return SFSObject
     */
    public static ISFSObject buildWinResult(int winner, int from, int winningTile) {
        GameTable table = GameTable.getInstance();
        AppData appData = AppData.getInstance();
        int[] winloss = new int[4];
        ISFSObject result = null;

        Logger.error("Utils", "winnerPid~~loserPid" + winner + "~~" + from);
        // 获取胡牌玩家的番数用于算分
        PlayerHand playerHand = table.players[getSeatDistance(winner, 1)];
        // The winner's score is the fan count, and every fan is worth 200 coins to each paying
        // player.
        int winningfans = playerHand.score;

        // 对所有的玩家都进行算分
        // 自摸的情况下，其余三家都要付分
        if (winner == from) {
            for (int i = 0; i < 4; i++) {
                if (i == getSeatDistance(winner, 1)) {
                    if (table.gameMode == 5) {
                        winloss[i] = winningfans * 200;
                    } else {
                        winloss[i] = winningfans * 200 * 3;
                    }
                } else {
                    winloss[i] = -winningfans * 200;
                }
            }
        } else {
            // Win on a discard, with 2 fans: only the discarder pays (-400) and the winner gets
            // +400, while the other two indices keep the 0 from the new array.
            for (int i = 0; i < 4; i++) {
                if (i == getSeatDistance(from, 1)) {
                    winloss[i] = -winningfans * 200;
                } else if (i == getSeatDistance(winner, 1)) {
                    winloss[i] = winningfans * 200;
                }
            }
        }

        // 更新各座位玩家的金币
        for (int i = 0; i < 4; i++) {
            Logger.error(i + "输赢的钱", winloss[i] + "~~" + winningfans);
            UserInfo2 pi = appData.seats.get(i);
            // The coin total is kept through setCoin/getCoin, and it is the same field
            // that parsePlayerInfo fills from "coin". The seats are changed here before the result
            // object is built.
            pi.setCoin(pi.getCoin() + winloss[i]);
            appData.seats.set(i, pi);
        }

        // 构造胡牌消息体
        result = new SFSObject();
        result.putInt("pid", winner);
        result.putBool("winningtype", (winner == from));
        result.putInt("loserid", from);
        result.putInt("winningfans", table.players[getSeatDistance(winner, 1)].score);
        result.putInt("winningtile", winningTile);
        // "from" is always written as 1 by this method, whatever the winner or discarder was.
        result.putInt("from", 1);

        // 构造成绩列表
        ISFSArray rewardList = new SFSArray();

        // 成绩列表：座位号|加经验|加金币
        for (int i = 0; i < 4; i++) {
            ISFSObject reward = new SFSObject();
            reward.putInt("pid", i + 1);
            reward.putInt("addexp", 0);
            reward.putInt("addcoin", winloss[getSeatDistance(i + 1, 1)]);
            rewardList.addSFSObject(reward);
        }

        // 添加成绩列表
        result.putSFSArray("playerpoints", rewardList);

        // 构造赢牌玩家手牌列表
        ISFSArray handTiles = new SFSArray();

        // 手上所有牌和明牌(吃、碰、杠)都显示
        for (int i = 0; i < playerHand.handCount; i++) {
            if (playerHand.hand[i].value > 0) {
                handTiles.addInt(playerHand.hand[i].value);
            }
        }

        // 如果有明牌，将明牌都加入到列表里面
        for (int i = 0; i < playerHand.meldCount; i++) {
            if (playerHand.melds[i][0] > 0) {
                handTiles.addInt(playerHand.melds[i][1]);
                handTiles.addInt(playerHand.melds[i][2]);
                handTiles.addInt(playerHand.melds[i][3]);
                if (playerHand.melds[i][0] == 4 || playerHand.melds[i][0] == 3) {
                    // 如果是杠，则再加一张
                    handTiles.addInt(playerHand.melds[i][1]);
                }
            }
        }

        result.putSFSArray("handtiles", handTiles);
        // 构造胡牌信息列表
        ISFSArray fanList = new SFSArray();

        // 弹出结果页时候的index
        Logger.error("Utils", "弹出结果页时候的index" + getSeatDistance(winner, 1) + "~~");
        // Each fanResults entry is [fan index, count]; the index selects the name and the fan
        // number from Fan.fanNameArray and Fan.fanShuArray, and the count is copied as is.
        ArrayList<int[]> fans = table.players[getSeatDistance(winner, 1)].fanResults;

        for (int i = 0; i < fans.size(); i++) {
            int fanIndex = fans.get(i)[0];

            // 算法结果：表示第几项（如一条龙），算了几次
            ISFSObject fan = new SFSObject();
            fan.putInt("count", fans.get(i)[1]);
            fan.a("name", Fan.fanNameArray[fanIndex]);
            fan.a("number", Fan.fanShuArray[fanIndex]);
            fanList.addSFSObject(fan);
        }

        result.putSFSArray("fanlist", fanList);

        return result;
    }

    /**
     * 创建牌墙的位图
     * 
     * @param seatDistance
     *            差距
     * @return Bitmap
     */
    public static Bitmap createWallBitmap(int seatDistance) {
        int screenHeight;
        int screenWidth;
        int tileHeight;
        int diff;
        Canvas canvas;

        TileBitmapCache tileDrawer = TileBitmapCache.getInstance();

        // seatDistance uses the values returned by getSeatDistance: 0 is the right-hand player, 1
        // the player across, and 2 the left-hand player.
        switch (seatDistance) {
            // 右侧
            case 0:
                // 削减三分之一再进行拼凑，以节省内存
                diff = tileDrawer.handRight.getHeight() / 3 * 1;
                screenHeight = tileDrawer.handRight.getHeight() + diff * 12;
                screenWidth = tileDrawer.handRight.getWidth();

                Bitmap wallTop = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(wallTop);
                int offsetY = 0;

                for (int i = 0; i < 13; i++) {
                    canvas.drawBitmap(tileDrawer.handRight, 0, offsetY, null);
                    offsetY += diff;
                }

                return wallTop;
            // 上方
            case 1:
                tileHeight = tileDrawer.handTop.getHeight();
                int tileWidth = tileDrawer.handTop.getWidth();
                screenHeight = tileHeight;
                // The canvas is 13 full widths wide, but tiles step by tileWidth - 2. The last
                // tile therefore ends at 13 * tileWidth - 24, leaving 24 empty pixels on the
                // right.
                screenWidth = tileWidth * 13;

                Bitmap wallBottom = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(wallBottom);
                int offsetX = 0;

                for (int i = 0; i < 13; i++) {
                    canvas.drawBitmap(tileDrawer.handTop, offsetX, 0, null);
                    offsetX += tileWidth - 2;
                }

                return wallBottom;
            // 左侧
            case 2:
                // The left wall uses the same overlap scheme as the right wall, with handLeft as
                // the tile.
                diff = tileDrawer.handLeft.getHeight() / 3 * 1;
                tileHeight = tileDrawer.handLeft.getHeight();
                screenHeight = diff * 12 + tileHeight;
                screenWidth = tileDrawer.handLeft.getWidth();

                Bitmap wallRight = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(wallRight);
                offsetY = 0;

                for (int i = 0; i < 13; i++) {
                    canvas.drawBitmap(tileDrawer.handLeft, 0, offsetY, null);
                    offsetY += diff;
                }
                return wallRight;
            default:
        }

        // Any other distance, including 3 for the player's own seat, yields null, so callers must
        // not draw the result without checking it.
        return null;
    }

    /**
     * 根据自己的座位计算对方与自己的距离
     * 
     * @param owner
     *            自己
     * @param opponent
     *            对方
     * @return 座位差为1或-3返回0，对面（差为2或-2）返回1，差为-1或3返回2，自己返回3
     */
    public static int getSeatDistance(int owner, int opponent) {
        int seatDistance = 0;

        // The difference is taken modulo four seats: (1, 2) gives -1 and (4, 1) gives 3, both of
        // which return 2; (2, 1) and (1, 4) return 0; (3, 1) and (1, 3) return 1. A difference
        // outside -3 to 3 returns 0, the same value as a real neighbour.
        switch (owner - opponent) {
            case -1:
            case 3:
                seatDistance = 2;
                break;
            case 0:
                seatDistance = 3;
                break;
            case 1:
            case -3:
                seatDistance = 0;
                break;
            case 2:
            case -2:
                seatDistance = 1;
                break;
            default:
        }

        return seatDistance;
    }

    /**
     * 获取运营商的类型。
     * 
     * @param context
     *            上下文环境
     * @return int 0、移动 1、联通 2、电信 -1、未知
     */
    public static int getCarrierType(Context context) {
        // Returns -1 when there is no subscriber id or when none of the listed prefixes matches.
        // Only the start of the id is compared.
        int type = -1;
        TelephonyManager telephonyManager = (TelephonyManager) context
            .getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telephonyManager.getSubscriberId();

        if (null != imsi) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                type = 0; // 中国移动
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                type = 1; // 中国联通
            } else if (imsi.startsWith("46003")) {
                type = 2; // 中国电信
            }
        }

        return type;
    }

    /**
     * 根据座位获取对应的方位编号。
     * 
     * @param playerSeat
     *            玩家座位
     * @return int 1~4，其他座位返回0
     */
    public static int getSeatRotation(int playerSeat) {
        int rotation = 0;

        // Maps seat 3 to 1, seat 2 to 4, seat 1 to 3 and seat 0 to 2. Any seat outside 0 to 3
        // gives 0.
        switch (3 - playerSeat) {
            case 0:
                rotation = 1;
                break;
            case 1:
                rotation = 4;
                break;
            case 2:
                rotation = 3;
                break;
            case 3:
                rotation = 2;
                break;
            default:
        }

        return rotation;
    }

    /**
     * 根据ID查道具
     * 
     * @param id
     *            道具Id
     * @return Prop
     */
    public static Prop queryPropById(int id) {
        // id is an int, so only its decimal digits are appended to the query.
        String sql = "select * from prop where propid =" + id;
        Prop prop = null;
        ArrayList<Object> propList = DatabaseManager.getInstance()
            .queryObjects(sql, Prop.class);

        // Only the first matching row is used. When no row matches, the method returns null, and
        // callers must check for it.
        if (propList.size() > 0) {
            prop = (Prop) propList.get(0);
        }

        return prop;
    }

    /**
     * Reads key (cid, host, eventurl) from assets/abk.ini; null when the file or the key is missing.
     */
    public static String getAbkValue(Context context, String key) {
        try {
            // The asset is opened and parsed again on every call, with no caching between calls.
            Properties properties = new Properties();
            properties.load(context.getAssets().open("abk.ini"));
            return properties.getProperty(key);
        } catch (Exception e) {
            Logger.error("Utils", "abk.ini: " + e.getMessage());
            return null;
        }
    }

    /**
     * 获取URL的状态码
     * 
     * @param url
     *            需要验证的链接
     * @return int
     */
    public static int getUrlStatusCode(String url) {
        int statusCode = -1;

        try {
            // A HEAD request fetches only the status line and headers, not the body. A network
            // failure raises IOException and leaves the result at -1.
            HttpHead head = new HttpHead(url);
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(head);
            statusCode = response.getStatusLine().getStatusCode();
        } catch (IOException ex) {
            // ignore
        }

        return statusCode;
    }

    /**
     * 获取GBK格式的字节长度
     * 
     * @param str
     *            字符串
     * @return int
     */
    public static int getGbkLength(String str) {
        byte[] bytes = null;

        try {
            // In GBK, ASCII characters take one byte and common Chinese characters take two, so
            // "ab中" gives 4.
            bytes = str.getBytes("GBK");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        Logger.error("Utils", "格式化之后的长度:" + bytes.length);

        return bytes.length;
    }

    /**
     * 解析玩家列表
     * 
     * @param res
     *            数据包
     * @return ArrayList
     */
    public static ArrayList<Integer> parsePlayerList(ISFSObject res) {
        // Returns the seat indices filled, in packet order. When two players map to the same
        // index, that index appears twice and the later player ends up in the seat.
        ArrayList<Integer> changedSeats = new ArrayList<Integer>();
        AppData appData = AppData.getInstance();
        ISFSArray playerlist = res.getSFSArray("playerlist");

        // 确认自己的座位以后再去分配座位
        for (int i = 0; i < playerlist.size(); i++) {
            ISFSObject playerISFS = playerlist.getSFSObject(i);

            // Your own entry is the one whose uid equals userInfo.getUid(). Its pid is stored
            // with setLocalPid, and this must happen before the second loop because every seat index
            // below is worked out relative to it. If there is no such entry, the previous value is
            // used.
            if (appData.userInfo.getUid() == playerISFS.getInt("uid")) {
                appData.setLocalPid(playerISFS.getInt("pid"));

                break;
            }
        }

        // parsePlayerInfo also writes seatReady relative to getLocalPid(), so it depends on the
        // first loop too.
        for (int i = 0; i < playerlist.size(); i++) {
            ISFSObject player = playerlist.getSFSObject(i);
            int pid = player.getInt("pid");
            UserInfo2 info = parsePlayerInfo(player);

            // 根据自己的座位，调整对方的座位
            int position = AppData.getInstance().getCurrentPlayer().getId();
            int diffResult = 0;

            if (position >= 10 && position < 20) {
                diffResult = getPositionDiffResult(pid, appData.getLocalPid());
            } else if (position >= 130 && position < 160) {
                diffResult = getPositionDiffResult(pid, appData.getLocalPid());
            } else {
                diffResult = getSeatDistance(pid, appData.getLocalPid());
            }

            // seats must already have an element at the index, since set replaces it and does not
            // grow the list.
            appData.seats.set(diffResult, info);
            changedSeats.add(diffResult);
        }

        return changedSeats;
    }

    /**
     * 从游标之中读取，获取到游戏玩家数据。
     * 
     * @param cursor
     *            游标
     */
    public static void loadPlayersFromCursor(Cursor cursor) {
        // The cursor must hold at least four rows, with columns 0 to 14 in the order read below.
        // Row i goes to seat index i, with no pid mapping.
        AppData appData = AppData.getInstance();

        cursor.moveToFirst();

        for (int i = 0; i < 4; i++) {
            UserInfo2 player = new UserInfo2();
            player.setUid(cursor.getInt(0));
            player.setPid(cursor.getInt(1));
            player.setName(cursor.getString(2));
            player.setCoin(cursor.getInt(3));
            player.setGold(cursor.getInt(4));
            player.setPlayCount(cursor.getInt(5));
            player.setWinCount(cursor.getInt(6));
            player.setQuitCount(cursor.getInt(7));
            player.setExperience(cursor.getInt(8));
            player.setExpLevel(cursor.getInt(9));
            player.setImage(cursor.getInt(10));
            player.setSex(cursor.getInt(11));
            player.setShortNo(cursor.getInt(12));
            player.setVip(cursor.getInt(13));
            player.setSignature(cursor.getString(14));
            // Players loaded from the cursor always get the default title icon, because no title
            // column is read.
            player.titleIcon = AppData.getInstance().titleIcons.get("初入牌坛");
            appData.seats.set(i, player);
            cursor.moveToNext();
        }
    }

    /**
     * 构造奖励文字
     * 
     * @param actionId
     *            动作ID：0碰、1吃、2杠
     * @param tileIndex
     *            牌的种类：0~2为万、筒、条，3为字牌，4为风牌
     * @param tileValue
     *            进行动作的牌的内容，如3，就是三条。如果是风牌和字牌，表示索引。如风牌，1表示东风
     * @param currencyId
     *            货币Id：0金币，1元宝
     * @param currencyNum
     *            货币数量
     * @param rewardType
     *            奖励种类，0或者1时奖励货币，否则奖励道具
     * @return String
     */
    public static String buildRewardText(int actionId, int tileIndex, int tileValue, int currencyId,
        int currencyNum, int rewardType) {
        // Example: actionId 2, tileIndex 1, tileValue 3, currencyId 0, currencyNum 500 and
        // rewardType 0 produce "本局杠三筒的玩家将获得500金币奖励".
        StringBuffer buffer = new StringBuffer();

        // Only actionId 1 gets the "第一个" prefix; 0 and 2 both get "本局". actionId must lie from 0
        // to 2, since it indexes actionNames.
        if (actionId == 1) {
            buffer.append("第一个");
        } else {
            buffer.append("本局");
        }

        buffer.append(actionNames[actionId]);

        // For suited tiles tileValue must lie from 1 to 9. For honor tiles (3) it lies from 1 to
        // 3, and for winds (4) from 1 to 4, because index 0 of each name array is empty. A
        // tileIndex above 4 adds no tile name at all.
        if (tileIndex == 0 || tileIndex == 1 || tileIndex == 2) {
            buffer.append(chineseDigits[tileValue]);
            buffer.append(suitNames[tileIndex]);
        } else if (tileIndex == 3) {
            buffer.append(honorTileNames[tileValue]);
        } else if (tileIndex == 4) {
            buffer.append(windNames[tileValue]);
        }

        buffer.append("的玩家将获得");

        // Any rewardType other than 0 or 1 ignores the currency arguments and writes "**道具" in
        // place of an amount.
        if (rewardType == 0 || rewardType == 1) {
            buffer.append(currencyNum);
            buffer.append(currencyNames[currencyId]);
        } else {
            buffer.append("**");
            buffer.append("道具");
        }

        buffer.append("奖励");

        return buffer.toString();
    }

    /**
     * 解析玩家信息
     * 
     * @param player
     *            数据包
     * @return UserInfo2
     */
    public static UserInfo2 parsePlayerInfo(ISFSObject player) {
        AppData appData = AppData.getInstance();
        UserInfo2 info = new UserInfo2();

        info.setUid(player.getInt("uid"));
        info.setPid(player.getInt("pid"));
        info.setName(player.i("name"));
        info.setShortNo(player.getInt("shortno"));
        // The coin total is read as a long, the same type sendPlayerMessage passes to setCoin.
        info.setCoin(player.getLong("coin"));
        info.setGold(player.getInt("gold"));
        info.setExpLevel(player.getInt("explevel"));
        info.setPlayCount(player.getInt("played"));
        info.setWinCount(player.getInt("winned"));
        info.setSignature(player.i("signature"));
        info.setQuitCount(player.getInt("quitted"));
        info.setSex(player.getInt("sex"));
        info.setImage(player.getInt("image"));
        info.setDealer(player.getBool("isdealer"));

        String title = "初入牌坛";

        // When player.b("title") is true, the title text comes from player.i("title"); a null or
        // empty value falls back to "初入牌坛". That string is then the key for titleIcons, so an
        // unknown title gives whatever the map returns for a missing key.
        if (player.b("title")) {
            title = player.i("title");

            if (title == null || title.length() == 0) {
                title = "初入牌坛";
            }
        }

        Logger.error("Utils", "Parse User info: pid = " + info.getPid()
            + ", titleName=" + title);
        info.titleIcon = AppData.getInstance().titleIcons.get(title);

        // Uses the same id ranges and mapping as parsePlayerList, so the readiness flag lands at
        // the same index as the seat. It reads getLocalPid(), so that must already be set for the
        // current packet.
        int position = AppData.getInstance().getCurrentPlayer().getId();

        if (position >= 10 && position < 20) {
            int diffResult = getPositionDiffResult(player.getInt("pid"), appData.getLocalPid());
            appData.seatReady[diffResult] = player.getBool("isready");
        } else if (position >= 130 && position < 160) {
            int diffResult = getPositionDiffResult(player.getInt("pid"), appData.getLocalPid());
            appData.seatReady[diffResult] = player.getBool("isready");
        } else {
            int index = getSeatDistance(player.getInt("pid"), appData.getLocalPid());
            appData.seatReady[index] = player.getBool("isready");
        }

        return info;
    }

    /**
     * 将sp转换成像素点
     * 
     * @param ctx
     *            上下文环境
     * @param fontSp
     *            字号
     * @return float
     */
    public static float spToPx(Context ctx, Float fontSp) {
        // Example: 14 sp on a screen with scaledDensity 2.0 gives 28 pixels. The user's font scale
        // is included, because scaledDensity is used rather than density.
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        float fontPx = dm.scaledDensity * fontSp;

        return fontPx;
    }

    /**
     * 更新自己的用户数据并通知主界面
     * 
     * @param coin
     *            对应coin字段的值
     * @param gold
     *            对应gold字段的值
     */
    public static void sendPlayerMessage(Long coin, int gold) {
        // The user info is updated before the message is posted, so the handler reads values that
        // are already current. MainActivity.getInstance() must be non-null when this runs.
        AppData.getInstance().userInfo.setCoin(coin);
        AppData.getInstance().userInfo.setGold(gold);

        Message msg = new Message();
        // The main handler receives what 0 and a string such as "1500|20", which is coin and gold
        // joined by a pipe.
        msg.obj = coin + "|" + gold;
        msg.what = 0;
        MainActivity.getInstance().handler.sendMessage(msg);
    }

    /**
     * 为用户列表去掉指定用户的方法
     * 
     * @param userIds
     *            以逗号分隔的用户Id列表
     * @param userId
     *            将要被去掉的用户Id
     * @return String
     */
    public static String removeFromIdList(String userIds, int userId) {
        // The lookbehind and lookahead match userId only as a whole item, bounded by a comma or an
        // end of the string, so removing 3 from "12,3,34" leaves "12,,34", which becomes "12,34",
        // and 34 is untouched.
        userIds = userIds.replaceAll("(?<![^,])" + userId + "(?![^,])", "").replace(",,", ",");

        // A removed first or last item leaves a stray comma: removing 3 from "3,12" gives ",12",
        // which is trimmed here to "12".
        if (userIds.startsWith(",")) {
            userIds = userIds.substring(1);
        }

        if (userIds.endsWith(",")) {
            userIds = userIds.substring(0, userIds.length() - 1);
        }

        return userIds;
    }

    /**
     * The time now as hours, separator and minutes, each zero-padded to two digits, so 9:05 with
     * ":" gives "09:05".
     */
    public static String formatClock(String separator) {
        Calendar calendar = Calendar.getInstance();
        // Prefixing "00" and keeping the last two characters pads single digits and leaves
        // two-digit values unchanged: 14 becomes "0014", then "14".
        String hour = "00" + calendar.get(Calendar.HOUR_OF_DAY);
        String minute = "00" + calendar.get(Calendar.MINUTE);
        return hour.substring(hour.length() - 2) + separator + minute.substring(minute.length() - 2);
    }

    /**
     * 构造充值提示语。
     * 
     * @param payAmount
     *            支付的金额
     * @param prompt
     *            提示语
     * @return String
     */
    public static String buildPayPrompt(int payAmount, String prompt) {
        // ActivityHolder.activity must be set, because it supplies the carrier type here and the
        // preferences below. The collector line stays generic when the carrier is unknown (-1).
        int carrierType = getCarrierType(ActivityHolder.activity);
        String providerTip = "即将进入充值界面...";

        if (carrierType == 0) {
            providerTip = "由中国移动合作伙伴代收。";
        } else if (carrierType == 1) {
            providerTip = "由中国联通合作伙伴代收。";
        } else if (carrierType == 2) {
            providerTip = "由中国电信合作伙伴代收。";
        }

        // Example with limitJ = 2 and amount 6: "快速充值6元…还可以享受首充大礼包！\n赠送您20000金币和50个元宝！".
        String text = "快速充值" + payAmount + "元" + prompt + "还可以享受首充大礼包！\n赠送您"
            + (GameConfig.limitJ * 10000) + "金币和" + (GameConfig.limitJ * 25) + "个元宝！";
        // When the first-pay flag in MAJIANG_talritia is true, the first-pay gift text is dropped
        // and only the amount and prompt are kept.
        int firstPay = ActivityHolder.activity.getSharedPreferences("MAJIANG_talritia", 0)
            .getBoolean("FirstPay_MAJIANG_talritia", false) ? 1 : 0;

        if (firstPay == 1) {
            text = "快速充值" + payAmount + "元" + prompt;
        }

        text += "\n" + providerTip + "\n客服电话：" + GameConfig.servicePhone;

        return text;
    }

    /**
     * 显示付费对话框。
     * 
     * @param activity
     *            上下文环境
     * @param closeFlag
     *            关闭标志
     * @param prompt
     *            提示语
     * @param pageName
     *            页面名称
     * @param payAmount
     *            需要支付的金额
     */
    public static void showPayDialog(Context activity, boolean closeFlag, String prompt,
        String pageName, int payAmount) {
        // The pay_step_0 event with location_amount set to pageName is reported on every call,
        // before the branch on the first-pay flag.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("location_amount", pageName);
        EventReporter.reportEventWithParams("pay_step_0", params);
        // 尚未首充时显示付费对话框
        int nfPay = activity.getSharedPreferences("MAJIANG_talritia", 0)
            .getBoolean("FirstPay_MAJIANG_talritia", false) ? 1 : 0;

        // The purchase dialog is shown only while the first-pay flag is false; otherwise a confirm
        // dialog offers the purchase through PurchaseClickListener.
        if (nfPay == 0) {
            int giftType = AppData.getInstance().selectedIndex;
            int payGiftType = AppData.getInstance().pageIndex;

            // Only one purchase dialog is held in the static field. A showing one is dismissed and
            // dropped before the new one replaces it.
            if (payDialog != null) {
                if (payDialog.isShowing()) {
                    payDialog.dismiss();
                }

                payDialog = null;
            }

            payDialog = new PurchaseDialog(activity, giftType, payGiftType,
                pageName, closeFlag, payAmount);
            // The dialog can be closed neither by touching outside it nor with the back key, so it
            // closes only through its own controls.
            payDialog.setCanceledOnTouchOutside(false);
            payDialog.setCancelable(false);
            payDialog.show();
            ToastUtils.showLongToast(activity, prompt);
        } else {
            CommonAlertDialog.show(prompt, R.drawable.confirm, R.drawable.cancel, 0,
                new PurchaseClickListener(payAmount, activity, pageName),
                new CancelBillingClickListener(), null);
        }
    }

    /**
     * 记录选场相关的统计结果
     * 
     * @param activity
     *            上下文环境
     * @param groundName
     *            上一次玩的场名称
     * @param isActive
     *            用户是否已经统计过了活跃度
     * @param isFree
     *            是否自由对战
     */
    public static void recordSituationStats(Context activity, String groundName, boolean isActive,
        boolean isFree) {
        // The user_active event is sent once per install. The flag is kept in Settings.System
        // under the package name plus "_active" and is checked only for non-free games not already
        // counted.
        if (!isActive && !isFree) {
            int activeYes = Settings.System.getInt(ActivityHolder.activity
                .getContentResolver(), activity.getPackageName() + "_active", 0);

            if (activeYes == 0) {
                // 用户活跃度
                EventReporter.reportEvent("user_active");
                Settings.System.putInt(ActivityHolder.activity.getContentResolver(),
                    activity.getPackageName() + "_active", 1);
            }
        }

        // 用户选场情况
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("groundinfo", groundName);
        EventReporter.reportEventWithParams("situation_ground_count", params);

        // The count lives in Settings.System under a fixed name and grows by one on every call.
        // Its milestone events fire only when it equals exactly 1, 5 or 10.
        int situationCount = Settings.System.getInt(ActivityHolder.activity.getContentResolver(),
            "situation_count", 0);
        situationCount = situationCount + 1;
        Settings.System.putInt(ActivityHolder.activity.getContentResolver(), "situation_count",
            situationCount);

        if (situationCount == 1) {
            EventReporter.reportEvent("situation_count_1");
        } else if (situationCount == 5) {
            EventReporter.reportEvent("situation_count_5");
        } else if (situationCount == 10) {
            EventReporter.reportEvent("situation_count_10");
        }
    }

    /**
     * 返回网络状态。
     * 
     * @param activity
     *            上下文环境
     * @return boolean
     */
    public static boolean isNetworkConnected(Activity activity) {
        // 获取ConnectivityManager
        ConnectivityManager mgr = (ConnectivityManager) activity
            .getSystemService(Activity.CONNECTIVITY_SERVICE);
        // 获取NetWorkInfo
        NetworkInfo info = mgr.getActiveNetworkInfo();

        // A null NetworkInfo means there is no active network, so both null and an unavailable
        // network return false.
        if (info != null && info.isAvailable()) {
            // 如果网络处于打开状态
            return true;
        }

        return false;
    }

    /**
     * 确认网络状态，未联网时弹出提示
     * 
     * @param activity
     *            上下文环境
     * @return boolean
     */
    public static boolean checkNetworkConnected(Activity activity) {
        // 获取ConnectivityManager
        ConnectivityManager mgr = (ConnectivityManager) activity
            .getSystemService(Activity.CONNECTIVITY_SERVICE);
        // 获取NetWorkInfo
        NetworkInfo info = mgr.getActiveNetworkInfo();

        if (info != null && info.isAvailable()) {
            // 如果网络处于打开状态
            return true;
        } else {
            // Any loading indicator is closed before the alert is shown. The method returns false
            // right after showing it, and the three listeners receive the activity so they can
            // retry, exit or start the game.
            CommonLoading.close();
            CommonAlertDialog
                .show("您尚未联网，只需要一点点网络就行！亲，请您打开网络或者WIFI就可以进行使用啦。",
                    0, R.drawable.exit_btn_selector,
                    R.drawable.set_network_selector,
                    new RetryNetworkClickListener(activity),
                    new ExitClickListener(activity),
                    new StartGameClickListener(activity));
        }

        return false;
    }

    /**
     * 退出
     * 
     * @param activity
     *            上下文环境
     */
    public static void exitApp(Activity activity) {
        // Shutdown runs in order: stop the splash timer, log out, finish the activities, stop
        // game.s and game.u, release sound, then kill the process.
        if (SplashActivity.instance != null) {
            Timer timer = SplashActivity.instance.timer;

            if (timer != null) {
                timer.cancel();
            }
        }

        // Only when GGGApplication.game.p() returns true is a LogoutRequest passed to game.a, and
        // the same check gates game.s() further down.
        if (GGGApplication.game.p()) {
            LogoutRequest request = new LogoutRequest();
            GGGApplication.game.a(request);
        }

        // Outside the splash screen, a running MainActivity is restarted with the extra "exit" set
        // to true and any splash instance is finished.
        if ((ActivityHolder.activity instanceof SplashActivity) == false) {
            if (MainActivity.instance != null) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("exit", true);
                activity.startActivity(intent);
            }

            if (SplashActivity.instance != null) {
                SplashActivity.instance.finish();
            }
        }

        activity.finish();

        if (GGGApplication.game.p()) {
            GGGApplication.game.s();
        }

        GGGApplication.game.u();

        // 清理音效资源
        SoundManager sm = SoundManager.getInstance();
        // Music is stopped before the sound resources are released.
        sm.stopMusic();
        sm.release();

        ActivityHolder.activity.finish();
        MobclickAgent.onKillProcess(ActivityHolder.activity);

        // Killing the own process ends the app immediately, so no code after this call runs.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    /**
     * 获取签名的Hash值
     * 
     * @param unique
     *            唯一标识
     * @return String
     */
    public static String getSignedHash(String unique) {
        // The hash is the MD5 hex of the certificate modulus, "_" and unique. If the signature
        // could not be read, string concatenation turns null into the text "null", so a hash is
        // still returned.
        String signature = getAppSignature();
        String hash = md5Hex(signature + "_" + unique);

        return hash;
    }

    /**
     * 获取App的签名
     * 
     * @return String
     */
    private static String getAppSignature() {
        PackageInfo info = null;
        String signature = null;

        try {
            // Any failure here, including a missing activity or package info, is caught, and the
            // method returns null.
            PackageManager manager = ActivityHolder.activity.getPackageManager();
            info = manager.getPackageInfo(ActivityHolder.activity.getPackageName(),
                PackageManager.GET_SIGNATURES);
            Signature[] signs = info.signatures;
            // Only the first signing certificate is used; any further signatures are ignored.
            Signature sig = signs[0];
            // 解析签名证书
            signature = getModulusFromCert(sig.toByteArray());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return signature;
    }

    /**
     * 从证书之中读取Modulus
     * 
     * @param cert
     *            证书
     * @return String
     */
    private static String getModulusFromCert(byte[] cert) {
        String modulus = null;

        try {
            // Only CertificateException is caught here. A certificate whose key is not RSA throws
            // ClassCastException on the cast below, which the catch in getAppSignature turns into
            // a null signature.
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream bin = new ByteArrayInputStream(cert);
            X509Certificate c = (X509Certificate) cf.generateCertificate(bin);
            RSAPublicKey publicKey = (RSAPublicKey) c.getPublicKey();
            // 获取Modulus
            modulus = publicKey.getModulus().toString(16);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        return modulus;
    }

    /**
     * 获得MD5的摘要内容。
     * 
     * @param s
     *            被摘要的内容
     * @return String
     */
    private static String md5Hex(String s) {
        // getBytes() uses the platform default charset, so non-ASCII input hashes to the same
        // value only on devices whose default charset matches.
        byte[] bt = s.getBytes();
        StringBuffer hexString = new StringBuffer();

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bt);
            bt = md.digest();

            for (int i = 0; i < bt.length; i++) {
                // Bytes are signed in Java, so a negative value gets 256 added to bring it into 0
                // to 255: -1 becomes 255 and is written "ff". Values below 16 get a leading zero,
                // so 10 is written "0a", which gives 32 hex digits in all.
                int v = bt[i];

                if (v < 0) {
                    v += 256;
                }

                if (v < 16) {
                    hexString.append("0");
                }

                hexString.append(Integer.toHexString(v));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return hexString.toString();
    }

    /**
     * 检查单机场每日免费次数的使用。
     * 
     * @param activity
     *            上下文
     * @param isSingleGame
     *            是否单机场
     * @return int 今天已使用的次数
     */
    public static int checkDailyFreeUse(Activity activity, boolean isSingleGame) {
        // The stored value has the form yyyyMMdd_n, for example "20240105_3"; on that day the next
        // call stores "_4" and returns 4.
        int used = 0;
        SimpleDateFormat dfUsed = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String dateToday = dfUsed.format(new Date());
        String djUsed = Settings.System.getString(activity.getContentResolver(), "djUsed_MAJIANG_talritia");
        int nfDJ = Settings.System.getInt(activity.getContentResolver(), "OpenDJ_MAJIANG_talritia", 0);

        // Once the unlock flag is 1, the counter is neither read nor written and 0 is returned.
        if (nfDJ == 1) {
            // 已经解锁时不计数
            return used;
        }

        if (djUsed != null) {
            String[] values = djUsed.split("_");

            // Same day: the stored count plus one is saved and returned. The first call of a day
            // stores "_1" and returns -1, and the second returns 2.
            if ((values[0]).equals(dateToday)) {
                used = Integer.parseInt(values[1]) + 1;
                djUsed = dateToday + "_" + used;
                Settings.System.putString(activity.getContentResolver(), "djUsed_MAJIANG_talritia", djUsed);
            } else {
                // 已经换了一天了
                used = -1;
                // On a new day the first call clears the value and returns -1. The next call then
                // takes the null branch, also returns -1, and stores "_1".
                Settings.System.putString(activity.getContentResolver(), "djUsed_MAJIANG_talritia", null);
            }
        } else {
            // With no stored value the day starts at "_1" and -1 is returned, which is below the
            // pay limit.
            used = -1;
            Settings.System.putString(activity.getContentResolver(), "djUsed_MAJIANG_talritia",
                dateToday + "_1");
        }

        // used exceeds 5 from the sixth counted call of the day, when the stored count reaches 6.
        // Every call after that shows the pay dialog again, with the unlock amount limitJ.
        if (used > 5) {
            String message = "您今天在单机场免费碾压的5次已用完！" + buildPayPrompt(GameConfig.limitJ, "永久解锁单机场！");
            int giftType = GameConfig.limitJ;
            String pageName = activity.getClass().getSimpleName() + "_" + giftType;
            // The callback is placed on BillingManager before the dialog opens, so a purchase made
            // from the dialog reaches it.
            BillingCallback callback = new BillingCallback(isSingleGame, activity);
            BillingManager.getInstance().callback = callback;
            showPayDialog(activity, false, message, pageName, giftType);
        }

        return used;
    }

    /**
     * 构造喇叭里面的内容，包含名称和消息内容。
     * 
     * @param bullInfo
     *            消息实体
     * @param color
     *            颜色
     * @return String
     */
    public static String buildNameHtml(BroadcastMessage bullInfo, String color) {
        // The name part is built first and then the message text is appended in color, after the
        // full-width colon "：". Both the names and the text are escaped, so markup in them is
        // shown as literal text.
        String bulletHead = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body>";
        String content = null;
        String htmlContent = "";
        String senderName = escapeHtml(bullInfo.getSenderName());

        // Sender uid 0 gets a red name with no short number, and the message keeps the color
        // passed in.
        if (bullInfo.getSenderUid() == 0) {
            htmlContent = bulletHead + "<font color=\"#FF0000\">" + senderName + "</font>";
        } else {
            // When both the receiver uid and the receiver short number are positive, the text
            // reads sender "对" receiver. Each name is white when its uid equals its short number
            // and yellow otherwise, and the message keeps the passed color.
            if (bullInfo.getReceiverUid() > 0 && bullInfo.getReceiverShortNo() > 0) {
                String targetName = escapeHtml(bullInfo.getReceiverName());

                // 发送者的名称和编号
                if (bullInfo.getSenderUid() == bullInfo.getSenderShortNo()) {
                    content = bulletHead + "<font color=\"#FFFFFF\">" + senderName
                        + "(" + bullInfo.getSenderShortNo() + ")" + "</font>对";
                } else {
                    content = bulletHead + "<font color=\"#FFF200\">" + senderName
                        + "(" + bullInfo.getSenderShortNo() + ")" + "</font>对";
                }

                // 对方的名称和编号
                if (bullInfo.getReceiverUid() == bullInfo.getReceiverShortNo()) {
                    content += ("<font color=\"#FFFFFF\">" + targetName + "("
                        + bullInfo.getReceiverShortNo() + ")" + "</font>");
                } else {
                    content += ("<font color=\"#FFF200\">" + targetName + "("
                        + bullInfo.getReceiverShortNo() + ")" + "</font>");
                }

                htmlContent = content;
            } else {
                // 其他情况下名称和消息内容使用同一种颜色
                if (bullInfo.getSenderUid() == bullInfo.getSenderShortNo()) {
                    // In the remaining cases, the color chosen for the name also replaces the
                    // color argument, so name and message share it.
                    color = "#FFFFFF";
                    htmlContent = bulletHead + "<font color=\"" + color + "\">"
                        + senderName + "(" + bullInfo.getSenderShortNo() + ")" + "</font>";
                } else if (bullInfo.getSenderVip() > 0) {
                    color = "#FFF000";
                    htmlContent = bulletHead + "<font color=\"" + color + "\">"
                        + senderName + "(" + bullInfo.getSenderShortNo() + ")" + "</font>";
                } else if (String.valueOf(bullInfo.getSenderShortNo()).length() == 4) {
                    color = "#93FF00";
                    htmlContent = bulletHead + "<font color=\"" + color + "\">"
                        + senderName + "(" + bullInfo.getSenderShortNo() + ")" + "</font>";
                } else if (String.valueOf(bullInfo.getSenderShortNo()).length() == 5) {
                    color = "#0BF4F3";
                    htmlContent = bulletHead + "<font color=\"" + color + "\">"
                        + senderName + "(" + bullInfo.getSenderShortNo() + ")" + "</font>";
                } else {
                    color = "#FFF200";
                    htmlContent = bulletHead + "<font color=\"" + color + "\">"
                        + senderName + "(" + bullInfo.getSenderShortNo() + ")" + "</font>";
                }
            }
        }

        // 追加消息内容，最后一个冒号采用“：”，而不是“:”
        htmlContent += ("<font color=\"" + color + "\">：" + escapeHtml(bullInfo.getContent())
            + "</font></body></html>");

        return htmlContent;
    }

    /**
     * 将文本转换为HTML实体编码，使其按原文显示。
     * 
     * @param text
     *            文本
     * @return String
     */
    private static String escapeHtml(String text) {
        // String.valueOf turns null into the text "null", so a missing field shows as that word
        // rather than failing. htmlEncode escapes characters such as <, >, & and quotes.
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * 显示最后一张打出去的牌。
     * 
     * @param tileImage
     *            牌图片视图
     * @param activityIndex
     *            玩家手牌
     * @param lastDiscardTile
     *            刚刚丢出去的牌
     * @param activity
     *            一般是MainActivity
     */
    public static void showLastDiscard(ImageView tileImage, PlayerHand activityIndex,
        int lastDiscardTile, BaseActivity activity) {
        // lastDiscardTile indexes tileFaceOnBg2, so it must be a valid tile value with a face in
        // that array.
        Bitmap tile = TileBitmapCache.getInstance().tileFaceOnBg2[lastDiscardTile];
        AppData appData = AppData.getInstance();
        ScreenLayout sl = ScreenLayout.getInstance(tileImage.getContext());
        float offsetX = sl.startX;

        // Three tile widths are reserved for each filled meld row, up to four rows, stopping at
        // the first empty row, plus the 20 * screenScale gap, as in drawHandBitmap.
        if (activityIndex.melds[0][0] > 0) {
            // 如果有碰、吃、杠的牌，需要让出面子的位置
            for (int i = 0; i < 4; i++) {
                if (activityIndex.melds[i][0] <= 0) {
                    break;
                }

                offsetX += 3 * tile.getWidth();
            }

            offsetX += 20 * appData.screenScale;
        }

        // kongCount is set by resetHandTiles to the number of non-empty hand tiles. So with startX
        // 0, no melds, 14 tiles and 40-pixel tiles, the view lands at 13*40 + 10 = 530, where
        // drawHandBitmap puts the drawn tile.
        offsetX += (activityIndex.kongCount - 1) * tile.getWidth() + 10;

        int width = tile.getWidth();
        int height = tile.getHeight();
        int tileGap = height / 10;
        float offsetY = sl.panelWidth + tileGap;
        // The view is 40 pixels taller than the tile and is raised by 40, so the 20-pixel drop
        // below stays inside it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height + 40);
        lp.leftMargin = (int) offsetX;
        lp.topMargin = (int) (offsetY - 40);
        tileImage.setLayoutParams(lp);
        tileImage.setPadding(0, 0, 0, 0);
        tileImage.setImageBitmap(null);
        tileImage.setImageBitmap(tile);
        tileImage.setVisibility(View.VISIBLE);

        // 调用动画类，顺序执行动画
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 20);
        // Drops the tile 20 pixels with a bounce over 630 ms. HideTileListener receives the hand,
        // the tile and the views to act on when the animation ends.
        anim.setInterpolator(new BounceInterpolator());
        anim.setDuration(450 + 180);
        tileImage.startAnimation(anim);
        final int index = activityIndex.kongCount;
        final PlayerHand playerHand = activityIndex;
        final int tile1 = lastDiscardTile;
        final BaseActivity activityFinal = activity;
        final ImageView tileImageFinal = tileImage;
        anim.setAnimationListener(new HideTileListener(index, playerHand, tile1, activityFinal,
            tileImageFinal));
    }

    /**
     * 在刚打出的牌上方显示跳动的提示标记。
     * 
     * @param handTile
     *            提示标记视图
     * @param activityIndex
     *            玩家手牌
     * @param handTileIndex
     *            打出的牌
     * @param channel
     *            方位：0右边、1上边、2左边、3下边
     */
    public static void showDiscardTile(ImageView handTile, PlayerHand activityIndex,
        int handTileIndex, int channel) {
        TileBitmapCache drawer = TileBitmapCache.getInstance();
        AppData appData = AppData.getInstance();
        ScreenLayout sl = ScreenLayout.getInstance(handTile.getContext());
        float left = 0;
        float top = 0;

        // channel selects the table side: 0 right, 1 top, 2 left and 3 bottom. Each case positions
        // the marker over that side's latest discard using ScreenLayout offsets; any other value
        // leaves left and top at 0.
        switch (channel) {
            case 0: {
                // 右边
                Bitmap tile = drawer.sideTilesLeft[handTileIndex];
                float offsetX = sl.numberBase;
                float tileSpan = sl.numberTop;
                float viewTop = sl.numberTotalHeight;
                float offsetY = 0;
                int column1Count = 13;

                // The right column holds 13 tiles. The discard count 15, for example, gives index
                // 14, which moves to the second column at offsetX 0 with index 1. With no
                // discards, offsetX stays numberBase and offsetY stays 0.
                if (activityIndex.handTileCount > 0) {
                    int index = activityIndex.handTileCount - 1;

                    if (index >= column1Count) {
                        // 需要计算第二排的牌的位置了～
                        offsetX = 0;
                        index -= column1Count;
                    }

                    // Discards on the right stack upward from the bottom of the area, one tileSpan
                    // each.
                    offsetY = viewTop - tile.getHeight() - index * tileSpan;
                }

                left = offsetX + sl.bottomSpan;
                // 放在该位置的牌稍微低一些
                top = offsetY + sl.bottomGap - tileSpan - tileSpan + tileSpan / 8;

                Logger.error("Utils", "右边打出的牌的位置：left = " + left + "，top = "
                    + top);
                break;
            }

            case 1: {
                // 上边
                Bitmap tile = drawer.outcardTilesBottom[handTileIndex];
                float width = tile.getWidth() - 2;
                float height = tile.getHeight();
                float offsetY = 0;
                int column2Count = 14;
                // The top row fills from right to left, starting 14 widths out. Three discards,
                // for example, leave offsetX at 11 widths and left at dialogHeight + 12 widths.
                float offsetX = width * column2Count;

                if (activityIndex.handTileCount > 0) {
                    // The second row starts only once the index passes 14, and it moves down one
                    // tile height and restarts from 14 widths.
                    for (int index1 = 0; index1 < activityIndex.handTileCount; index1++) {
                        if (index1 > column2Count && offsetY == 0) {
                            // 需要计算第二排的牌的位置了～
                            offsetX = width * column2Count;
                            offsetY = height;
                        }

                        offsetX = offsetX - width;
                    }
                }

                // Adding one width back puts the marker over the latest tile rather than over the
                // next free slot.
                left = sl.dialogHeight + offsetX + width;
                top = sl.dialogMargin + offsetY - 3 * height / 4;

                Logger.error("Utils", "上边打出的牌的位置：left = " + left + "，top = "
                    + top);
                break;
            }

            case 2: {
                // 左边
                Bitmap[] rightTiles = drawer.sideTilesRight;
                float tileWidth = sl.frameWidth;
                float tileSpan = sl.frameTop;
                float offsetX = 0;
                float offsetY = 0;
                int column3Count = 13;

                // The left column grows downward by tileSpan per discard, and from the 14th
                // discard it continues in a second column one tileWidth to the right.
                if (activityIndex.handTileCount > 0) {
                    for (int index2 = 0; index2 < activityIndex.handTileCount; index2++) {
                        if (index2 >= column3Count && offsetX == 0) {
                            // 需要计算第二排的牌的位置了～
                            offsetY = 0;
                            offsetX = tileWidth;
                        }

                        offsetY = offsetY + tileSpan;
                    }
                }

                // Example with two discards: offsetY is 2 * tileSpan, so top works out to
                // mediumHeight - 0.75 * tileSpan.
                left = offsetX + sl.mediumWidth;
                top = offsetY + sl.mediumHeight - tileSpan - tileSpan - 3 * tileSpan / 4;

                Logger.error("Utils", "左边打出的牌的位置：left = " + left + "，top = "
                    + top);
                break;
            }

            case 3: {
                // 下边
                Bitmap tile = drawer.outcardTilesBottom[handTileIndex];
                float width = tile.getWidth() - 2;
                float height = tile.getHeight();
                float offsetX = 0;
                float offsetY = height;
                int column4Count = 14;

                // The first bottom row is drawn at y = height and the second at y 0, once the
                // index passes 14. offsetX grows by one width per discard.
                if (activityIndex.handTileCount > 0) {
                    for (int index = 0; index < activityIndex.handTileCount; index++) {
                        if (index > column4Count && offsetY == height) {
                            // 需要计算第二排的牌的位置了～
                            offsetX = 0;
                            offsetY = 0;
                        }

                        offsetX = offsetX + width;
                    }
                }

                // Subtracting one width points at the latest tile: a single discard gives left =
                // buttonWidth.
                left = sl.buttonWidth + offsetX - width;
                top = sl.bannerWidth + offsetY - height / 2 - height / 4;

                Logger.error("Utils", "下边打出的牌的位置：left = " + left + "，top = " + top);
                break;
            }

            default:
        }

        // The same decoration image is used as the marker on every side; only its position
        // changes.
        handTile.setImageResource(R.drawable.table_decorate);
        handTile.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams tileParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            (int) (drawer.tileHeight + 30 * appData.screenScale));
        tileParams.leftMargin = (int) left;
        tileParams.topMargin = (int) (top - 15 * appData.screenScale);

        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, appData.screenScale * 15);
        handTile.setPadding(0, 0, 0, 0);
        handTile.setLayoutParams(tileParams);
        // The marker bounces 15 * screenScale pixels every 720 ms and repeats until the view's
        // animation is cleared or replaced.
        anim.setDuration(120 * 6);
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE); // 无限重复
        anim.setInterpolator(new BounceInterpolator());
        handTile.startAnimation(anim);
        anim.setAnimationListener(new ShowTileAnimationListener());
    }

    /**
     * 重置手牌缓冲区。
     * 
     * @param seat
     *            座位
     */
    public static void resetHandTiles(int seat) {
        // The hand must have 14 non-null tiles. Missing buffer tiles are created as Tile(0) before
        // their values are copied over.
        PlayerHand playerHand = GameTable.getInstance().players[seat];

        playerHand.kongCount = 0;

        for (int i = 0; i < 14; i++) {
            if (playerHand.handBuffer[i] == null) {
                playerHand.handBuffer[i] = new Tile(0);
            }

            // Values are copied, so later changes to hand do not show in handBuffer until the next
            // reset.
            playerHand.handBuffer[i].value = playerHand.hand[i].value;

            if (playerHand.hand[i].value > 0) {
                // kongCount ends as the count of non-empty hand tiles, and showLastDiscard uses it
                // to place the drawn tile.
                playerHand.kongCount++;
            }
        }
    }

    /**
     * 将文本长度调整成为跟4个字一样的宽度。
     * 
     * @param title
     *            标题内容
     * @param tp
     *            画笔
     * @return String
     */
    public static String truncateToWidth(String title, Paint tp) {
        // The limit is the paint's width for the four-character sample. Titles narrower than that
        // are returned whole.
        float[] widths = new float[4];
        String sampleText = "示例标题";

        tp.getTextWidths(sampleText, widths);

        float desiredWidth = widths[0] + widths[1] + widths[2] + widths[3];
        int length = title.length();
        float sumWidth = 0;

        for (int i = 0; i < length; i++) {
            float[] array = new float[1];
            char ch = title.charAt(i);
            tp.getTextWidths(String.valueOf(ch), array);

            sumWidth += array[0];

            // The title is cut before the character that reaches the limit. With 20-pixel
            // characters and an 80-pixel limit, the sum hits 80 at the fourth character, so a
            // four-character title keeps only three.
            if (sumWidth >= desiredWidth) {
                title = title.substring(0, i);

                break;
            }
        }

        return title;
    }

    /**
     * 累加指定场次的胜利次数
     * 
     * @param activity
     *            上下文环境
     * @param groundName
     *            选场结束以后的房间名称，如高级场等
     * @param isMatch
     *            是否比赛场
     * @return int 累加后的胜利次数
     */
    private static int incrementGroundWin(Activity activity, String groundName,
        boolean isMatch) {
        int allWin = 0;
        SharedPreferences settings = activity.getSharedPreferences("MAJIANG_talritia",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        int propPage = 1;

        // Match games count in bucket 0. A name containing "高级场" goes to 3 and one containing
        // "中级场" goes to 2; any other name, "初级场" included, counts in bucket 1.
        if (isMatch) {
            propPage = 0;
        } else if (groundName.indexOf("高级场") >= 0) {
            propPage = 3;
        } else if (groundName.indexOf("中级场") >= 0) {
            propPage = 2;
        }

        // The counter for the bucket is read, increased by one and committed at once, so the value
        // returned already includes this win.
        allWin = settings.getInt("GroundWin_MAJIANG_talritia_" + propPage, 0);
        allWin = allWin + 1;
        editor.putInt("GroundWin_MAJIANG_talritia_" + propPage, allWin);
        editor.commit();

        return allWin;
    }

    /**
     * 检查任务奖励。
     * 
     * @param taskId
     *            任务ID
     */
    public static void checkTaskReward(String taskId) {
        // Only a task found in the cache with status 0 is changed. A call for a task already
        // rewarded, or one not in the cache, does nothing, so the repeated milestone checks in
        // recordGamePlayed are harmless.
        Task task = (Task) AppData.getInstance().cache.get(taskId);

        if (task != null && task.getStatus() == 0) {
            ToastUtils.showShortToast(ActivityHolder.activity, "恭喜您又有新的"
                + "任务奖励可以领取！");

            // 修改状态
            task.setStatus(-1);
            // The task is marked done both in memory and in the task table, with donecount set
            // equal to requestcount. Doubling single quotes keeps taskId inside the SQL string
            // literal.
            task.setDonecount(task.getRequestcount());
            DatabaseManager.getInstance().execute(
                "update task set status=-1,donecount=requestcount where taskid='"
                    + taskId.replace("'", "''") + "'");

            // 追加称号
            String title = task.getRewardtitle();

            // The reward title is appended to the comma-separated title list only when it is not
            // already present as a substring, and the new list is saved under "titles".
            if (AppData.getInstance().selectedTitle.contains(title) == false) {
                AppData.getInstance().selectedTitle += ("," + title);

                Activity activity = ActivityHolder.activity;
                SharedPreferences settings = activity.getSharedPreferences(
                    "MAJIANG_talritia", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("titles", AppData.getInstance().selectedTitle);
                editor.commit();
            }

            // 移动任务
            AppData.getInstance().pendingTasks.remove(task);
            // The task is removed and reinserted at index 0, so a rewarded task moves to the top
            // of the pending list.
            AppData.getInstance().pendingTasks.add(0, task);

            // 刷新任务区域
            if (MainActivity.instance != null && MainActivity.instance.handler != null) {
                // Message 11 is posted to the main handler after 50 ms, but only when MainActivity
                // and its handler exist.
                MainActivity.instance.handler.sendEmptyMessageDelayed(11, 50);
            }
        }
    }

    /**
     * 更新任务进度。
     * 
     * @param seat
     *            任务类型
     * @param count
     *            需要更新到的进度
     */
    private static void updateTaskProgress(int seat, int count) {
        ArrayList<Task> allTasks = AppData.getInstance().pendingTasks;

        for (int i = 0; i < allTasks.size(); i++) {
            Task t = allTasks.get(i);
            // The seat argument is compared with the task type. Only unfinished tasks whose
            // required count is still above count get their progress changed, so reaching the goal
            // is left to checkTaskReward.
            if (t.getTasktype() == seat && t.getStatus() == 0 &&
                t.getRequestcount() > count) {
                t.setDonecount(count);
                DatabaseManager.getInstance().execute(
                    "update task set donecount="
                        + count + " where taskid='" + String.valueOf(t.getTaskid()).replace("'", "''") + "'");
            }
        }
    }

    /**
     * 记录玩牌结束
     * 
     * @param activity
     *            界面实例
     * @param groundName
     *            房间名称
     * @param isBankrupt
     *            是否破产
     * @param isWin
     *            是否赢牌
     * @param isMatch
     *            是否比赛场
     * @param vipLevel
     *            会员等级
     * @param allTaskIds
     *            以逗号分隔的任务Id
     */
    public static void recordGamePlayed(Activity activity, String groundName, boolean isBankrupt,
        boolean isWin, boolean isMatch, int vipLevel, String allTaskIds) {
        // Records one finished game and checks every milestone counter against the task rewards
        // that checkTaskReward grants once each.
        int allPlayed = 0;
        SimpleDateFormat dfUsed = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String dateToday = dfUsed.format(new Date());
        String gamePlayed = "GamePlayed_MAJIANG_talritia";

        if (isMatch) {
            gamePlayed += "_MATCH";
        }

        // The daily count uses the same yyyyMMdd_n format as checkDailyFreeUse, kept in a separate
        // key for match games. A new day, or no value at all, restarts the count at 1.
        String played = Settings.System.getString(activity.getContentResolver(), gamePlayed);

        if (played != null) {
            String[] values = played.split("_");

            if ((values[0]).equals(dateToday)) {
                allPlayed = Integer.parseInt(values[1]) + 1;
                played = dateToday + "_" + allPlayed;
                Settings.System.putString(activity.getContentResolver(),
                    gamePlayed, played);
            } else {
                Settings.System.putString(activity.getContentResolver(),
                    gamePlayed, dateToday + "_1");
                allPlayed = 1;
            }
        } else {
            Settings.System.putString(activity.getContentResolver(), gamePlayed,
                dateToday + "_1");
            allPlayed = 1;
        }

        // Example: the third non-match game of the day grants task "003" and then sets the type-1
        // progress to 3. The fifth game grants "004", and progress is not updated after the
        // fourth.
        if (isMatch) {
            if (allPlayed == 1) {
                checkTaskReward("005");
            }
        } else {
            if (allPlayed == 1) {
                checkTaskReward("001");
            } else if (allPlayed == 2) {
                checkTaskReward("002");
            } else if (allPlayed == 3) {
                checkTaskReward("003");
            } else if (allPlayed == 5) {
                checkTaskReward("004");
            }

            if (allPlayed <= 4) {
                updateTaskProgress(1, allPlayed);
            }
        }

        UserInfo2 userInfo = AppData.getInstance().userInfo;
        int myStage = userInfo.getExpLevel();

        // Levels 2, 10, 20, 30, 40 and 50 grant a task; any other level is written as progress for
        // task type 3.
        switch (myStage) {
            case 2:
                checkTaskReward("051");
                break;
            case 10:
                checkTaskReward("052");
                break;
            case 20:
                checkTaskReward("053");
                break;
            case 30:
                checkTaskReward("054");
                break;
            case 40:
                checkTaskReward("055");
                break;
            case 50:
                checkTaskReward("056");
                break;
            default:
                updateTaskProgress(3, myStage);
        }

        SharedPreferences settings = activity.getSharedPreferences("MAJIANG_talritia",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The bankruptcy total is read even when this game was not a bankruptcy, so the switch
        // below checks the current total on every call. The tasks it grants are acted on only
        // once.
        int allBankcrupt = settings.getInt("Bankcrupt_MAJIANG_talritia", 0);

        if (isBankrupt) {
            allBankcrupt = allBankcrupt + 1;
            editor.putInt("Bankcrupt_MAJIANG_talritia", allBankcrupt);
            editor.commit();
        }

        switch (allBankcrupt) {
            case 1:
                checkTaskReward("057");
                break;
            case 10:
                checkTaskReward("058");
                break;
            case 50:
                checkTaskReward("059");
                break;
            case 100:
                checkTaskReward("060");
                break;
            default:
                updateTaskProgress(4, allBankcrupt);
        }

        // Only the highest coin threshold reached is checked. For example, 250000 coins checks
        // "062" but not "061".
        long allGold = userInfo.getCoin();

        if (allGold >= 10000000) {
            checkTaskReward("064");
        } else if (allGold >= 1000000) {
            checkTaskReward("063");
        } else if (allGold >= 100000) {
            checkTaskReward("062");
        } else if (allGold >= 10000) {
            checkTaskReward("061");
        }

        if (isWin) {
            settings = activity.getSharedPreferences("MAJIANG_talritia",
                Context.MODE_PRIVATE);
            editor = settings.edit();
            // The total win count is kept in SharedPreferences, separate from the daily game
            // count. Milestones at 1, 10, 50 and 100 grant tasks, and other totals update type-10
            // progress.
            int allGroundWin = settings.getInt("AllGroundWin_MAJIANG_talritia", 0);
            allGroundWin = allGroundWin + 1;
            editor.putInt("AllGroundWin_MAJIANG_talritia", allGroundWin);
            editor.commit();

            switch (allGroundWin) {
                case 1:
                    checkTaskReward("123");
                    break;
                case 10:
                    checkTaskReward("124");
                    break;
                case 50:
                    checkTaskReward("125");
                    break;
                case 100:
                    checkTaskReward("126");
                    break;
                default:
                    updateTaskProgress(10, allGroundWin);
            }

            if (isMatch) {
                // A match win increases the match bucket. Its default case writes the all-ground
                // win total, not the match count, as type-10 progress.
                switch (incrementGroundWin(activity, groundName, isMatch)) {
                    case 1:
                        checkTaskReward("139");
                        break;
                    case 5:
                        checkTaskReward("140");
                        break;
                    case 10:
                        checkTaskReward("141");
                        break;
                    case 25:
                        checkTaskReward("142");
                        break;
                    case 30:
                        checkTaskReward("143");
                        break;
                    case 50:
                        checkTaskReward("144");
                        break;
                    case 100:
                        checkTaskReward("145");
                        break;
                    default:
                        updateTaskProgress(10, allGroundWin);
                }
            } else {
                // The bucket is increased once, and its count is checked against the ground whose
                // name matches. A name matching none of the three checks still increases bucket 1
                // but grants nothing.
                int groundWin = incrementGroundWin(activity, groundName, isMatch);

                if (groundName.indexOf("初级场") >= 0) {
                    switch (groundWin) {
                        case 1:
                            checkTaskReward("127");
                            break;
                        case 10:
                            checkTaskReward("130");
                            break;
                        case 50:
                            checkTaskReward("133");
                            break;
                        case 100:
                            checkTaskReward("136");
                            break;
                        default:
                            updateTaskProgress(11, groundWin);
                    }
                }

                if (groundName.indexOf("中级场") >= 0) {
                    switch (groundWin) {
                        case 1:
                            checkTaskReward("128");
                            break;
                        case 10:
                            checkTaskReward("131");
                            break;
                        case 50:
                            checkTaskReward("134");
                            break;
                        case 100:
                            checkTaskReward("137");
                            break;
                        default:
                            updateTaskProgress(12, groundWin);
                    }
                }

                if (groundName.indexOf("高级场") >= 0) {
                    switch (groundWin) {
                        case 1:
                            checkTaskReward("129");
                            break;
                        case 10:
                            checkTaskReward("132");
                            break;
                        case 50:
                            checkTaskReward("135");
                            break;
                        case 100:
                            checkTaskReward("138");
                            break;
                        default:
                            updateTaskProgress(13, groundWin);
                    }
                }
            }
        }

        // Server-listed tasks are skipped when the list is null or empty, or when vipLevel is 10
        // or more.
        if (allTaskIds == null || allTaskIds.length() <= 0 || vipLevel >= 10) {
            return;
        }

        String[] taskIds = allTaskIds.split(",");

        for (int i = 0; i < taskIds.length; i++) {
            String taskId = taskIds[i];

            // Empty pieces from doubled commas, as in "001,,003", are skipped; every other id goes
            // to checkTaskReward, which ignores ids that are not pending.
            if (taskId.length() > 0) {
                // 检查传入的任务
                checkTaskReward(taskId);
            }
        }
    }

}
