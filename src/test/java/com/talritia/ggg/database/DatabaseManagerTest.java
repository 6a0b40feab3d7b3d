/*
 * Checks that a new DatabaseManager creates and seeds its tables on first use: the task table
 * holds 77 rows, the lowest status among them is 0, and the robot table holds 4 rows.
 */
package com.talritia.ggg.database;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.Cursor;

import com.talritia.ggg.audio.ActivityHolder;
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
        // DatabaseManager is built with no arguments, so an activity is placed in ActivityHolder
        // before each test.
        ActivityHolder.activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void firstStartCreatesAndSeedsTheDatabase() {
        DatabaseManager db = new DatabaseManager();
        // Ordered by status, the first row carries the smallest status present, so a seeded task
        // with status 0 must exist.
        ArrayList tasks = db.queryObjects("select * from task order by status,taskid", Task.class);
        assertEquals(77, tasks.size());
        Task first = (Task) tasks.get(0);
        assertEquals(0, first.getStatus());
        Cursor robots = db.queryAndLog("select * from robot");
        assertEquals(4, robots.getCount());
        // queryAndLog returns the open cursor to the caller, so the test closes it.
        robots.close();
    }
}
