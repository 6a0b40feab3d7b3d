package com.talritia.ggg.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Setting;
import com.talritia.ggg.data.Task;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Before
    public void openAnActivity() {
        ActivityHolder.activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void firstStartCreatesAndSeedsTheDatabase() {
        DatabaseManager db = new DatabaseManager();
        ArrayList tasks = db.queryObjects("select * from task order by status,taskid", Task.class);
        assertEquals(77, tasks.size());
        Task first = (Task) tasks.get(0);
        assertEquals(0, first.getStatus());
        Cursor robots = db.queryAndLog("select * from robot");
        assertEquals(4, robots.getCount());
        robots.close();
    }

    @Test
    public void doneTaskSortsAfterOpenOnesInTaskLoaderOrder() {
        DatabaseManager db = new DatabaseManager();
        // SplashActivity marks the tasks the server lists as done; TaskLoader then reads them back.
        db.execute("update task set status=1, donecount=requestcount where taskid=" + DatabaseUtils.sqlEscapeString("001"));
        ArrayList tasks = db.queryObjects("select * from task order by status asc,taskid asc", Task.class);
        for (int i = 1; i < tasks.size(); i++) {
            Task a = (Task) tasks.get(i - 1), b = (Task) tasks.get(i);
            assertTrue(a.getStatus() < b.getStatus()
                    || a.getStatus() == b.getStatus() && a.getTaskid().compareTo(b.getTaskid()) < 0);
        }
        Task done = (Task) tasks.get(tasks.size() - 1);
        assertEquals("001", done.getTaskid());
        assertEquals(done.getRequestcount(), done.getDonecount());
    }

    @Test
    public void savedVolumeAndEffectAreReadBack() {
        // The seek bars save with these statements; SoundManager and the dialogs read through AppData.loadSetting.
        DatabaseManager.getInstance().execute("update setting set volume=" + 30);
        DatabaseManager.getInstance().execute("update setting set effect=" + 70);
        Setting setting = AppData.loadSetting();
        assertEquals("30", setting.getVolume());
        assertEquals("70", setting.getEffect());
    }
}
