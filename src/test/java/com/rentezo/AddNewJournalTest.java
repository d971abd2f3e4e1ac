/*
 * Follows the path from ReadJournals to AddNewJournal. A click on the add button must start
 * AddNewJournal, whose toolbar title must read "Add New Journal". A click on its navigation icon
 * must then finish it with the slide-in-top enter animation. The Intent captured from ReadJournals
 * is handed to buildActivity, so the second activity starts the way that click would start it.
 */
package com.rentezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddNewJournalTest {

    @Test
    public void opensFromReadJournalsAndItsNavigationIconClosesIt() {
        // No extra is given here, so ReadJournals shows an empty title; only its button matters to
        // this test.
        ReadJournals readJournals = Robolectric.buildActivity(ReadJournals.class).setup().get();
        readJournals.findViewById(R.id.btn_add_new_journal).performClick();
        Intent intent = shadowOf(readJournals).getNextStartedActivity();
        assertEquals(AddNewJournal.class.getName(), intent.getComponent().getClassName());

        AddNewJournal addNewJournal = Robolectric.buildActivity(AddNewJournal.class, intent).setup().get();
        assertEquals("Add New Journal",
                ((TextView) addNewJournal.findViewById(R.id.iv_toolbar_title)).getText().toString());
        Toolbar toolbar = addNewJournal.findViewById(R.id.toolbar);
        // The navigation icon is an ImageButton child of the toolbar, so clicking each such child
        // fires the listener set with setNavigationOnClickListener.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(addNewJournal.isFinishing());
        // Robolectric records the ids passed to overridePendingTransition; only the enter
        // animation is compared here.
        assertEquals(R.anim.abc_slide_in_top, shadowOf(addNewJournal).getPendingTransitionEnterAnimationResourceId());
    }
}
