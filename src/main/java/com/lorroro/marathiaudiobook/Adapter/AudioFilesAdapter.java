/*
 * Binds a list of online audio files to RecyclerView rows and lets the user stream, download, play
 * or add each one to a playlist. Each bind reads the row's download and playlist state from
 * TransactionManager and styles the buttons, and the click handlers later read the Download
 * button's text to choose an action. Downloads run one at a time in AsyncDownloadFiles: the tapped
 * row's holder is kept in vHolder, the file is written under the app's files directory while a
 * progress dialog shows, the row is inserted through TransactionManager, and, when online,
 * AsyncUpdateDownloadData reports the download to WebServiceHandler. getFilter narrows the shown
 * list from onlineAudioFilesDataList, while filter rebuilds onlineAudioFilesDataList from the
 * shown list.
 */
package com.lorroro.marathiaudiobook.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorroro.marathiaudiobook.Activity.AudioFilesActivity;
import com.lorroro.marathiaudiobook.Activity.LoginActivity;
import com.lorroro.marathiaudiobook.Activity.MusicPlayerActivity;
import com.lorroro.marathiaudiobook.Activity.MusicPlayerStremingActivity;
import com.lorroro.marathiaudiobook.Common.ApplicationDialog;
import com.lorroro.marathiaudiobook.Common.CheckInternetConnection;
import com.lorroro.marathiaudiobook.Common.DataTransferInterface;
import com.lorroro.marathiaudiobook.Common.EnDecode;
import com.lorroro.marathiaudiobook.Common.ItemClickListener;
import com.lorroro.marathiaudiobook.Data.AudioDetails;
import com.lorroro.marathiaudiobook.Data.DownloadAudioData;
import com.lorroro.marathiaudiobook.Data.OnlineAudioFilesData;
import com.lorroro.marathiaudiobook.Data.PlayListAudioData;
import com.lorroro.marathiaudiobook.Data.PlayListDetails;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.NetworkCall.Response;
import com.lorroro.marathiaudiobook.NetworkCall.WebServiceHandler;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from filteronlineAudioFilesDataList, not from onlineAudioFilesDataList; the latter is
 * the source that getFilter searches. The context must be an AudioFilesActivity for the playlist
 * and download-complete paths, and an AppCompatActivity for the login path, because both are cast
 * to those types.
 */
public class AudioFilesAdapter extends RecyclerView.Adapter<AudioFilesAdapter.ViewHolder> implements Filterable {

    private Context context;
    private List<OnlineAudioFilesData> onlineAudioFilesDataList;
    private List<DownloadAudioData> downloadAudioDataList;
    private List<PlayListAudioData> playListAudioDataList;
    /**
     * Holder of the row whose download is running; onPreExecute and saveDataToDB restyle its
     * buttons, so it must be set before the task starts.
     */
    private ViewHolder vHolder;
    private String filedirectory;
    private ProgressDialog mProgressDialog;
    private TransactionManager transactionManager;
    /**
     * Free bytes on the data partition, measured on the UI thread just before a download and
     * compared in doInBackground with the server's content length.
     */
    private long remainingSize;
    /**
     * Content length reported by the connection; it is written on the worker thread and used as
     * the divisor for progress percentages.
     */
    private long file_size;
    private ApplicationDialog appDialog;
    private String accessToken = null;
    private SharedPrefUtil sharedPrefUtil = null;
    private int userID;
    /**
     * Kept so that downloadAudioFile can refuse a new download while the previous task has not
     * reached FINISHED.
     */
    private AsyncDownloadFiles asyncDownloadFiles = null;
    private DataTransferInterface dtInterface;
    private ArrayList<AudioDetails> audioDetailsList;
    /**
     * The list the adapter actually shows; getItemCount and onBindViewHolder index into it, and
     * publishResults replaces it.
     */
    private List<OnlineAudioFilesData> filteronlineAudioFilesDataList;
    private EnDecode enDecode;
    private String partid;
    private String deviceId = null;
    private String encryptUserId = null;
    private String encryptAppId = null;
    private String encryptdeviceId = null;
    private String encryptAudioId = null;
    /**
     * Sent as the price argument of the download-count report.
     */
    private String price = "0";

    /**
     * Row views for one audio file, where TVDownload's text doubles as the row's download state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView TVTitle;
        public TextView TVDuration;
        public TextView TVLength;
        public TextView TVDownload;
        public TextView TVAdd;
        public ImageView IVFileImg;

        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);

            TVTitle = itemView.findViewById(R.id.tvFilesTitle);
            TVDuration = itemView.findViewById(R.id.tvFilesDuration);
            TVLength = itemView.findViewById(R.id.tvFilesLength);
            TVDownload = itemView.findViewById(R.id.tvDownload);
            TVAdd = itemView.findViewById(R.id.tvAddPlaylist);
            IVFileImg = itemView.findViewById(R.id.ivAudioFolder);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        /**
         * Forwards a tap to the listener with the holder's position and false for a short click;
         * clickListener is set only through setClickListener.
         */
        @Override
        public void onClick(View v) {
            clickListener.onClick(v, getPosition(), false);
        }

        /**
         * Same forwarding with true for a long click; returning true consumes the event so no
         * short click follows it.
         */
        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getPosition(), true);
            return true;
        }
    }

    /**
     * Stores the lists and helpers as given, then creates the dialog helper, the progress dialog
     * styled with MyAlertDialogStyle, the preferences wrapper and the EnDecode helper from the
     * same context.
     */
    public AudioFilesAdapter(Context context, List<OnlineAudioFilesData> onlineAudioFilesDataList, String filedirectory, TransactionManager transactionManager, List<DownloadAudioData> downloadAudioDataList, List<PlayListAudioData> playListAudioDataList, String partid, DataTransferInterface dtInterface, ArrayList<AudioDetails> audioDetailsList,List<OnlineAudioFilesData> filteronlineAudioFilesDataList) {

        this.context = context;
        this.partid = partid;
        this.onlineAudioFilesDataList = onlineAudioFilesDataList;
        this.filteronlineAudioFilesDataList= filteronlineAudioFilesDataList;
        this.downloadAudioDataList = downloadAudioDataList;
        this.playListAudioDataList = playListAudioDataList;
        this.filedirectory = filedirectory;
        this.transactionManager = transactionManager;
        this.dtInterface = dtInterface;
        this.audioDetailsList = audioDetailsList;

        this.appDialog = new ApplicationDialog();
        this.mProgressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        this.sharedPrefUtil = new SharedPrefUtil(context);
        this.enDecode = new EnDecode(context);

    }

    /**
     * Every row inflates item_audio_files without attaching it, leaving the RecyclerView to add it
     * to the parent.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_files, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    /**
     * Sets up one row: reads its data, queries its download and playlist state, styles the
     * buttons, loads the cover and installs the listeners for title, Download, Add and cover
     * image, each of which captures this row's values.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // The holder is not reused for another position, so the styles and listeners set below
        // cannot carry over into a different row.
        viewHolder.setIsRecyclable(false);


        // Position indexes the shown list, which can be a filtered subset of the source list.
        OnlineAudioFilesData onlineAudioFilesData = filteronlineAudioFilesDataList.get(position);
        final String id = onlineAudioFilesData.getId();
        final String title = onlineAudioFilesData.getFileName();
        final String duration = onlineAudioFilesData.getDuration();
        final String coverImage = onlineAudioFilesData.getCoverImage();
        final String size = onlineAudioFilesData.getSize();
        final String filePath = onlineAudioFilesData.getFilePath();
        final String fileName = onlineAudioFilesData.getName();
        final String albId = onlineAudioFilesData.getAlbId();
        final String albTitle = onlineAudioFilesData.getAlbTitle();
        final String albDesc = onlineAudioFilesData.getAlbDesc();
        final String partId = onlineAudioFilesData.getPartId();
        final String partName = onlineAudioFilesData.getPartName();



        // These fields are rewritten on every bind, so they hold the values of the row bound last.
        // saveDataToDB sends them, with the id of the file that it saved.
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        userID = sharedPrefUtil.getInt("session_id");
        accessToken = sharedPrefUtil.getString("accesstoken");
        encryptAppId = enDecode.encrypt("YOUR_APP_ID", "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptUserId = enDecode.encrypt(String.valueOf(userID), "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptdeviceId = enDecode.encrypt(deviceId, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptAudioId = enDecode.encrypt(id, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");


        // Three database lookups per bind, each keyed on the audio id and the logged-in user id; a
        // user id of 0 means nobody is signed in.
        final AudioDetails audioDetails = transactionManager.getAudioFilesDetails(id, String.valueOf(userID));
        boolean boolDown = transactionManager.audioExistInDownload(id, String.valueOf(userID));
        boolean boolPlay = transactionManager.audioExistInPlaylist(id, String.valueOf(userID));

        // A row counts as downloaded only if the download table has it and a local path is known;
        // the button then reads "    Play    ", which sends later taps to the local player branch.
        if(boolDown==true && audioDetails.path!=null){
            // setBackground exists only from Jelly Bean on, so older releases use the deprecated
            // setBackgroundDrawable; the same split recurs wherever a button is restyled.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.TVDownload.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_corner_green));
            } else {
                viewHolder.TVDownload.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_green));
            }
            viewHolder.TVDownload.setText("    Play    ");
            viewHolder.TVDownload.setPadding(35, 10, 35, 10);
            viewHolder.TVDownload.setTypeface(viewHolder.TVDownload.getTypeface(), Typeface.BOLD);
            viewHolder.TVAdd.setVisibility(View.VISIBLE);
        }
        // Already in the playlist: the Add button is marked as added, and its click handler
        // ignores taps because its text no longer reads "Add To Playlist".
        if(boolPlay==true){

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.TVAdd.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_corner_addedtoplaylist));
            } else {
                viewHolder.TVAdd.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_addedtoplaylist));
            }
            viewHolder.TVAdd.setText("Added to Playlist");
            viewHolder.TVAdd.setPadding(35, 10, 35, 10);
            viewHolder.TVAdd.setTypeface(viewHolder.TVDownload.getTypeface(), Typeface.BOLD);
            viewHolder.TVAdd.setVisibility(View.VISIBLE);
        }


        viewHolder.TVTitle.setText(title);
        viewHolder.TVDuration.setText(duration);
        viewHolder.TVLength.setText(size);
        // The title acts only while the row is not downloaded: it opens the streaming player with
        // the whole audioDetailsList rather than only this row.
        viewHolder.TVTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("DevZ:"+audioDetailsList.size());

                String op = viewHolder.TVDownload.getText().toString();
                System.out.println("CheckPoint:"+op);
                if (op.equals("Download")) {

                    Intent intent = new Intent(context, MusicPlayerStremingActivity.class);
                    intent.putParcelableArrayListExtra("AudioList", audioDetailsList);
                    intent.putExtra("Title", title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, which is
                    // why the flag is added above.
                    context.getApplicationContext().startActivity(intent);

                }

            }
        });


        // RGB_565 takes 2 bytes a pixel instead of 4 for ARGB_8888, so a 300x300 cover takes about
        // 180,000 bytes instead of 360,000; the decoded image is cached on disk but kept out of
        // the memory cache.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerInside();

        Glide.with(context).load(coverImage)
                .apply(requestOptions)
                .into(viewHolder.IVFileImg);


        // The Download button's text chooses the action: "Download" starts a download,
        // "Downloading...." shows a notice, and any other text, such as Play, On Device or On
        // Cloud, plays the stored local file. The texts must match exactly.
        viewHolder.TVDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String op = viewHolder.TVDownload.getText().toString();
                System.out.println("CheckPoint:"+op);
                if (op.equals("Download")) {

                    // Without a session the user is sent to LoginActivity with request code 1000,
                    // and nothing is downloaded.
                    if (userID == 0) {

                        Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                        toast.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_text, null));
                        ((TextView)toast.getView().findViewById(R.id.tvtext)).setText("You are not Logged In , Please Login to access this content!!!");
                        toast.show();

                        Intent intent = new Intent(context, LoginActivity.class);
                        ((AppCompatActivity) context).startActivityForResult(intent, 1000);

                    } else {

                        // Free space is read here, before the task starts, so doInBackground
                        // compares against this figure.
                        remainingSize = getAvailableInternalMemorySize();

                        downloadAudioFile(filePath, fileName, viewHolder, id, title, size, duration, albId, albTitle, albDesc, partId, partName);

                    }

                } else if (op.equals("Downloading....")) {

                    Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                    toast.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_text, null));
                    ((TextView)toast.getView().findViewById(R.id.tvtext)).setText("Still Downloading From Server !!!");
                    toast.show();
                } else{

                    // The local player gets a one-item list built from the database row, with true
                    // for the downloaded flag.
                    ArrayList<AudioDetails> audioDetailsLists = new ArrayList<>();
                    audioDetailsLists.add(new AudioDetails(audioDetails.path,audioDetails.title, true, audioDetails.audioId));

                    Intent intent = new Intent(context, MusicPlayerActivity.class);
                    intent.putParcelableArrayListExtra("AudioList", audioDetailsLists);
                    intent.putExtra("Title", audioDetails.title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }

            }
        });

        // Adding to the playlist needs the file on the device; insertintoPlaylist returning -1 is
        // treated as already added, and any other value restyles the button and reloads the
        // activity.
        viewHolder.TVAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String op = viewHolder.TVAdd.getText().toString();
                System.out.println("DB: "+audioDetails.downloaded);
                if (op.equals("Add To Playlist")) {

                    if(audioDetails.downloaded){

                        // The playlist row stores the path from the database row, so it points at
                        // the downloaded file.
                        long insertedRow = transactionManager.insertintoPlaylist(
                                id, audioDetails.title, size, duration, filedirectory, audioDetails.path,
                                String.valueOf(userID), albId, albTitle, albDesc, partId, partName);
                        if(insertedRow == -1){
                            Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                            toast.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_text, null));
                            ((TextView)toast.getView().findViewById(R.id.tvtext)).setText("Already Added !!!");
                            toast.show();
                        } else {

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                viewHolder.TVAdd.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_corner_addedtoplaylist));
                            } else {
                                viewHolder.TVAdd.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_addedtoplaylist));
                            }
                            viewHolder.TVAdd.setText("Added to Playlist");
                            viewHolder.TVAdd.setPadding(35, 10, 35, 10);
                            viewHolder.TVAdd.setTypeface(viewHolder.TVDownload.getTypeface(), Typeface.BOLD);
                            viewHolder.TVAdd.setVisibility(View.VISIBLE);

                            Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                            toast.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_text, null));
                            ((TextView)toast.getView().findViewById(R.id.tvtext)).setText("Added !!!");
                            toast.show();


                            ((AudioFilesActivity) context).loadActivity();
                        }
                    }else{

                        Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                        toast.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_text, null));
                        ((TextView)toast.getView().findViewById(R.id.tvtext)).setText("Not Found In Device !!!");
                        toast.show();
                    }
                }

            }
        });

        // The cover image works like the title while the row is not downloaded, and like the
        // Download button otherwise: it shows the downloading notice or plays the local file.
        viewHolder.IVFileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("DevZ:"+audioDetailsList.size());

                String op = viewHolder.TVDownload.getText().toString();
                System.out.println("CheckPoint:"+op);
                if (op.equals("Download")) {

                    Intent intent = new Intent(context, MusicPlayerStremingActivity.class);
                    intent.putParcelableArrayListExtra("AudioList", audioDetailsList);
                    intent.putExtra("Title", title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);

                } else if (op.equals("Downloading....")) {

                    Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                    toast.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_text, null));
                    ((TextView)toast.getView().findViewById(R.id.tvtext)).setText("Still Downloading From Server !!!");
                    toast.show();
                }else {
                    ArrayList<AudioDetails> audioDetailsLists = new ArrayList<>();
                    audioDetailsLists.add(new AudioDetails(audioDetails.path,audioDetails.title, true, audioDetails.audioId));

                    Intent intent = new Intent(context, MusicPlayerActivity.class);
                    intent.putParcelableArrayListExtra("AudioList", audioDetailsLists);
                    intent.putExtra("Title", audioDetails.title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }
            }
        });


        // The animation is attached on every bind, so a row animates each time it is bound.
        animate(viewHolder);
    }

    /**
     * Ids equal positions, so an id names a place in the shown list rather than a particular file.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        return filteronlineAudioFilesDataList.size();
    }

    /**
     * Each position gets its own view type, so RecyclerView never hands one position's holder to
     * another position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    /**
     * Loads the anticipate-overshoot animation and sets it on the row's root view.
     */
    public void animate(RecyclerView.ViewHolder viewHolder) {

        final Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(context, R.anim.anticipateovershoot_interpolator);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public Filter getFilter() {

        // Searches onlineAudioFilesDataList and publishes the matches as the shown list.
        return new Filter() {
            // This runs on a worker thread; only publishResults, on the UI thread, assigns
            // filteronlineAudioFilesDataList.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The constraint must not be null, as toString is called on it; an empty query
                // publishes the source list object itself rather than a copy.
                String charString = constraint.toString();
                List<OnlineAudioFilesData> shownList;
                if (charString.isEmpty()) {
                    shownList = onlineAudioFilesDataList;
                } else {
                    List<OnlineAudioFilesData> filteredList = new ArrayList<>();
                    // Example: the query "Gita" keeps a row named "Bhagavad gita part 1", since
                    // both sides are lowercased before contains is called.
                    for (OnlineAudioFilesData row : onlineAudioFilesDataList) {

                        // case-insensitive match on the file name
                        if (row.getFileName().toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(row);
                        }
                    }

                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            // The cast requires results.values to be an ArrayList; filtered results always are
            // one, and for an empty query it is whatever list type onlineAudioFilesDataList holds.
            // notifyDataSetChanged then rebinds all rows from the new list.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteronlineAudioFilesDataList = (ArrayList<OnlineAudioFilesData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Starts a download for the given row only if the network is up and no earlier download task
     * is still pending or running; otherwise it shows a toast or a connectivity dialog and does
     * nothing else.
     */
    public void downloadAudioFile(String filePath, String fileName, ViewHolder viewHolder, String id, String title, String size, String duration, String albId, String albTitle, String albDesc, String partId, String partName) {

        // Set before the check, so a refused download still replaces vHolder with this row's
        // holder.
        vHolder = viewHolder;

        if (CheckInternetConnection.isInternetAvailable(context)) {
            System.out.println("CheckPoint:In side downloadAudioFile");
            if (asyncDownloadFiles == null || asyncDownloadFiles.getStatus() == AsyncTask.Status.FINISHED) {
                asyncDownloadFiles = new AsyncDownloadFiles();
                // The argument order is fixed and read by index in doInBackground: 0 URL, 1 file
                // name, 2 id, 3 title, 4 size, 5 duration, 6 album id, 7 album title, 8 album
                // description, 9 part id, 10 part name.
                asyncDownloadFiles.execute(filePath, fileName, id, title, size, duration, albId, albTitle, albDesc, partId, partName);
            } else {
                Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                toast.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_text, null));
                ((TextView)toast.getView().findViewById(R.id.tvtext)).setText("Another downloading process is already running. " +
                        "Please wait for it to finish before trying again.");
                toast.show();
            }
        } else {

            appDialog.getApplicationDialog(context, "Connectivity-Error", "#FFD35B", "No Internet Connectivity Found!!!");
        }
    }

    /**
     * Carries the saved path in result, along with the row's metadata, from the worker thread to
     * onPostExecute.
     */
    public class Wrapper {

        public String result;
        public String id;
        public String title;
        public String size;
        public String duration;
        public String albId;
        public String albTitle;
        public String albDesc;
        public String partId;
        public String partName;
    }

    /**
     * Downloads one file to internal storage on a worker thread, reports progress to the dialog,
     * then saves the row and updates the buttons on the UI thread.
     */
    private class AsyncDownloadFiles extends AsyncTask<String, Integer, Wrapper> {

        /**
         * Runs on the UI thread before doInBackground: it shows a determinate 0 to 100 dialog,
         * hands the dialog to dtInterface, and marks the row as downloading.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // show throws BadTokenException when the window it needs is gone; the catch swallows
            // it, and then the button restyling after show is skipped too.
            try {
                System.out.println("CheckPoint:In side Async Pre");
                mProgressDialog.setTitle("Downloading");
                mProgressDialog.setMessage("Please Wait...");
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
                dtInterface.setValues(mProgressDialog);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    vHolder.TVDownload.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_corner_yellow));
                } else {
                    vHolder.TVDownload.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_yellow));
                }
                // From here on, taps on this row's Download button or cover image only show the
                // still-downloading notice.
                vHolder.TVDownload.setText("Downloading....");
                vHolder.TVDownload.setPadding(35, 10, 35, 10);
                vHolder.TVDownload.setTypeface(vHolder.TVDownload.getTypeface(), Typeface.BOLD);
            } catch (WindowManager.BadTokenException e) {
            }
        }

        /**
         * Returns null when the file does not fit, when the name resolves outside the files
         * directory, or on any exception; onPostExecute cannot tell these cases apart.
         */
        @Override
        protected Wrapper doInBackground(String... sUrl) {

            try {
                System.out.println("CheckPoint:In side Async do in");
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                file_size = connection.getContentLength();
                System.out.println("ACB:"+file_size);

                // A file is saved only when its reported length is below the free space; with
                // 4,096,000,000 bytes free, a 20,000,000-byte file goes ahead.
                if(file_size<remainingSize){

                    // The name is resolved against getFilesDir and must stay inside it: "../x.mp3"
                    // resolves to the parent directory and is refused. The trailing separator also
                    // keeps a sibling such as "filesX" from matching the prefix.
                    File baseDir = context.getFilesDir();
                    File target = new File(baseDir, sUrl[1]);
                    if (!target.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                        return null;
                    }

                    // Same location as target, built by joining strings; this path is written to
                    // and returned as the result.
                    String savedPath = context.getFilesDir() + "/" + sUrl[1];

                    // input stream to read file
                    InputStream input = new BufferedInputStream(url.openStream());

                    // Output stream to write file
                    OutputStream output = new FileOutputStream(savedPath);

                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;

                    // Reads 1024-byte chunks until the end of the stream and sends each running
                    // percentage to onProgressUpdate; with file_size 1,024,000 and total 512,000,
                    // (512000 * 100) / 1024000 = 50.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress((int) ((total * 100) / file_size));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                    // Copies the metadata back out of the argument array by the same indices that
                    // downloadAudioFile used.
                    Wrapper wrapper = new Wrapper();
                    wrapper.id = sUrl[2];
                    wrapper.title = sUrl[3];
                    wrapper.size = sUrl[4];
                    wrapper.duration = sUrl[5];
                    wrapper.result = savedPath;
                    wrapper.albId = sUrl[6];
                    wrapper.albTitle = sUrl[7];
                    wrapper.albDesc = sUrl[8];
                    wrapper.partId = sUrl[9];
                    wrapper.partName = sUrl[10];

                    return wrapper;
                }else{
                    return null;
                }



            } catch (Exception e) {

                // Every failure, network or file alike, is logged and mapped to a null result.
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
                return null;
            }

        }

        /**
         * Runs on the UI thread for each publishProgress call and moves the dialog bar to the
         * percentage.
         */
        protected void onProgressUpdate(Integer... progress) {

            super.onProgressUpdate(progress);
            mProgressDialog.setProgress(progress[0]);
        }

        /**
         * Closes the dialog either way; a result with a path is saved to the database, and any
         * null result shows the insufficient-space toast whatever the cause.
         */
        @Override
        protected void onPostExecute(final Wrapper wrapper) {

            if(wrapper != null && wrapper.result!=null){

                mProgressDialog.dismiss();

                System.out.println("CheckPoint:In side Async do post");
                System.out.println("PACB:"+wrapper.result);

                saveDataToDB(wrapper.id, wrapper.title, wrapper.size, wrapper.duration, filedirectory, wrapper.result, wrapper.albId, wrapper.albTitle, wrapper.albDesc, wrapper.partId, wrapper.partName);

            }else{

                mProgressDialog.dismiss();
                Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                toast.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_text, null));
                ((TextView)toast.getView().findViewById(R.id.tvtext)).setText("There is insufficient space in your device");
                toast.show();
            }
        }

        /**
         * Inserts the downloaded file for the current user; -1 from insert is treated as already
         * downloaded and labels the button On Cloud, while any other id labels it On Device and
         * shows the Add button.
         */
        public void saveDataToDB(String id, String title, String size, String duration, String filedirectory, String path, String albId, String albTitle, String albDesc, String partId, String partName) {
            System.out.println("PACB:"+path);

            // userID holds the value read by the latest bind, which may not be the row that
            // started the download.
            long insertedId = transactionManager.insert(id, title, size, duration, filedirectory, path, String.valueOf(userID), albId, albTitle, albDesc, partId, partName);
            if (insertedId == -1) {

                Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                toast.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_text, null));
                ((TextView)toast.getView().findViewById(R.id.tvtext)).setText("Already Downloaded !!!");
                toast.show();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    vHolder.TVDownload.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_corner_blue));
                } else {
                    vHolder.TVDownload.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_blue));
                }
                vHolder.TVDownload.setText("On Cloud");
                vHolder.TVDownload.setPadding(35, 10, 35, 10);
                vHolder.TVDownload.setTypeface(vHolder.TVDownload.getTypeface(), Typeface.BOLD);


            } else {

                Log.d("Insert: ", "Inserting ..");

                Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                toast.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_text, null));
                ((TextView)toast.getView().findViewById(R.id.tvtext)).setText("Download Completed !!!");
                toast.show();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    vHolder.TVDownload.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_corner_green));
                } else {
                    vHolder.TVDownload.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_green));
                }
                vHolder.TVDownload.setText("On Device");
                vHolder.TVDownload.setPadding(35, 10, 35, 10);
                vHolder.TVDownload.setTypeface(vHolder.TVDownload.getTypeface(), Typeface.BOLD);
                vHolder.TVAdd.setVisibility(View.VISIBLE);

                // Both branches reload the host activity; only when online is the download
                // reported, with this file's id encrypted here and the other fields taken from the
                // latest bind.
                if (CheckInternetConnection.isInternetAvailable(context)) {
                ((AudioFilesActivity) context).loadActivity();

                    new  AsyncUpdateDownloadData().execute(accessToken, encryptUserId, encryptAppId, enDecode.encrypt(id, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS"), price, encryptdeviceId);
                }else{

                ((AudioFilesActivity) context).loadActivity();

                }
            }
        }
    }

    /**
     * Reports a completed download to the server in the background, with arguments in this order:
     * access token, encrypted user id, encrypted app id, encrypted audio id, price, encrypted
     * device id.
     */
    class AsyncUpdateDownloadData extends AsyncTask<String, Void, Integer> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println("checkAsync Call");
        }

        @Override
        protected Integer doInBackground(String... params) {

            return WebServiceHandler.getUpdateDownloadCountAudio(params[0], params[1], params[2], params[3], params[4], params[5]);
        }

        /**
         * Only logs the response data; a failed call or a non-success status changes nothing in
         * the UI.
         */
        @Override
        protected void onPostExecute(Integer result) {

            if (result==WebServiceHandler.SUCCESS) {

                // The response is fetched through a static getter of WebServiceHandler rather than
                // from the task's return value.
                Response response = WebServiceHandler.getResponse();
                if (response.status==Response.STATUS_SUCCESS) {

                    System.out.println("Dev:"+response.data);

                }
            }
        }
    }

    /**
     * Linear scan that returns details of the first download whose audio id equals id; with no
     * match it returns a fresh object with downloaded false and no path or title.
     */
    AudioDetails contains(List<DownloadAudioData> downloadAudioDataList, String id) {
        AudioDetails audioDetails = new AudioDetails();
        for (DownloadAudioData downloadAudioData : downloadAudioDataList) {
            if (downloadAudioData.getAudioId().equals(id)) {
                System.out.println("dev"+downloadAudioData.getAudioId());
                System.out.println("dev"+downloadAudioData.getAudioTitle());
                System.out.println("dev"+downloadAudioData.getAudioPath());
                audioDetails.downloaded = true;
                audioDetails.path = downloadAudioData.getAudioPath();
                audioDetails.title = downloadAudioData.getAudioTitle();
                return audioDetails;
            }
        }
        audioDetails.downloaded = false;
        return audioDetails;
    }

    /**
     * Same scan over playlist entries, setting added instead of downloaded.
     */
    PlayListDetails containsPlaylist(List<PlayListAudioData> playListAudioDataList, String id) {
        PlayListDetails audioDetails = new PlayListDetails();
        for (PlayListAudioData playListAudioData : playListAudioDataList) {
            if (playListAudioData.getAudioId().equals(id)) {
                audioDetails.added = true;
                audioDetails.path = playListAudioData.getAudioPath();
                audioDetails.title = playListAudioData.getAudioTitle();
                return audioDetails;
            }
        }
        audioDetails.added = false;
        return audioDetails;
    }

    /**
     * Free bytes on the data partition, computed as free blocks times block size; for example
     * 1,000,000 blocks of 4096 bytes give 4,096,000,000. Before API 18 only the int versions of
     * these getters exist, so the long ones are used from then on.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        } else {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        }
        return availableBlocks * blockSize;
    }

    /**
     * Rebuilds onlineAudioFilesDataList from the shown list, keeping the items whose file name
     * contains the lowercased text, or all of them when the text is empty. The shown list is not
     * reassigned, so getItemCount still reads it.
     */
    public void filter(String text) {

        // Clearing first means the target list ends up holding only this call's matches.
        onlineAudioFilesDataList.clear();
        if(text.isEmpty()){
            onlineAudioFilesDataList.addAll(filteronlineAudioFilesDataList);
        } else{
            text = text.toLowerCase();
            for(OnlineAudioFilesData item: filteronlineAudioFilesDataList){
                if(item.getFileName().toLowerCase().contains(text)){

                    onlineAudioFilesDataList.add(item);

                }
            }
        }
        notifyDataSetChanged();
    }
}
