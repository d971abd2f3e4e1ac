/*
 * Hosts two tabs on one screen, a daily verse view and a journal list, swapped by showing and
 * hiding layouts. The verse tab reads a string array and, through PreferencManager, moves a verse
 * index forward and picks a random background once per calendar day. The journal tab shows two
 * parallel lists, titles and dates, kept index-aligned in a swipe list: swiping reveals a delete
 * item, and tapping opens ReadJournals with the title. The lists are loaded from the "list_data"
 * preferences as JSON arrays in onCreate, grown by the add dialog, and written back on back press
 * and on destroy.
 */
package com.rentezo;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    ImageButton ib_daily_verse, ib_journal;
    TextView tv_read_text_files;
    String[] arrythought;
    /**
     * The stored wallpaper counter indexes this array, so every index written to it must stay
     * below its 15 entries.
     */
    int[] backgroundImagesArray = {R.drawable.bg, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11,
            R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15};
    /**
     * Titles; entry i pairs with entry i of mAppDateList, so every add or remove must touch both
     * lists at the same position.
     */
    private List<String> mAppList;
    private List<String> mAppDateList;
    private AppAdapter mAdapter;
    private FloatingActionButton fab;
    private EditText et_new_journal_item;
    private String new_item_text;
    /**
     * Captured once when the activity is created and stamped on new journal entries; it stays the
     * same while this instance lives.
     */
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    String newDateStr;
    PreferencManager preferencManager;
    /**
     * The verse counter wraps to 0 after 299, so R.array.array_thoughts needs at least this many
     * entries for arrythought indexing to stay in range.
     */
    public static final int NUMBER_OF_VERSES = 300;
    View view_verse, view_journal;
    LinearLayout ll_verses_text, ll_journal_listview, ll_verses, ll_journal;
    SharedPreferences shared;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#000000"));
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        // Journal lists live in this file, apart from the default preferences that
        // PreferencManager uses for the verse counters.
        shared = getSharedPreferences("list_data", MODE_PRIVATE);
        mAppList = new ArrayList<String>();
        mAppDateList = new ArrayList<String>();
        //-----------Float button code-----------------------//
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The fab is hidden again by OnVersesClicked below and only shown on the journal tab.
        fab.setImageDrawable(getResources().getDrawable(R.drawable.plus_icon));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddNewJournalItem();
            }
        });
        //-----------Float button code-----------------------//

        ll_verses_text = (LinearLayout) findViewById(R.id.ll_verses_text);
        ll_journal_listview = (LinearLayout) findViewById(R.id.ll_journal_listview);
        ll_verses = (LinearLayout) findViewById(R.id.ll_verses);
        ll_journal = (LinearLayout) findViewById(R.id.ll_journal);
        view_verse = findViewById(R.id.view_verse);
        view_journal = findViewById(R.id.view_journal);

        ib_daily_verse = (ImageButton) findViewById(R.id.ib_daily_verse);
        ib_journal = (ImageButton) findViewById(R.id.ib_journal);
        tv_read_text_files = (TextView) findViewById(R.id.tv_read_text_files);

        // retriveSharedValue must run before the first OnJournalClicked, so saved entries make the
        // lists non-empty and the sample entries are not seeded over them.
        OnVersesClicked();
        retriveSharedValue();

        ib_daily_verse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnVersesClicked();
            }
        });
        ib_journal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnJournalClicked();
            }
        });
        ll_verses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnVersesClicked();
            }
        });
        ll_journal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnJournalClicked();
            }
        });

        mAdView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a banner ad into the layout's AdView once per activity creation.
        mAdView.loadAd(adRequest);


    }

    private void dailyVerses() {
        preferencManager = new PreferencManager(MainActivity.this);
        getScreenSize_and_setSize();

        getDate_and_updateCounter();

        // Counters are stored as strings and parsed here; with a thought counter of "5" the view
        // shows today's date, a blank line, then element 5 of the array in quotes.
        tv_read_text_files.setText(newDateStr + "\n\n\"" + arrythought[Integer.parseInt(preferencManager.getthoughtcounter())] + "\"");
        ll_verses_text.setBackground(getResources().getDrawable(backgroundImagesArray[Integer.parseInt(preferencManager.getwallpapercounter())]));
    }

    /**
     * Picks a pixel text size from dimen resources by width and height bucket; a screen matching
     * no bucket keeps the layout's size. For example 720x1280 passes 480<720<=780 and
     * 800<1280<=1280, so it gets medium_size.
     */
    private void getScreenSize_and_setSize() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        Log.e("Width =" + width, "   Height = " + height);
        if ((width <= 480) && (height <= 800)) {
            tv_read_text_files.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.small_size));
            Log.e("small_size =", "   Height = " + height);
        } else if ((width <= 780) && (width > 480) && (height <= 1280) && (height > 800)) {
            Log.e("medium_size =", "   Height = " + height);
            tv_read_text_files.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.medium_size));
        } else if ((width <= 1080) && (width > 780) && (height <= 1920) && (height > 1280)) {
            Log.e("large_size =", "   Height = " + height);
            tv_read_text_files.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.large_size));
        } else if ((width <= 1440) && (width > 1080) && (height <= 2560) && (height > 1920)) {
            Log.e("extra larger =", "   Height = " + height);
            tv_read_text_files.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.extralarge_size));
        } else if ((width <= 2048) && (width > 1440) && (height < 1600) && (height >= 1500)) {
            Log.e("large_size =", "   Height = " + height);
            tv_read_text_files.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.large_size));
        } else if ((width <= 2560) && (width > 2048) && (height <= 1600) && (height > 1500)) {
            Log.e("extra larger =", "   Height = " + height);
            tv_read_text_files.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.extralarge_size));
        }
    }

    /**
     * Runs on every verse tab display but changes state at most once per date: no stored date
     * resets both counters to 0, the same date does nothing, and a different date advances the
     * verse and draws a new wallpaper.
     */
    private void getDate_and_updateCounter() {
        arrythought = getResources().getStringArray(R.array.array_thoughts);
        Date newDate = Calendar.getInstance().getTime();

        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

        newDateStr = dt.format(newDate);

        // The getter returns "" when no date was ever stored, so this is the first-run case.
        if ((preferencManager.getPreviousdate() == null) || (preferencManager.getPreviousdate().equalsIgnoreCase(""))) {
            preferencManager.setthoughtcounter("0");
            preferencManager.setwallpapercounter("0");
            preferencManager.setPreviousdate(newDateStr);
        } else {
            // Dates are compared only for equality, so any different date string, earlier or
            // later, moves the counters on exactly one step.
            if (!preferencManager.getPreviousdate().equalsIgnoreCase(newDateStr)) {
                // Computed before the wrap check and used only when the counter is not at the last
                // index: "41" becomes 42, while "299" becomes "0".
                int writecounter = Integer.parseInt(preferencManager.getthoughtcounter()) + 1;

                if (preferencManager.getthoughtcounter().equalsIgnoreCase(String.valueOf(NUMBER_OF_VERSES - 1))) {
                    preferencManager.setthoughtcounter("0");

                } else {
                    preferencManager.setthoughtcounter(String.valueOf(writecounter));
                }
                Random random = new Random();

                // nextInt(15) yields 0 to 14, always a valid index; the same wallpaper as the day
                // before can come up again.
                int wallpaperIndex = random.nextInt(backgroundImagesArray.length);

                preferencManager.setwallpapercounter(String.valueOf(wallpaperIndex));

                preferencManager.setPreviousdate(newDateStr);
            }
        }

    }


    /**
     * Re-running dailyVerses on every switch to this tab repeats the day check, so the verse moves
     * on if the date changed while the app stayed open.
     */
    private void OnVersesClicked() {
        fab.setVisibility(View.GONE);
        ll_journal_listview.setVisibility(View.GONE);
        ll_verses_text.setVisibility(View.VISIBLE);
        view_verse.setVisibility(View.VISIBLE);
        view_journal.setVisibility(View.GONE);
        dailyVerses();
    }

    /**
     * Each call rebinds a fresh adapter and listeners; both branches below are the same setup
     * except that the first seeds sample entries.
     */
    private void OnJournalClicked() {
        fab.setVisibility(View.VISIBLE);
        ll_verses_text.setVisibility(View.GONE);
        ll_journal_listview.setVisibility(View.VISIBLE);
        view_journal.setVisibility(View.VISIBLE);
        view_verse.setVisibility(View.GONE);

        // Also true after the user deletes every entry, so opening the tab again brings the 15
        // samples back.
        if (mAppList.isEmpty() && mAppDateList.isEmpty()) {
            mAppList.add("Salvation");
            mAppList.add("Love");
            mAppList.add("Anger");
            mAppList.add("Children");
            mAppList.add("Child Salvation");
            mAppList.add("Teenage Children");
            mAppList.add("Joy");
            mAppList.add("Stress");
            mAppList.add("Rest");
            mAppList.add("Heal");
            mAppList.add("Anxiety");
            mAppList.add("Doubt");
            mAppList.add("Strength");
            mAppList.add("Money");
            mAppList.add("Gossip");

            // Dates are shown as plain text by the adapter; nothing parses them.
            mAppDateList.add("2014-08-10");
            mAppDateList.add("2014-09-10");
            mAppDateList.add("2014-10-10");
            mAppDateList.add("2014-11-10");
            mAppDateList.add("2014-12-10");
            mAppDateList.add("2014-13-10");
            mAppDateList.add("2014-14-10");
            mAppDateList.add("2014-15-10");
            mAppDateList.add("2014-16-10");
            mAppDateList.add("2014-17-10");
            mAppDateList.add("2014-18-10");
            mAppDateList.add("2014-19-10");
            mAppDateList.add("2014-20-10");
            mAppDateList.add("2014-21-10");
            mAppDateList.add("2014-22-10");


            final SwipeMenuListView listView = (SwipeMenuListView) findViewById(R.id.listView);
            // mAdapter is set here first; the fab that opens AddNewJournalItem is visible only
            // after this method runs, so that dialog always finds an adapter to notify.
            listView.setAdapter(mAdapter = new AppAdapter());
            // create a MenuCreator
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // getItemViewType returns 0 for every row, so every row gets the single delete
                    // item from createMenu1.
                    switch (menu.getViewType()) {
                        case 0:
                            createMenu1(menu);
                            break;
                    }

                }

                private void createMenu1(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.LTGRAY));
                    // 60dp in pixels, e.g. 120px at density 2.0.
                    deleteItem.setWidth(dp2px(60));
                    deleteItem.setIcon(R.mipmap.delete_36dp);
                    menu.addMenuItem(deleteItem);
                }
            };
            // set creator
            listView.setMenuCreator(creator);

            // listener item click event
            listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Removes the row's entry from both lists at the same position to keep them
                    // paired, then refreshes the list; returning false lets the library close the
                    // open menu.
                    switch (index) {
                        case 0:
                            mAppList.remove(position);
                            mAppDateList.remove(position);
                            mAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            mAppList.remove(position);
                            mAppDateList.remove(position);
                            mAdapter.notifyDataSetChanged();
                            break;
                    }
                    return false;
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                    // getItem returns the title string, which ReadJournals receives under the
                    // "listItemClicked" extra.
                    String itemclicked = listView.getAdapter().getItem(position).toString();
                    Intent intent = new Intent(MainActivity.this, ReadJournals.class);
                    intent.putExtra("listItemClicked", itemclicked);
                    startActivity(intent);
                }
            });

        } else {

            final SwipeMenuListView listView = (SwipeMenuListView) findViewById(R.id.listView);
            listView.setAdapter(mAdapter = new AppAdapter());
            // create a MenuCreator
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    switch (menu.getViewType()) {
                        case 0:
                            createMenu1(menu);
                            break;
                    }

                }

                private void createMenu1(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.LTGRAY));
                    deleteItem.setWidth(dp2px(60));
                    deleteItem.setIcon(R.mipmap.delete_36dp);
                    menu.addMenuItem(deleteItem);
                }
            };
            // set creator
            listView.setMenuCreator(creator);

            // listener item click event
            listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    switch (index) {
                        case 0:
                            mAppList.remove(position);
                            mAppDateList.remove(position);
                            mAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            mAppList.remove(position);
                            mAppDateList.remove(position);
                            mAdapter.notifyDataSetChanged();
                            break;
                    }
                    return false;
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                    String itemclicked = listView.getAdapter().getItem(position).toString();
                    Intent intent = new Intent(MainActivity.this, ReadJournals.class);
                    intent.putExtra("listItemClicked", itemclicked);
                    startActivity(intent);

                }
            });


        }
    }

    /**
     * Builds a full-height, title-less dialog; Done trims the typed text and adds it with today's
     * date at the top, and an empty field still adds an entry with an empty title. Cancel or a
     * back press only dismisses it.
     */
    private void AddNewJournalItem() {
        final Dialog newItemDialog = new Dialog(MainActivity.this, R.style.FullHeightDialog);
        newItemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newItemDialog.getWindow().setBackgroundDrawableResource(R.drawable.background_layout);
        newItemDialog.setContentView(R.layout.add_new_journal_item);
        newItemDialog.setCancelable(true);
        et_new_journal_item = (EditText) newItemDialog.findViewById(R.id.et_new_journal_item);
        Button cancel = (Button) newItemDialog.findViewById(R.id.btn_cancel_filter);
        Button done = (Button) newItemDialog.findViewById(R.id.btn_ok_filter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newItemDialog.dismiss();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new_item_text = et_new_journal_item.getText().toString().trim();
                // Inserting at index 0 in both lists shows the newest entry first and keeps the
                // pairs aligned.
                mAppList.add(0, new_item_text);
                mAppDateList.add(0, date);
                mAdapter.notifyDataSetChanged();
                Log.d("ITEMS_LIST : ", "" + mAppList);
                Log.d("ITEMS_DATE_LIST : ", "" + mAppDateList);
                newItemDialog.dismiss();
            }
        });
        newItemDialog.show();
    }

    /**
     * Converts dp to pixels for this display, e.g. 60dp at density 3.0 gives 180; the cast drops
     * any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    /**
     * Reads straight from the two activity lists, so edits to them appear once
     * notifyDataSetChanged is called.
     */
    class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAppList.size();
        }

        @Override
        public String getItem(int position) {
            return mAppList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // menu type count
            return 3;
        }

        /**
         * position % 1 is 0 for every position, so all rows share one view type and one swipe menu
         * layout.
         */
        @Override
        public int getItemViewType(int position) {
            // current menu type
            return position % 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.item_list_app, null);
                new ViewHolder(convertView);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.tv_name.setText(mAppList.get(position));
            // Uses the same position in the date list, which relies on both lists having equal
            // length.
            holder.tv_date.setText(mAppDateList.get(position));


            return convertView;

        }


        class ViewHolder {
            ImageView iv_icon;
            TextView tv_name, tv_date;

            public ViewHolder(View view) {
                iv_icon = (ImageView) view.findViewById(R.id.imageView);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_date = (TextView) view.findViewById(R.id.tv_date);

                view.setTag(this);
            }

        }

    }

    /**
     * Writes both lists in "list_data", each as one JSON array string, so that order, pairing and
     * repeated values survive. apply returns at once and writes in the background.
     */
    private void packagesharedPreferences() {
        SharedPreferences.Editor myEditor = shared.edit();

        String itemsJson = new JSONArray(mAppList).toString();
        String datesJson = new JSONArray(mAppDateList).toString();

        // These keys must match the ones read back in retriveSharedValue.
        myEditor.putString("ITEMS_LIST", itemsJson);
        myEditor.putString("ITEMS_DATE_LIST", datesJson);
        myEditor.apply();
        Log.d("ITEMS_LIST : ", "" + itemsJson);
        Log.d("ITEMS_DATE_LIST : ", "" + datesJson);



    }

    /**
     * Appends saved entries to the lists without clearing them, so it suits the single call from
     * onCreate while the lists are still empty. When nothing was saved the lists stay empty and
     * OnJournalClicked seeds samples later.
     */
    private void retriveSharedValue() {


        String itemsJson = shared.getString("ITEMS_LIST", null);
        String datesJson = shared.getString("ITEMS_DATE_LIST", null);

        if (itemsJson != null) {
            try {
                JSONArray items = new JSONArray(itemsJson);
                JSONArray dates = new JSONArray(datesJson);
                // Bounded by the title array; a shorter date array makes getString throw
                // JSONException, which ends the loop with the pairs read so far kept.
                for (int i = 0; i < items.length(); i++) {
                    mAppList.add(items.getString(i));
                    mAppDateList.add(dates.getString(i));
                }
            } catch (JSONException e) {
                Log.e("ITEMS_LIST : ", "unreadable", e);
            }
            Log.d("ITEMS_LIST : ", "" + itemsJson);
            Log.d("ITEMS_DATE_LIST : ", "" + datesJson);

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saves after the back key as well as in onDestroy; the second write stores the same lists
        // again.
        packagesharedPreferences();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving here keeps entries even when the activity ends without the back key.
        packagesharedPreferences();

    }
}
