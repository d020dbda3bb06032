/*
 * Shows the signed-in user's playlist entries for one part, read from the local database with the
 * user id from shared preferences and the part id from the launching intent. Each load fills two
 * lists with the same rows and hands both to a new PlayListAdapter through msetAdapter. The same
 * load runs in onCreate, on pull-to-refresh and in onRestart, so the list picks up database
 * changes made while this screen was away. Search text typed in the toolbar is passed to the
 * adapter's filter once an adapter exists.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;
import com.lorroro.marathiaudiobook.Adapter.PlayListAdapter;
import com.lorroro.marathiaudiobook.Common.ApplicationDialog;
import com.lorroro.marathiaudiobook.Data.PlayListAudioData;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayListFilesActivity extends AppCompatActivity {
/*Declare reference variables*/
private SearchView searchView;
/**
 * Set to this activity in onCreate and used for the adapter, the divider, shared preferences and
 * the toasts.
 */
private Context context;
/*Recycler View variable*/
private RecyclerView listview;
/*PullRefreshLayout Variable*/
private PullRefreshLayout pullRefreshLayout;
/*Local DB*/
private TransactionManager transactionManager;
private SharedPrefUtil sharedPrefUtil;
private ProgressDialog mProgressDialog;
/*List*/
private List<PlayListAudioData> playListAudioDataList;
/**
 * Second list holding the same row objects as playListAudioDataList after each load; both lists
 * are passed to the adapter.
 */
private List<PlayListAudioData> fplayListAudioDataList;
/*String Variable*/
private String partId;
/*User Id*/
private int userID;
/*Application Dialog*/
private ApplicationDialog appDialog;
/*Data Pojo Class*/
private PlayListAudioData playListAudioData;
/*Adapter class*/
private PlayListAdapter playListAdapter;
/*Item Touch Helper Class*/
private ItemTouchHelper mItemTouchHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list_files);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The launching intent must carry an extras bundle with a "PartId" string; it keys the
        // playlist query together with the user id.
        partId = this.getIntent().getExtras().getString("PartId");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        context = PlayListFilesActivity.this;
        /*Share prefrence*/
        sharedPrefUtil = new SharedPrefUtil(context);
        // User id saved under "session_id"; it is turned into a String for each getPlayListFiles
        // call.
        userID = sharedPrefUtil.getInt("session_id");
        /*initialization the recyclerview variable*/
        listview = findViewById(R.id.recyclerView);
        /*Set swiperefreshlayout*/
        pullRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        /*DB operation*/
        transactionManager = new TransactionManager(this);
        playListAudioDataList = new ArrayList<>();
        fplayListAudioDataList = new ArrayList<>();
        Log.d("Reading: ", "Reading all contacts..");
        // Replaces the empty list created just above with the query result, so the field holds
        // whatever list getPlayListFiles returns.
        playListAudioDataList = transactionManager.getPlayListFiles(String.valueOf(userID),partId);
        System.out.println("devuser"+playListAudioDataList.size());
        fplayListAudioDataList.addAll(playListAudioDataList);
        // With no rows, no adapter is made and playListAdapter stays null until a refresh or
        // restart finds rows; the search listeners check for that null.
        if (playListAudioDataList.size() >0){
            msetAdapter(playListAudioDataList,fplayListAudioDataList);
        }else{
            // The toast gets empty text and then a custom view, and the message is set on that
            // view's tvtext TextView.
            Toast toast = Toast.makeText(context, "",Toast.LENGTH_LONG);
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toast.setView(inflater.inflate(R.layout.toast_text, null));
            TextView tv = toast.getView().findViewById(R.id.tvtext);
            tv.setText("Add Some Audio To Your Playlist");
            toast.show();
        }
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists are cleared first; the first is then replaced by a new query result
                // while the second is refilled in place.
                playListAudioDataList.clear();
                fplayListAudioDataList.clear();
                Log.d("Reading: ", "Reading all contacts..");
                playListAudioDataList = transactionManager.getPlayListFiles(String.valueOf(userID),partId);
                System.out.println("devuser"+playListAudioDataList.size());
                fplayListAudioDataList.addAll(playListAudioDataList);
                // The refresh spinner is stopped on both branches. A new adapter is built only
                // when the query returned rows; an existing one is told that its lists were cleared.
                if (playListAudioDataList.size() == 0){
                    pullRefreshLayout.setRefreshing(false);
                    if (playListAdapter != null) {
                        playListAdapter.notifyDataSetChanged();
                    }
                }else {
                    pullRefreshLayout.setRefreshing(false);
                    msetAdapter(playListAudioDataList,fplayListAudioDataList);
                }

            }
        });
    }
    /**
     * Builds a new adapter on every call from the two given lists and attaches it with a fresh
     * vertical LinearLayoutManager.
     */
    public void msetAdapter(List<PlayListAudioData> playaudiofileData,List<PlayListAudioData> fplayaudiofileData){
        /*To create a line between the rows */
        if (listview.getItemDecorationCount() == 0) {
            final DividerItemDecoration itemDecor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            listview.addItemDecoration(itemDecor);
        }
        /*To set Adapter*/
        playListAdapter = new PlayListAdapter(context,playaudiofileData,fplayaudiofileData);
        listview.setAdapter(playListAdapter);
        listview.setLayoutManager(new LinearLayoutManager(context));
        playListAdapter.notifyDataSetChanged();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the Home/Up button closes this screen.
        int id = item.getItemId();

        // Up closes the screen; the event still goes to the superclass afterwards.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search menu item's action view is the SearchView; setSearchableInfo links it to this
        // activity's searchable configuration.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                if (playListAdapter != null) {
                    // Submit and every text change run the same filter, so the list narrows while
                    // typing; before an adapter exists the query is ignored.
                    playListAdapter.getFilter().filter(query);
                }
                // Returning false lets SearchView carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                if (playListAdapter != null) {
                    playListAdapter.getFilter().filter(query);
                }
                return false;
            }
        });
        return true;
    }
    @Override
    protected void onRestart() {
        // Reloads when the activity comes back after being stopped, so edits made on other screens
        // show up.
        super.onRestart();
        playListAudioDataList.clear();
        fplayListAudioDataList.clear();
        Log.d("Reading: ", "Reading all contacts..");
        playListAudioDataList = transactionManager.getPlayListFiles(String.valueOf(userID),partId);
        System.out.println("devuser"+playListAudioDataList.size());
        fplayListAudioDataList.addAll(playListAudioDataList);
        // Unlike onCreate, the adapter is rebuilt even for zero rows, and no empty-playlist toast
        // is shown.
        msetAdapter(playListAudioDataList,fplayListAudioDataList);
    }
}
