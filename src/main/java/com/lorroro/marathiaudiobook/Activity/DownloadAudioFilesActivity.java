/*
 * Lists the downloaded audio files stored locally for one part (intent extra "PartId") and the
 * current session user. It reads them from TransactionManager into a list plus a copy of its
 * elements, and passes both to a new AudioDownloadListAdapter. The same load runs in onCreate,
 * again in every onStart, and on pull-to-refresh. The search box sends each query to the adapter's
 * filter.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;
import com.lorroro.marathiaudiobook.Adapter.AudioDownloadListAdapter;
import com.lorroro.marathiaudiobook.Common.ApplicationDialog;
import com.lorroro.marathiaudiobook.Data.DownloadAudioData;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadAudioFilesActivity extends AppCompatActivity {
    private Context context;
    /**
     * The launching intent must carry extras with "PartId". getExtras() returning null would stop
     * onCreate with an exception.
     */
    private String partId;
    /**
     * On each load, the first list is replaced by the query result and the second is cleared and
     * refilled with the same elements. The adapter receives both lists.
     */
    private List<DownloadAudioData> downloadAudioDataList,copy_downloadAudioDataList;
    private RecyclerView listview;
    private PullRefreshLayout pullRefreshLayout;
    private AudioDownloadListAdapter audioDownloadListAdapter;
    private TransactionManager transactionManager;
    private SearchView searchView;
    private int userID;
    private SharedPrefUtil sharedPrefUtil;
    private ProgressDialog mProgressDialog;
    private ApplicationDialog appDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_audio_files);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        context = this;
        partId = getIntent().getExtras().getString("PartId");
        listview = findViewById(R.id.recyclerView);
        pullRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        sharedPrefUtil = new SharedPrefUtil(context);
        userID = sharedPrefUtil.getInt("session_id");
        transactionManager = new TransactionManager(context);
        downloadAudioDataList = new ArrayList<>();
        copy_downloadAudioDataList = new ArrayList<>();
        Log.d("Reading: ", "Reading all contacts..");
        // getAllAudioFiles takes the user id first and the part id second, both as strings.
        downloadAudioDataList = transactionManager.getAllAudioFiles(String.valueOf(userID),partId);
        System.out.println("kamlesh"+downloadAudioDataList.size());
        // The copy is a separate list object holding the same elements, so changes to one list's
        // membership do not alter the other.
        copy_downloadAudioDataList.addAll(downloadAudioDataList);
        msetAdapter(downloadAudioDataList,copy_downloadAudioDataList);

        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the new query empties the list objects the current adapter still
                // holds. The reassignment that follows only changes this activity's field.
                downloadAudioDataList.clear();
                copy_downloadAudioDataList.clear();
                Log.d("Reading: ", "Reading all contacts..");
                downloadAudioDataList = transactionManager.getAllAudioFiles(String.valueOf(userID),partId);
                copy_downloadAudioDataList.addAll(downloadAudioDataList);
                System.out.println("kamlesh"+downloadAudioDataList.size());
                // An empty result does not rebuild the adapter. The old adapter keeps the lists
                // cleared above and is told so, so the screen shows nothing.
                if (downloadAudioDataList.size() == 0)
                {
                    pullRefreshLayout.setRefreshing(false);
                    audioDownloadListAdapter.notifyDataSetChanged();
                }
                else {
                    pullRefreshLayout.setRefreshing(false);
                    // A non-empty result builds a new adapter around the fresh lists instead of
                    // updating the old one.
                    msetAdapter(downloadAudioDataList, copy_downloadAudioDataList);
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    public void msetAdapter(List<DownloadAudioData> downloadAudioDataList,List<DownloadAudioData> copy_downloadAudioDataList){
        // msetAdapter runs on every load, so the divider is added only while none exists.
        // Otherwise each reload would stack another divider.
        if (listview.getItemDecorationCount() == 0) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            listview.addItemDecoration(dividerItemDecoration);
        }
        // A new adapter and a new layout manager are set on every call, so the list restarts from
        // the first row.
        audioDownloadListAdapter = new AudioDownloadListAdapter(context,downloadAudioDataList,copy_downloadAudioDataList);
        listview.setAdapter(audioDownloadListAdapter);
        listview.setLayoutManager(new LinearLayoutManager(context));
        audioDownloadListAdapter.notifyDataSetChanged();
    }
    @Override
    public void onStart() {
        super.onStart();

        // onStart also runs right after onCreate, so the first display queries the database twice.
        // Returning from another screen reloads the list with any changes made there.
        downloadAudioDataList.clear();
        copy_downloadAudioDataList.clear();
        System.out.println("kamleshStart");
        downloadAudioDataList = transactionManager.getAllAudioFiles(String.valueOf(userID),partId);
        System.out.println("kamlesh"+downloadAudioDataList.size());
        copy_downloadAudioDataList.addAll(downloadAudioDataList);
        msetAdapter(downloadAudioDataList,copy_downloadAudioDataList);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The search configuration is taken from this activity's own component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs both on submit and on every keystroke. Returning false leaves
                // SearchView's default handling in place.
                audioDownloadListAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                audioDownloadListAdapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }
}
