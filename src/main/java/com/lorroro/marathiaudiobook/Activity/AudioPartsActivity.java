/*
 * Shows the parts of one audio folder as a list that can be pulled to refresh and filtered from a
 * toolbar search box. onCreate reads the folder id and name from the launching intent and loads
 * session values from SharedPrefUtil. It binds the adapter to two lists, then calls getData.
 * getData encrypts the ids and starts AsyncGetData, whose onPostExecute parses the JSON reply,
 * refills both lists and notifies the adapter. The adapter is created once over these same list
 * objects, so every refresh changes their contents in place rather than replacing them.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.lorroro.marathiaudiobook.Adapter.AudioPartsAdapter;
import com.lorroro.marathiaudiobook.Common.ApplicationDialog;
import com.lorroro.marathiaudiobook.Common.CheckInternetConnection;
import com.lorroro.marathiaudiobook.Common.EnDecode;
import com.lorroro.marathiaudiobook.Data.AudioPartsData;
import com.lorroro.marathiaudiobook.NetworkCall.Response;
import com.lorroro.marathiaudiobook.NetworkCall.WebServiceHandler;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioPartsActivity extends AppCompatActivity {
    /**
     * Both lists are handed to the adapter in onCreate. After each successful load they hold the
     * same items, the second filled by addAll from the first, so the references must stay fixed or
     * the adapter would no longer see new data.
     */
    private List<AudioPartsData> audioPartsDataList, faudioPartsDataList;
    private ApplicationDialog appDialog;
    private ProgressDialog mProgressDialog;
    private RecyclerView listview;
    /**
     * folderName and audioId come from the intent extras. encryptAppId is computed once in
     * onCreate, while encryptUserId is recomputed on every getData call.
     */
    private String accessToken, folderName, audioId, encryptUserId, encryptAppId;
    private Context context;
    private EnDecode enDecode;
    private int userID;
    private AudioPartsData audioPartsData;
    private AudioPartsAdapter audioPartsAdapter;
    private SharedPrefUtil sharedPrefUtil;
    private PullRefreshLayout pullRefreshLayout;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_parts);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // The launching intent must carry extras with FolderId and FolderName, because getExtras()
        // returns null when there are none and the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        audioId = bundle.getString("FolderId");
        folderName = bundle.getString("FolderName");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        listview = findViewById(R.id.recyclerView);
        pullRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        context = AudioPartsActivity.this;
        appDialog = new ApplicationDialog();
        sharedPrefUtil = new SharedPrefUtil(context);
        enDecode = new EnDecode(context);
        // The session id and access token are read only here, so later refreshes reuse these
        // values until the activity is recreated.
        userID = sharedPrefUtil.getInt("session_id");
        accessToken = sharedPrefUtil.getString("accesstoken");
        encryptAppId = enDecode.encrypt("YOUR_APP_ID", "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        listview.addItemDecoration(itemDecoration);
        audioPartsDataList = new ArrayList<>();
        faudioPartsDataList = new ArrayList<>();
        // The adapter is attached before any data arrives, so the list starts empty and fills when
        // the first load completes.
        audioPartsAdapter = new AudioPartsAdapter(context, audioPartsDataList, folderName, faudioPartsDataList);
        listview.setAdapter(audioPartsAdapter);
        listview.setLayoutManager(new LinearLayoutManager(context));
        // Initial load; the pull-to-refresh listener below calls the same method.
        getData();
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /**
     * With no connection it stops the refresh spinner, which is showing if the user pulled, and
     * shows an error dialog. Otherwise it encrypts the user and folder ids with the same key and
     * IV as the app id. It passes four strings in the order audio id, app id, token, user id,
     * which doInBackground forwards by position.
     */
    public void getData() {
        if (CheckInternetConnection.isInternetAvailable(context)) {
            encryptUserId = enDecode.encrypt(String.valueOf(userID), "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
            String encryptAudioId = enDecode.encrypt(audioId, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
            System.out.println("Data1:" + encryptAppId);
            System.out.println("Data1:" + encryptUserId);
            System.out.println("Data1:" + encryptAudioId);
            new AsyncGetData().execute(encryptAudioId, encryptAppId, accessToken, encryptUserId);
        } else {
            pullRefreshLayout.setRefreshing(false);
            appDialog.getApplicationDialog(context, "Connectivity-Error", "#FFD35B", "No Internet Connectivity Found!!!");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The searchable info ties the view to this activity's component, and the unbounded max
        // width lets the expanded view fill the toolbar.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // The filter runs on every keystroke and on submit; returning false leaves the view's
        // default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // filter recycler view when query submitted
            @Override
            public boolean onQueryTextSubmit(String query) {
                audioPartsAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                audioPartsAdapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    /**
     * Runs the web call off the main thread. onPreExecute and onPostExecute run on the main thread
     * and share the progress dialog through the activity field.
     */
    class AsyncGetData extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
            mProgressDialog.setMessage("Please Wait!");
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Only a status code comes back here; the reply body is read later through
            // WebServiceHandler.getResponse().
            return WebServiceHandler.getAudioPartsContent(params[0], params[1], params[2], params[3]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Spinner and dialog are cleared before branching, so every outcome leaves the screen
            // idle. A result other than the three handled codes shows no message.
            pullRefreshLayout.setRefreshing(false);
            mProgressDialog.dismiss();
            if (result == WebServiceHandler.SUCCESS) {
                Response response = WebServiceHandler.getResponse();
                if (response.status == Response.STATUS_SUCCESS) {
                    // The lists are cleared only after a successful status, so a failed request
                    // keeps the previous items on screen. If parsing throws midway, the lists stay
                    // partly filled and the adapter is not notified.
                    audioPartsDataList.clear();
                    faudioPartsDataList.clear();
                    try {
                        JSONObject object = new JSONObject(response.data);
                        System.out.println("Result : " + object.toString());
                        // The reply must be an object with an AudioPartList array, and each
                        // element must have all seven keys. A missing key makes getString throw,
                        // so the rest of the array is skipped.
                        JSONArray jarray = object.getJSONArray("AudioPartList");
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jsonObject = jarray.getJSONObject(i);
                            String id = jsonObject.getString("Id");
                            String iosId = jsonObject.getString("IOSId");
                            String partName = jsonObject.getString("PartName");
                            String imageUrl = jsonObject.getString("CoverImage");
                            String duration = jsonObject.getString("Duration");
                            String ispurchased = jsonObject.getString("IsPurchased");
                            String IsComplete = jsonObject.getString("IsComplete");

                            // Every tilde is removed from the server path before the host prefix
                            // is added; for example, a CoverImage of ~/img/a.jpg becomes the
                            // prefix followed by /img/a.jpg.
                            String imageurl = "https://media.example/"+ imageUrl.replaceAll("~", "");
                            audioPartsData = new AudioPartsData(id, iosId, partName, imageurl, duration, ispurchased, IsComplete);
                            audioPartsDataList.add(audioPartsData);
                        }
                        // The second list receives the full set so the adapter's filter has the
                        // unfiltered items to search.
                        faudioPartsDataList.addAll(audioPartsDataList);
                        audioPartsAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed status shows a fixed message, not any error text carried in the
                    // response.
                    appDialog.getApplicationDialog(context, "Alert", "#FFD35B", "OOPs Something went wrong!!! Please try again...");
                }
            } else if (result == WebServiceHandler.ERROR_SERVER) {
                appDialog.getApplicationDialog(context, "Error-Server", "#FFD35B", "OOPs Something went wrong.Please try after some time...");
            } else if (result == WebServiceHandler.ERROR_NETWORK) {
                appDialog.getApplicationDialog(context, "Error-Network", "#FFD35B", "OOps Something went wrong.Please try after some time...");
            }
        }
    }
}
