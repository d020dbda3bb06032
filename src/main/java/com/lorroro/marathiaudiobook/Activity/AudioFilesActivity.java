/*
 * Lists the audio files of one part fetched from a web service, alongside the downloads and
 * playlist entries for that user and part read from the local database. The user can filter the
 * list, pull to refresh it and open the playlist. loadActivity builds the views, helpers and
 * lists, then calls getData, which encrypts the ids and runs AsyncGetData. AsyncGetData's
 * onPostExecute clears and refills the same list objects that were passed to the adapter, then
 * notifies the adapter. loadActivity runs on create and again on every restart, so each return
 * rebuilds the adapter and fetches again.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;
import com.lorroro.marathiaudiobook.Adapter.AudioFilesAdapter;
import com.lorroro.marathiaudiobook.Common.ApplicationDialog;
import com.lorroro.marathiaudiobook.Common.CheckInternetConnection;
import com.lorroro.marathiaudiobook.Common.DataTransferInterface;
import com.lorroro.marathiaudiobook.Common.EnDecode;
import com.lorroro.marathiaudiobook.Data.AudioDetails;
import com.lorroro.marathiaudiobook.Data.DownloadAudioData;
import com.lorroro.marathiaudiobook.Data.OnlineAudioFilesData;
import com.lorroro.marathiaudiobook.Data.PlayListAudioData;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.NetworkCall.Response;
import com.lorroro.marathiaudiobook.NetworkCall.WebServiceHandler;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioFilesActivity extends AppCompatActivity implements DataTransferInterface {
    private RecyclerView listview;
    private Context context;

    private ApplicationDialog appDialog;

    private TransactionManager transactionManager;

    private int userID;

    private SharedPrefUtil sharedPrefUtil;

    private EnDecode enDecode;

    private String encryptUserId, encryptAppId;

    private String accessToken, filedirectory;

    /**
     * mProgressDialog covers the fetch. downloadProgressDialog is whatever setValues last
     * received, and it is dismissed on back press.
     */
    private ProgressDialog mProgressDialog,downloadProgressDialog;

    /**
     * The first list holds every fetched item. After each load the second starts as a copy of it,
     * and both are handed to the adapter, whose filter the search view drives.
     */
    private List<OnlineAudioFilesData> onlineAudioFilesDataList,filteronlineAudioFilesDataList;

    private OnlineAudioFilesData onlineAudioFilesData;

    private AudioFilesAdapter audioFilesAdapter;

    private PullRefreshLayout pullRefreshLayout;

    private List<DownloadAudioData> downloadAudioDataList;

    private List<PlayListAudioData> playListAudioDataList;

    private FloatingActionButton callPlaylistButton;

    private String partId;

    /**
     * Filled in the same loop and order as onlineAudioFilesDataList, one entry per fetched file,
     * so positions in the two lists line up.
     */
    private ArrayList<AudioDetails> audioDetailsList;

    private SearchView searchView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_files);
        // Both extras are read without checks, so the launching intent must supply "PartId" and
        // "filedirectory", and getExtras() must not return null.
        Bundle extras=getIntent().getExtras();
        partId=extras.getString("PartId");
        filedirectory =extras.getString("filedirectory");
        loadActivity();

    }

    /**
     * Each run creates fresh helpers, lists and an adapter, and reloads this user's downloads and
     * playlist entries for the part. It then starts a network fetch, so the visible list is
     * replaced rather than appended to.
     */
    public void loadActivity(){
        listview=findViewById(R.id.recyclerView);
        pullRefreshLayout=findViewById(R.id.swipeRefreshLayout);
        callPlaylistButton=findViewById(R.id.floating_Playlist);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        context=this;
        appDialog=new ApplicationDialog();
        transactionManager=new TransactionManager(this);
        sharedPrefUtil = new SharedPrefUtil(context);
        enDecode=new EnDecode(context);

        userID=sharedPrefUtil.getInt("session_id");
        accessToken=sharedPrefUtil.getString("accesstoken");

        // The app id is encrypted once per load, with the same key and IV that getData later uses
        // for the user and part ids.
        encryptAppId = enDecode.encrypt("YOUR_APP_ID", "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");

        downloadAudioDataList = new ArrayList<>();
        audioDetailsList = new ArrayList<>();
        Log.d("Reading: ", "Reading all contacts..");
        // The empty list created above is replaced by the query result, and only the result
        // reaches the adapter.
        downloadAudioDataList = transactionManager.getAllAudioFiles(String.valueOf(userID),partId);
        System.out.println("dev"+downloadAudioDataList.size());

        playListAudioDataList = transactionManager.getPlayListFiles(String.valueOf(userID),partId);
        System.out.println("dev"+playListAudioDataList.size());

        // loadActivity runs again on restart against the same RecyclerView, so this check stops a
        // second divider from being stacked on each rerun.
        if (listview.getItemDecorationCount() == 0) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            listview.addItemDecoration(itemDecoration);
        }

        onlineAudioFilesDataList=new ArrayList<>();
        filteronlineAudioFilesDataList=new ArrayList<>();
        // The activity itself is one of the arguments. setValues is the route by which a progress
        // dialog can be handed back to it.
        audioFilesAdapter=new AudioFilesAdapter(context,onlineAudioFilesDataList, filedirectory,transactionManager,downloadAudioDataList,playListAudioDataList,partId,AudioFilesActivity.this,audioDetailsList,filteronlineAudioFilesDataList);
        listview.setAdapter(audioFilesAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        listview.setLayoutManager(linearLayoutManager);


        getData();

        callPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AudioFilesActivity.this, PlayListActivity.class);
                // With CLEAR_TOP, an existing PlayListActivity in the task is reached by finishing
                // any activities above it, rather than stacking a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts a full reload. The spinner is stopped in getData when offline, or
                // in onPostExecute once the call returns.
                getData();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);


        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                audioFilesAdapter.getFilter().filter(query);
                // Returning false leaves SearchView free to carry out its default submit handling
                // after the filter has run.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                audioFilesAdapter.getFilter().filter(query);
                // The filter runs on every keystroke, so the list follows the typed text. An empty
                // query is passed to the filter as well.
                return false;
            }
        });
        return true;
    }

    /**
     * Connectivity is checked first. When online, the user and part ids are encrypted and
     * AsyncGetData starts with subcategory id, app id, access token and user id in that order.
     * doInBackground reads them back as string[0] to string[3].
     */
    public void getData(){
        if (CheckInternetConnection.isInternetAvailable(context)){
            encryptUserId = enDecode.encrypt(String.valueOf(userID), "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
            String encryptSubcategoryId = enDecode.encrypt(partId,"YOUR_KEY_16CHARS","YOUR_IV_16_CHARS");

            System.out.println("Data1:"+encryptAppId);
            System.out.println("Data1:"+encryptUserId);
            System.out.println("Data1:"+encryptSubcategoryId);

            new AsyncGetData().execute(encryptSubcategoryId,encryptAppId,accessToken,encryptUserId);
        }else {
            // No task starts when offline, so the pull spinner has to be stopped here.
            pullRefreshLayout.setRefreshing(false);
            appDialog.getApplicationDialog(context, "Connectivity-Error","#FFD35B","No Internet Connectivity Found!!!");
        }

    }

    class AsyncGetData extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            // If the activity window is gone, show() throws BadTokenException and the exception is
            // swallowed. The dialog object was already created, so the later dismiss() still has
            // an object to act on.
            try {
                mProgressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
                mProgressDialog.setMessage("Please Wait!");
                mProgressDialog.show();
            }catch (WindowManager.BadTokenException e){

            }

        }

        @Override
        protected Integer doInBackground(String... string) {
            // Runs off the main thread and returns only a status code. The body is fetched
            // afterwards with WebServiceHandler.getResponse() in onPostExecute.
            return WebServiceHandler.getAudioFilesContent(string[0],string[1],string[2],string[3]);
        }

        @Override
        protected void onPostExecute(Integer responseCode){
            pullRefreshLayout.setRefreshing(false);
            mProgressDialog.dismiss();
            // The integer code from the call is checked first, then the status inside the
            // response. Any code other than SUCCESS, ERROR_SERVER or ERROR_NETWORK ends with no
            // dialog.
            if (responseCode==WebServiceHandler.SUCCESS) {
                Response response = WebServiceHandler.getResponse();
                if (response.status == Response.STATUS_SUCCESS){
                    // All three lists are emptied before parsing, so a refresh replaces the
                    // previous results instead of adding to them.
                    onlineAudioFilesDataList.clear();
                    filteronlineAudioFilesDataList.clear();
                    audioDetailsList.clear();

                    try {
                        JSONObject jsonObject = new JSONObject(response.data);
                        System.out.println("Result : " + jsonObject.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("AudioFileList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // getString throws JSONException when a key is missing, which ends the
                            // loop. Items added before that point stay in the lists, but the
                            // filtered copy and the adapter refresh below are skipped.
                            String Id = jsonObject1.getString("Id");
                            String IOSId = jsonObject1.getString("IOSId");
                            String FileName = jsonObject1.getString("FileName");
                            String FilePath = jsonObject1.getString("FilePath");
                            String CoverImage = jsonObject1.getString("CoverImage");
                            String Duration = jsonObject1.getString("Duration");
                            String Size = jsonObject1.getString("Size");
                            String IsPurchased = jsonObject1.getString("IsPurchased");
                            String UniqueId=jsonObject1.getString("UniqueId");
                            String Name = jsonObject1.getString("Name");
                            String Length = jsonObject1.getString("Length");
                            String IsComplete = jsonObject1.getString("IsComplete");
                            String AlbumId = jsonObject1.getString("AlbumId");
                            String AlbumTitle = jsonObject1.getString("AlbumTitle");
                            String AlbumDescription = jsonObject1.getString("AlbumDescription");
                            String PartId = jsonObject1.getString("PartId");
                            String PartName = jsonObject1.getString("PartName");
                            String imageURL = "https://www.console.audiobooks.example/";
                            // Every "~" in the cover path is removed and the rest is appended to
                            // the base URL. For example, "~img/a.jpg" becomes the base followed by
                            // "img/a.jpg".
                            imageURL = imageURL + CoverImage.replaceAll("~", "");

                            onlineAudioFilesData = new OnlineAudioFilesData(Id, IOSId, FileName, FilePath, imageURL, Duration, Size,
                                     IsPurchased,UniqueId, Name,  Length,  IsComplete,  AlbumId,  AlbumTitle,  AlbumDescription,  PartId,  PartName);
                            onlineAudioFilesDataList.add(onlineAudioFilesData);
                            audioDetailsList.add(new AudioDetails(FilePath, FileName, false, Id));

                        }
                        // Copying after the loop makes both lists start equal, until the search
                        // filter changes the second.
                        filteronlineAudioFilesDataList.addAll(onlineAudioFilesDataList);
                        audioFilesAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    appDialog.getApplicationDialog(context,"Alert","#FFD35B","OOPs Something went wrong!!! Please try again...");
                }
            }else if (responseCode == WebServiceHandler.ERROR_SERVER){
                appDialog.getApplicationDialog(context,"Error-Server","#FFD35B","OOPs Something went wrong.Please try after some time...");
            }else if (responseCode == WebServiceHandler.ERROR_NETWORK){
                appDialog.getApplicationDialog(context,"Error-Network","#FFD35B","OOps Something went wrong.Please try after some time...");
            }

        }
    }

    @Override
    public void setValues(ProgressDialog values) {
        downloadProgressDialog = values;
        System.out.println("dev : Interface Call");
    }

    @Override
    public void onBackPressed() {
        // An open search field is closed first; only the next back press leaves the screen.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
        // This stays null until setValues has been called at least once.
        if (downloadProgressDialog!=null) {
            downloadProgressDialog.dismiss();
        }
    }
    @Override
    protected void onRestart(){
        super.onRestart();
        loadActivity();
    }
}
