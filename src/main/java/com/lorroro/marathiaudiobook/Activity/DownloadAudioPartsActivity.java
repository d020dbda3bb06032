/*
 * Lists the downloaded parts of one album (intent extra "AlbumId") for the current session user,
 * read from TransactionManager. Unlike the files screen, data is loaded only in onCreate and on
 * pull-to-refresh, not in onStart. When the first load is empty, no adapter is created and a toast
 * is shown. Because of this, the refresh and search code check the adapter for null before using
 * it. Each non-empty load builds a new DownloadAudioPartsAdapter from the list and a copy of its
 * elements.
 */
package com.lorroro.marathiaudiobook.Activity;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;
import com.lorroro.marathiaudiobook.Adapter.DownloadAudioPartsAdapter;
import com.lorroro.marathiaudiobook.Data.DownloadAudioPartsData;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadAudioPartsActivity extends AppCompatActivity {
    /**
     * The first list holds the latest query result. The second is refilled with the same elements
     * and handed to the adapter together with the first.
     */
    private List<DownloadAudioPartsData> downloadAudioPartsDataList,copy_downloadAudioPartsDataList;
    private TransactionManager transactionManager;
    private PullRefreshLayout pullRefreshLayout;
    private RecyclerView listview;
    private Context context;
    /**
     * Taken from the "AlbumId" extra. The intent must carry extras, or getExtras() returns null
     * and onCreate fails.
     */
    private String albId;
    private DownloadAudioPartsAdapter audioPartsAdapter;
    private SearchView searchView;
    private int userID;
    private SharedPrefUtil sharedPrefUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_audio_parts);
        Toolbar toolbar = findViewById(R.id.toolbar);
        albId = getIntent().getExtras().getString("AlbumId");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        context = this;
        sharedPrefUtil = new SharedPrefUtil(context);
        userID = sharedPrefUtil.getInt("session_id");
        listview = findViewById(R.id.recyclerView);
        pullRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        transactionManager = new TransactionManager(this);
        downloadAudioPartsDataList = new ArrayList<>();
        copy_downloadAudioPartsDataList =new ArrayList<>();
        Log.d("Reading: ", "Reading all contacts..");
        // getAllDownloadParts takes the album id first and the user id second, the reverse order
        // of getAllAudioFiles.
        downloadAudioPartsDataList = transactionManager.getAllDownloadParts(albId,String.valueOf(userID));
        System.out.println("kamlesh"+downloadAudioPartsDataList.size());
        copy_downloadAudioPartsDataList.addAll(downloadAudioPartsDataList);

        // An adapter is created only for a non-empty result. While audioPartsAdapter stays null,
        // the refresh and search handlers skip it.
        if (downloadAudioPartsDataList.size()>0) {
            msetAdapter(downloadAudioPartsDataList,copy_downloadAudioPartsDataList);
        }else{
            // The message uses the custom toast_text layout through its tvtext view.
            Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
            LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toast.setView(inflater.inflate(R.layout.toast_text,null));
            TextView tv = toast.getView().findViewById(R.id.tvtext);
            tv.setText("Add Some Audio To Your Playlist");
            toast.show();
        }

        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // These clears empty the list objects an existing adapter still holds. Reassigning
                // the field afterwards does not reach that adapter.
                downloadAudioPartsDataList.clear();
                copy_downloadAudioPartsDataList.clear();
                Log.d("Reading: ", "Reading all contacts..");
                downloadAudioPartsDataList = transactionManager.getAllDownloadParts(albId,String.valueOf(userID));
                System.out.println("kamlesh"+downloadAudioPartsDataList.size());
                copy_downloadAudioPartsDataList.addAll(downloadAudioPartsDataList);
                // An empty refresh does not rebuild the adapter. An existing adapter keeps the
                // lists cleared above and is told so, to show nothing.
                if (downloadAudioPartsDataList.size() == 0)
                {
                    pullRefreshLayout.setRefreshing(false);
                    // Without this check, a refresh that finds nothing before any adapter was ever
                    // set would fail on a null adapter.
                    if (audioPartsAdapter != null) {
                        audioPartsAdapter.notifyDataSetChanged();
                    }
                }
                else {
                    pullRefreshLayout.setRefreshing(false);
                    // A non-empty refresh builds a new adapter, which also covers the case where
                    // the first load was empty and no adapter existed.
                    msetAdapter(downloadAudioPartsDataList,copy_downloadAudioPartsDataList);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    public void msetAdapter(List<DownloadAudioPartsData> downloadAudioPartsDataList,List<DownloadAudioPartsData> copy_downloadAudioPartsDataList){
        // The divider is added only once, since msetAdapter runs on every non-empty load.
        if (listview.getItemDecorationCount() == 0) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            listview.addItemDecoration(dividerItemDecoration);
        }
        // A new adapter and layout manager are installed each time, so the list returns to the
        // first row after a refresh.
        audioPartsAdapter = new DownloadAudioPartsAdapter(context,downloadAudioPartsDataList,copy_downloadAudioPartsDataList);
        listview.setAdapter(audioPartsAdapter);
        listview.setLayoutManager(new LinearLayoutManager(context));
        audioPartsAdapter.notifyDataSetChanged();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The search configuration comes from this activity's own component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // no adapter is set while the list is empty
                if (audioPartsAdapter != null) {
                    audioPartsAdapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typing is ignored while there is no adapter. Returning false keeps SearchView's
                // default handling.
                if (audioPartsAdapter != null) {
                    audioPartsAdapter.getFilter().filter(query);
                }
                return false;
            }
        });
        return true;
    }
}
