package com.pelvovex.muntakhabHadis;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen flow on the shipped data: splash, chapter list, entries, one entry. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    @Test
    public void firstLaunchCopiesTheDataAndOpensMainAfterTheSplash() throws Exception {
        File db = RuntimeEnvironment.getApplication().getDatabasePath(SplashScreen.DB_NAME);
        assertFalse(db.exists());

        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        try (InputStream asset = splash.getAssets().open(SplashScreen.DB_NAME)) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(db.toPath()));
        }
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.myThread.join();
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void chapterListShowsEveryChapterInTableOrderAndATapOpensItsEntries() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Arrays.asList("ঈমান", "নামাজ", "উত্তম চরিত্র"), rows(main, R.id.main_recycler));

        ((RecyclerView) main.findViewById(R.id.main_recycler)).getChildAt(1).performClick();
        Intent entries = started(main);
        assertEquals(MessageActivity.class.getName(), entries.getComponent().getClassName());
        assertEquals("event", entries.getStringExtra("tblname"));
        assertEquals("নামাজ", entries.getStringExtra("titlename"));
        assertEquals("2", entries.getStringExtra("mssgs"));
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static List<String> rows(Activity activity, int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }
}
