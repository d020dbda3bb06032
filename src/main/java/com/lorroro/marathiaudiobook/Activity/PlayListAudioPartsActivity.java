/*
 * Lists the audio parts of one playlist album for the current user, read from the local database
 * by the album id passed in the starting intent and by the session id. onCreate loads the parts
 * once and shows either the list or an add-audio toast. Pull-to-refresh reloads them and rebuilds
 * the adapter through msetAdapter. There is no onRestart reload here, so returning to this screen
 * shows the old list until the user pulls to refresh.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;
import com.lorroro.marathiaudiobook.Adapter.PlayListPartsAdapter;
import com.lorroro.marathiaudiobook.Data.DownloadAudioPartsData;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayListAudioPartsActivity extends AppCompatActivity {
    private RecyclerView listview;
    private PlayListPartsAdapter audioPartsAdapter;
    private PullRefreshLayout pullRefreshLayout;
    private SharedPrefUtil sharedPrefUtil;
    private Context context;
    private List<DownloadAudioPartsData>  downloadAudioPartsDataList;
    private int userID;
    /**
     * Fixed for the life of the screen; both the first load and every refresh query with this same
     * album id.
     */
    private String albId;
    private TransactionManager transactionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list_audio_parts);
        // The activity must be started with extras, since getExtras() is dereferenced directly. If
        // the "AlbumId" key is absent, albId becomes null and that null is passed to the queries.
        albId=getIntent().getExtras().getString("AlbumId");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar is called twice with the same toolbar; the second call has the same
        // effect as the first.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        context = this;
        sharedPrefUtil = new SharedPrefUtil(context);
        // The session id is read once and used, as a string, alongside albId in every parts query.
        userID = sharedPrefUtil.getInt("session_id");
        listview = findViewById(R.id.recyclerView);
        pullRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        transactionManager = new TransactionManager(this);
        downloadAudioPartsDataList = new ArrayList<>();
        Log.d("Reading: ", "Reading all contacts..");
        // The argument order is album id, then user id, which is the order getPlaylistAudioParts
        // is called with in both places.
        downloadAudioPartsDataList = transactionManager.getPlaylistAudioParts(albId,String.valueOf(userID));
        System.out.println("alex" + downloadAudioPartsDataList.size());
        // With no parts, no adapter is set and a toast asks the user to add audio. The refresh
        // listener below can still load the parts later.
        if (downloadAudioPartsDataList.size() > 0) {
            msetAdapter(downloadAudioPartsDataList);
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
                PlayListAudioPartsActivity.this.downloadAudioPartsDataList.clear();
                Log.d("Reading: ", "Reading all contacts..");
                PlayListAudioPartsActivity.this.downloadAudioPartsDataList = PlayListAudioPartsActivity.this.transactionManager.getPlaylistAudioParts(albId,String.valueOf(PlayListAudioPartsActivity.this.userID));
                System.out.println("alex" + PlayListAudioPartsActivity.this.downloadAudioPartsDataList.size());
                // Both branches stop the refresh spinner. An empty reload sets no new adapter, so
                // the current adapter stays attached and is told that its list was cleared.
                if (PlayListAudioPartsActivity.this.downloadAudioPartsDataList.size()==0) {
                    PlayListAudioPartsActivity.this.pullRefreshLayout.setRefreshing(false);
                    if (PlayListAudioPartsActivity.this.audioPartsAdapter != null) {
                        PlayListAudioPartsActivity.this.audioPartsAdapter.notifyDataSetChanged();
                    }

                } else {
                    PlayListAudioPartsActivity.this.pullRefreshLayout.setRefreshing(false);
                    PlayListAudioPartsActivity.this.msetAdapter(downloadAudioPartsDataList);
                }
            }
        });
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
     * Like the album screen, this replaces the adapter and layout manager on every call, over the
     * list that was just read.
     */
    public void msetAdapter(List<DownloadAudioPartsData> PlayPartStrList) {
        // add the divider only once, repeated calls would stack the spacing
        if (listview.getItemDecorationCount() == 0) {
            DividerItemDecoration divider = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
            listview.addItemDecoration(divider);
        }
        // The adapter is kept in a field so that an empty refresh can notify it, in place of
        // building a new one.
        audioPartsAdapter = new PlayListPartsAdapter(context,PlayPartStrList);
        listview.setAdapter(audioPartsAdapter);
        listview.setLayoutManager(new LinearLayoutManager(context));
        audioPartsAdapter.notifyDataSetChanged();
    }
}
