/*
 * Takes its content only from the starting Intent and keeps no state beyond the three views looked
 * up in onCreate; MainActivityTest opens it from a journal row tap and expects that row's text
 * here.
 */
package com.rentezo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the journal entry handed over under "listItemClicked" as the toolbar title. The button
 * opens AddNewJournal, and the navigation icon closes this screen with a slide animation.
 */
public class ReadJournals extends AppCompatActivity {
    TextView iv_toolbar_title;
    Toolbar toolbar;
    Button btn_add_new_journal;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_journals);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        iv_toolbar_title = (TextView) findViewById(R.id.iv_toolbar_title);
        btn_add_new_journal = (Button) findViewById(R.id.btn_add_new_journal);

        // getStringExtra gives null when the extra is missing, and TextView.setText(null) shows an
        // empty title instead of failing.
        iv_toolbar_title.setText(getIntent().getStringExtra("listItemClicked"));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish() so that the closing uses these animations instead of
                // the default ones; AddNewJournalTest checks the enter animation.
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });
        btn_add_new_journal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // AddNewJournal opens on top of this activity, which stays on the back stack under
                // it.
                startActivity(new Intent(ReadJournals.this, AddNewJournal.class));
            }
        });
    }

}
