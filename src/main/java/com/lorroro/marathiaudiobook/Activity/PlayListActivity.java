/*
 * Lists the current user's playlist albums, read from the local database through
 * TransactionManager.getPlaylistsAlbum using the session id as a string. The list is loaded in
 * onCreate, again on pull-to-refresh and again in onRestart. Each load replaces the list field,
 * and msetAdapter builds a fresh PlayListAlbumAdapter over the new list. An empty result shows a
 * toast only in onCreate; an empty refresh just stops the spinner.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;
import com.lorroro.marathiaudiobook.Adapter.PlayListAlbumAdapter;
import com.lorroro.marathiaudiobook.Common.ApplicationDialog;
import com.lorroro.marathiaudiobook.Data.DownloadAlbumData;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayListActivity extends AppCompatActivity{
    private Context context;
    private RecyclerView listview;
    private ItemTouchHelper mItemTouchHelper;
    private ProgressDialog mProgressDialog;
    private SharedPrefUtil sharedPrefUtil;
    private ApplicationDialog appDialog;
    private SearchView searchView;
    private PlayListAlbumAdapter playListAdapter;
    private PullRefreshLayout pullRefreshLayout;
    private int userID;
    /**
     * Replaced by a new list from the database on every reload. clear() is called on the old
     * object before the field is reassigned.
     */
    private List<DownloadAlbumData> playListAudioDataList;
    private DownloadAlbumData playListAudioData;
    private TransactionManager transactionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        context = this;
        sharedPrefUtil = new SharedPrefUtil(context);
        // The session id is used only as a string filter for the playlist query, so a value of 0
        // queries the rows stored under "0".
        userID = sharedPrefUtil.getInt("session_id");

        listview = findViewById(R.id.recyclerView);
        pullRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        transactionManager = new TransactionManager(this);
        playListAudioDataList = new ArrayList<>();
        Log.d("Reading: ", "Reading all contacts..");
        // This replaces the empty ArrayList created two lines above; the query result is what the
        // rest of the class uses.
        playListAudioDataList = transactionManager.getPlaylistsAlbum(String.valueOf(userID));
        System.out.println("alex" + playListAudioDataList.size());
        // With no rows, no adapter is attached and the user is prompted to add audio.
        if (playListAudioDataList.size() > 0) {
            msetAdapter(playListAudioDataList);
        }else {
            Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);

            //set custom layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toast.setView(inflater.inflate(R.layout.toast_text, null));

            // initiate view
            TextView toastTV = toast.getView().findViewById(R.id.tvtext);

            toastTV.setText("Add Some Audio To Your Playlist");
            toast.show();
        }

        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Both branches stop the spinner. Only a non-empty result installs a new adapter;
                // an empty one leaves the current adapter attached.
                playListAudioDataList.clear();
                Log.d("Reading: ", "Reading all contacts..");
                PlayListActivity.this.playListAudioDataList = PlayListActivity.this.transactionManager.getPlaylistsAlbum(String.valueOf(PlayListActivity.this.userID));
                System.out.println("alex" + PlayListActivity.this.playListAudioDataList.size());
                if (PlayListActivity.this.playListAudioDataList.size()==0) {
                    PlayListActivity.this.pullRefreshLayout.setRefreshing(false);

                } else {
                    PlayListActivity.this.pullRefreshLayout.setRefreshing(false);
                    PlayListActivity.this.msetAdapter(playListAudioDataList);
                }
            }
        });
    }
    /**
     * Builds a new adapter and layout manager on each call instead of updating the old ones. This
     * is why the divider needs its own once-only guard, while the adapter can simply be replaced.
     */
    public void msetAdapter(List<DownloadAlbumData> PlayAudioDataList) {
        // add the divider only once, repeated calls would stack the spacing
        if (listview.getItemDecorationCount() == 0) {
            DividerItemDecoration divider = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
            listview.addItemDecoration(divider);
        }
        playListAdapter = new PlayListAlbumAdapter(context, PlayAudioDataList);
        listview.setAdapter(playListAdapter);
        listview.setLayoutManager(new LinearLayoutManager(context));
        playListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Reloads when the screen returns from the stopped state, so playlist changes made elsewhere
     * show up. Unlike onCreate, msetAdapter runs even for an empty result, which attaches an empty
     * adapter and shows no toast.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        PlayListActivity.this.playListAudioDataList.clear();
        Log.d("Reading: ", "Reading all contacts..");
        playListAudioDataList = transactionManager.getPlaylistsAlbum(String.valueOf(userID));
        System.out.println("alex" + playListAudioDataList.size());
        msetAdapter(playListAudioDataList);
    }
}
