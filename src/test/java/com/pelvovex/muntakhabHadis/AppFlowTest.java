/*
 * Robolectric tests that walk the screens on the database file SplashScreen copies from its asset:
 * splash, chapter list, a chapter's entries, one entry. Each test gets a fresh app, so no database
 * exists at its start. The helpers build a MessageActivity with fixed extras, pop the next started
 * intent, and read the visible row texts of a list.
 */
package com.pelvovex.muntakhabHadis;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen flow on the shipped data: splash, chapter list, entries, one entry. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    /**
     * Expected texts of chapter 2 in table event, in table order; ENTRY_4 is dua_id 4, the second
     * row.
     */
    static final String ENTRY_3 = "নমুনা পাঠ: সময়মতো নামাজ আদায় করা উত্তম কাজ।";
    static final String ENTRY_4 = "নমুনা পাঠ: পবিত্রতা নামাজের প্রস্তুতি।";
    static final String ENTRY_5 = "নমুনা পাঠ: জামাতে নামাজ মানুষকে কাছে আনে।";

    @Test
    public void firstLaunchCopiesTheDataAndOpensMainAfterTheSplash() throws Exception {
        // getDatabasePath only resolves the path, so exists() shows whether anything has copied
        // the file yet.
        File db = RuntimeEnvironment.getApplication().getDatabasePath(SplashScreen.DB_NAME);
        assertFalse(db.exists());

        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // setupActivity runs onCreate before returning, so the copy must already be complete byte
        // for byte while no next screen has started yet.
        try (InputStream asset = splash.getAssets().open(SplashScreen.DB_NAME)) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(db.toPath()));
        }
        assertNull(started(splash));

        // The splash starts the next screen from its own thread; joining it waits out the delay,
        // after which MainActivity must have started and the splash must be finishing.
        splash.myThread.join();
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLaterLaunchKeepsTheDatabaseItFindsAndListsItsTables() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupActivity(SplashScreen.class);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(SplashScreen.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Deleting chapter 3 from the copied file means a second launch that copied the asset
        // again would bring it back.
        db.delete("bn_bangla", "cat_id = ?", new String[]{"3"});
        db.close();

        // The second splash must keep the edited file, so only two chapters are listed.
        Robolectric.setupActivity(SplashScreen.class);
        assertEquals(Arrays.asList("ঈমান", "নামাজ"), rows(Robolectric.setupActivity(MainActivity.class), R.id.main_recycler));
        // getTablesName is static, so a DataHelper over the copied file is created before it is
        // called; the test expects exactly bn_bangla then event.
        new DataHelper(app, SplashScreen.DB_NAME);
        assertEquals(Arrays.asList("bn_bangla", "event"), DataHelper.getTablesName());
    }

    @Test
    public void chapterListShowsEveryChapterInTableOrderAndATapOpensItsEntries() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Arrays.asList("ঈমান", "নামাজ", "উত্তম চরিত্র"), rows(main, R.id.main_recycler));

        ((RecyclerView) main.findViewById(R.id.main_recycler)).getChildAt(1).performClick();
        // Tapping row index 1 must start MessageActivity on table event, with category "2" in the
        // mssgs extra and the row text as title.
        Intent entries = started(main);
        assertEquals(MessageActivity.class.getName(), entries.getComponent().getClassName());
        assertEquals("event", entries.getStringExtra("tblname"));
        assertEquals("নামাজ", entries.getStringExtra("titlename"));
        assertEquals("2", entries.getStringExtra("mssgs"));
    }

    @Test
    public void chapterEntriesListInTableOrderAndATapOpensTheEntry() {
        MessageActivity chapter = openChapter("2", "নামাজ");
        assertEquals("নামাজ", chapter.getTitle().toString());
        assertEquals(Arrays.asList(ENTRY_3, ENTRY_4, ENTRY_5), rows(chapter, R.id.mssg_recycler));

        ((RecyclerView) chapter.findViewById(R.id.mssg_recycler)).getChildAt(1).performClick();
        Intent entry = started(chapter);
        assertEquals(DisplayMessage.class.getName(), entry.getComponent().getClassName());
        // On this hop the extras change names: the table goes as tabl, the category as catg and
        // the chapter title as mssgs; entry id 4 sits at position 1.
        assertEquals(4, entry.getIntExtra("dua_id", 0));
        assertEquals("event", entry.getStringExtra("tabl"));
        assertEquals("2", entry.getStringExtra("catg"));
        assertEquals("নামাজ", entry.getStringExtra("mssgs"));
        assertEquals(1, entry.getIntExtra("mssgPos", -1));
    }

    @Test
    public void aChapterWithoutEntriesShowsAnEmptyList() {
        MessageActivity chapter = openChapter("99", "খালি");
        assertEquals(0, ((RecyclerView) chapter.findViewById(R.id.mssg_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void entryScreenShowsTheEntryAndCopiesAndSharesIt() {
        // Builds the entry screen's intent with the extras MessageActivity sends, minus mssgPos.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayMessage.class)
                .putExtra("dua_id", 4).putExtra("tabl", "event").putExtra("catg", "2").putExtra("mssgs", "নামাজ");
        DisplayMessage entry = Robolectric.buildActivity(DisplayMessage.class, intent).setup().get();
        assertEquals("নামাজ", ((TextView) entry.findViewById(R.id.vp_toolbar_title)).getText().toString());
        TextView body = (TextView) entry.findViewById(R.id.vPager);
        assertEquals(ENTRY_4, body.getText().toString());
        assertNotEquals(Typeface.DEFAULT, body.getTypeface());
        assertEquals(View.GONE, entry.findViewById(R.id.adView).getVisibility());

        entry.findViewById(R.id.copyBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) entry.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ENTRY_4, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // shownToastCount counts every toast since the test began, so one toast besides the copy
        // confirmation must appear on this screen.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Message copied successfully", ShadowToast.getTextOfLatestToast());

        entry.findViewById(R.id.shareBtn).performClick();
        // Share must start a plain-text ACTION_SEND carrying the same body text that was copied.
        Intent share = started(entry);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(ENTRY_4, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Runs MessageActivity through setup with the extras the chapter list sends, always on table
     * event.
     */
    static MessageActivity openChapter(String catId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("tblname", "event").putExtra("mssgs", catId).putExtra("titlename", title);
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    /**
     * Returns the next intent the activity started, or null; each call consumes one intent.
     */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads only the children the RecyclerView has laid out, not the adapter's full count, and
     * assumes each row view is itself a TextView.
     */
    static List<String> rows(Activity activity, int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }
}
