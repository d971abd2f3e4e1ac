/*
 * Drives MainActivity under Robolectric through both of its tabs. The verse tab's counter,
 * background counter and last date live in PreferencManager. The journal tab covers the list, the
 * add dialog, swipe delete, tap to read and survival across a restart. Tests that need a given day
 * seed the preferences before start(). click() and addEntry() idle the main looper so posted work
 * is done before the assertions run.
 */
package com.rentezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Uses the yyyy-MM-dd form that the tests expect in the verse heading, in the stored previous
     * date and on newly added journal rows.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * setup() takes the activity through create, start, resume and visible, so the list is laid
     * out and getChildAt works. The controller is kept so that backKeepsTheJournalForTheNextStart
     * can tear the activity down.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Values written through this instance before start() become the state the activity starts
     * from, as the day-change tests rely on.
     */
    private PreferencManager preferences() {
        return new PreferencManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Idling the main looper runs whatever the click posted, so the effects of the click can be
     * asserted right after it.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getTextSize is in pixels, so the tests compare it with getDimensionPixelSize and a delta of
     * 0, which asks for an exact match.
     */
    private float textSize() {
        return ((TextView) activity.findViewById(R.id.tv_read_text_files)).getTextSize();
    }

    private String verseText() {
        return ((TextView) activity.findViewById(R.id.tv_read_text_files)).getText().toString();
    }

    private void assertVisibility(int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.listView);
    }

    /** Each row as "name date", read through the list's adapter as the list draws it. */
    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView builds a fresh row for every position, so rows scrolled
            // off screen are read too, not only the list's visible children.
            View row = adapter.getView(i, null, list());
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_date)).getText());
        }
        return rows;
    }

    /**
     * The assertFalse makes both Done and Cancel prove that they close the dialog.
     */
    private void addEntry(String text, int button) {
        click(R.id.fab);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_new_journal_item)).setText(text);
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and the meta state is 0. The event goes straight to
        // the list so that its swipe handling sees a real gesture; recycle returns it to the pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list().dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void startsOnTheVerseTabWithTodaysFirstVerse() {
        start();
        // The heading is the date, a blank line, then the quoted verse. Fresh preferences give
        // Verse 1 and a background counter of "0".
        assertEquals(today + "\n\n\"Verse 1\"", verseText());
        assertVisibility(View.VISIBLE, R.id.ll_verses_text);
        assertVisibility(View.GONE, R.id.fab, R.id.ll_journal_listview);
        assertEquals("0", preferences().getwallpapercounter());
        assertEquals(today, preferences().getPreviousdate());
        // The default 320 x 470 screen is in the small band.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.small_size), textSize(), 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void a720By1280ScreenGetsTheMediumTextSize() {
        start();
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.medium_size), textSize(), 0);
    }

    @Test
    public void aNewDayAdvancesTheVerseAndTheLastWrapsToTheFirst() {
        PreferencManager preferences = preferences();
        // An older stored date counts as a new day: counter 5 advances to 6, which is shown as
        // "Verse 7", and the background counter is redrawn somewhere in 0 to 14.
        preferences.setthoughtcounter("5");
        preferences.setwallpapercounter("0");
        preferences.setPreviousdate("2000-01-01");
        start();
        assertEquals(today + "\n\n\"Verse 7\"", verseText());
        assertEquals(today, preferences.getPreviousdate());
        int background = Integer.parseInt(preferences.getwallpapercounter());
        assertTrue(background >= 0 && background < 15);

        // Counter 299 wraps to 0 on the next new day (Verse 1). The day check runs again when the
        // daily verse tab is clicked, not only at start.
        preferences.setthoughtcounter("299");
        preferences.setPreviousdate("2000-01-02");
        click(R.id.ib_daily_verse);
        assertEquals("0", preferences.getthoughtcounter());
        assertEquals(today + "\n\n\"Verse 1\"", verseText());
    }

    @Test
    public void theSameDayChangesNothing() {
        PreferencManager preferences = preferences();
        // With today's date stored, nothing advances: counter 7 still shows "Verse 8", and
        // background counter 3 maps to bg4.
        preferences.setthoughtcounter("7");
        preferences.setwallpapercounter("3");
        preferences.setPreviousdate(today);
        start();
        click(R.id.ll_verses);
        assertEquals("7", preferences.getthoughtcounter());
        assertEquals("3", preferences.getwallpapercounter());
        assertEquals(today + "\n\n\"Verse 8\"", verseText());
        assertEquals(R.drawable.bg4,
                shadowOf(activity.findViewById(R.id.ll_verses_text).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theJournalTabShowsTheSampleEntriesAndTheVerseTabHidesThem() {
        start();
        click(R.id.ib_journal);
        assertVisibility(View.VISIBLE, R.id.fab, R.id.ll_journal_listview);
        assertVisibility(View.GONE, R.id.ll_verses_text);
        List<String> rows = rows();
        // The journal tab starts from 15 sample rows; only the first and last are pinned here.
        assertEquals(15, rows.size());
        assertEquals("Salvation 2014-08-10", rows.get(0));
        assertEquals("Gossip 2014-22-10", rows.get(14));

        click(R.id.ll_verses);
        assertVisibility(View.GONE, R.id.fab, R.id.ll_journal_listview);
        assertVisibility(View.VISIBLE, R.id.ll_verses_text);
    }

    @Test
    public void doneAddsTheTrimmedTextOnTopAndCancelAddsNothing() {
        start();
        click(R.id.ll_journal);
        // The padded text is stored trimmed, goes to index 0 with today's date, and pushes the
        // samples down by one. Cancel adds no row, so 15 + 1 = 16.
        addEntry("  Prayer  ", R.id.btn_ok_filter);
        addEntry("Not kept", R.id.btn_cancel_filter);
        List<String> rows = rows();
        assertEquals(16, rows.size());
        assertEquals("Prayer " + today, rows.get(0));
        assertEquals("Salvation 2014-08-10", rows.get(1));
    }

    @Test
    public void aLeftSwipeAndATapOnDeleteRemoveTheRowAndItsDate() {
        start();
        click(R.id.ll_journal);
        // Child 1 is the second row. After its deletion, "Anger", which was at position 2, moves
        // up to position 1.
        View row = list().getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        // The first 40 px move passes the list's touch slop, which starts the swipe; the move to x
        // = 10 drags the row open to the full menu width, so the release keeps it open.
        float right = list().getWidth() - 10;
        touch(MotionEvent.ACTION_DOWN, right, y);
        touch(MotionEvent.ACTION_MOVE, right - 40, y);
        touch(MotionEvent.ACTION_MOVE, 10, y);
        touch(MotionEvent.ACTION_UP, 10, y);
        shadowOf(Looper.getMainLooper()).idle();
        // With the row open, its menu sits at the right edge, so this tap at the same x lands on
        // the menu's delete item. The idle lets the posted click run.
        touch(MotionEvent.ACTION_DOWN, right, y);
        touch(MotionEvent.ACTION_UP, right, y);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> rows = rows();
        assertEquals(14, rows.size());
        assertEquals("Salvation 2014-08-10", rows.get(0));
        assertEquals("Anger 2014-10-10", rows.get(1));
    }

    @Test
    public void aTapOnARowOpensReadJournalsWithItsText() {
        start();
        click(R.id.ll_journal);
        // Position 2 with id 2 fires the list's item click listener the way a tap would; the row
        // at position 2 holds "Anger".
        list().performItemClick(list().getChildAt(2), 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadJournals.class.getName(), intent.getComponent().getClassName());
        assertEquals("Anger", intent.getStringExtra("listItemClicked"));

        ReadJournals readJournals = Robolectric.buildActivity(ReadJournals.class, intent).setup().get();
        assertEquals("Anger", ((TextView) readJournals.findViewById(R.id.iv_toolbar_title)).getText().toString());
    }

    @Test
    public void backKeepsTheJournalForTheNextStart() {
        start();
        click(R.id.ll_journal);
        addEntry("First", R.id.btn_ok_filter);
        // Adding the same text twice keeps both rows, so the count is 15 + 3 = 18.
        addEntry("First", R.id.btn_ok_filter);
        addEntry("Second", R.id.btn_ok_filter);
        List<String> before = rows();
        // The rows are compared after back and a full pause, stop and destroy, so the journal, in
        // order and with its dates, has to be written out by the end of these calls and read back
        // by the next start.
        activity.onBackPressed();
        controller.pause().stop().destroy();

        start();
        click(R.id.ll_journal);
        assertEquals(18, before.size());
        assertEquals(before, rows());
    }
}
