/*
 * Shows a screen for adding a journal, with a black status and navigation bar and a toolbar titled
 * "Add New Journal" whose navigation control closes the screen with a slide animation.
 */
package com.rentezo;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AddNewJournal extends AppCompatActivity{
    TextView iv_toolbar_title;
    Toolbar toolbar;
    Button btn_add_new_journal;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_journal);

        // The window bar colour setters exist only from API 21, so older devices skip them and
        // keep their default bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#000000"));
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        iv_toolbar_title = (TextView) findViewById(R.id.iv_toolbar_title);
        btn_add_new_journal = (Button) findViewById(R.id.btn_add_new_journal);

        iv_toolbar_title.setText("Add New Journal");


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Runs right after finish so that closing uses these slide animations instead of
                // the default transition.
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });
        btn_add_new_journal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
    }

}
