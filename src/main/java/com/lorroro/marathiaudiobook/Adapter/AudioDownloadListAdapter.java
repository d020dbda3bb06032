/*
 * Shows downloaded audio files with title, duration, size and directory, and lets the user search
 * them by title, play them, or delete one after confirmation. Two list fields drive it:
 * downloadAudioDataList is the full set the filter searches, and copy_downloadAudioDataList is the
 * shown set that binding, getItemCount and the play queue read. Tapping any of a row's five views
 * starts MusicPlayerActivity with a queue rebuilt from the shown list. Deleting removes the row
 * from the local database, from this user's playlist table when present, and from both lists.
 */
package com.lorroro.marathiaudiobook.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorroro.marathiaudiobook.Activity.MusicPlayerActivity;
import com.lorroro.marathiaudiobook.Data.AudioDetails;
import com.lorroro.marathiaudiobook.Data.DownloadAudioData;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioDownloadListAdapter extends RecyclerView.Adapter<AudioDownloadListAdapter.ProductViewHolder> implements Filterable {
    private Context mCtx;
    private TransactionManager transactionManager;
    private SharedPrefUtil sharedPrefUtil;
    /**
     * Filled during binding, so the value a delete uses comes from the latest bind.
     */
    private int userID;
    /*Array List*/
    private ArrayList audioList = new ArrayList();
    /*List*/
    private List<DownloadAudioData> downloadAudioDataList;
    /*List*/
    private List<DownloadAudioData> copy_downloadAudioDataList;
    /*Constructor*/
    public AudioDownloadListAdapter(Context mCtx, List<DownloadAudioData> downloadAudioDataList, List<DownloadAudioData> fdownloadAudioDataList) {
        this.mCtx = mCtx;
        this.downloadAudioDataList = downloadAudioDataList;
        this.copy_downloadAudioDataList = fdownloadAudioDataList;
        // Database access for the delete dialog; the session preferences below supply the user id
        // for its playlist check.
        transactionManager = new TransactionManager(mCtx);
        sharedPrefUtil = new SharedPrefUtil(mCtx);
    }
    @Override
    public AudioDownloadListAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_audio_downloaded_list, null);
        return new AudioDownloadListAdapter.ProductViewHolder(view);
    }
    @Override
    public void onBindViewHolder(AudioDownloadListAdapter.ProductViewHolder holder, int position) {
        // Reads the shown list, so position indexes the filtered rows, not the full set.
        final DownloadAudioData downloadAudioData = copy_downloadAudioDataList.get(position);
        // Refreshed from "session_id" on every bind; the delete dialog uses it for the playlist
        // lookup.
        userID = sharedPrefUtil.getInt("session_id");
        System.out.println("PDevuser :"+downloadAudioData.getId());
        System.out.println("PDevuser :"+downloadAudioData.getAudioId());
        System.out.println("PDevuser :"+downloadAudioData.getAudioTitle());
        System.out.println("PDevuser :"+downloadAudioData.getAudioSize());
        System.out.println("PDevuser :"+downloadAudioData.getAudioDuration());
        System.out.println("PDevuser :"+downloadAudioData.getAudioDirectory());
        System.out.println("PDevuser :"+downloadAudioData.getAudioPath());
        System.out.println("PDevuser :"+downloadAudioData.getAlbId());
        System.out.println("PDevuser :"+downloadAudioData.getAlbTitle());
        System.out.println("PDevuser :"+downloadAudioData.getAlbDesc());
        System.out.println("PDevuser :"+downloadAudioData.getPartId());
        System.out.println("PDevuser :"+downloadAudioData.getPartName());
        //binding the data with the viewholder views
        holder.textViewTitle.setText(downloadAudioData.getAudioTitle());
        holder.textDuration.setText(downloadAudioData.getAudioDuration());
        holder.textSize.setText(downloadAudioData.getAudioSize());
        holder.textDirectory.setText(downloadAudioData.getAudioDirectory());
        // The title, duration, size, directory and folder image each start playback the same way.
        // The queue is built at click time, so it holds exactly the rows shown then, e.g. 3 rows
        // after a filter leaves 3 of 10.
        holder.textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList arrayList = getArrayList();
                Intent i = new Intent(mCtx, MusicPlayerActivity.class);
                i.putParcelableArrayListExtra("AudioList", arrayList);
                // The tapped row's title goes along with the whole shown queue.
                i.putExtra("Title", downloadAudioData.getAudioTitle());
                // The activity is started from the application context, which is not an Activity,
                // and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                (mCtx.getApplicationContext()).startActivity(i);


            }
        });
        holder.textDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList arrayList = getArrayList();
                Intent i = new Intent(mCtx, MusicPlayerActivity.class);
                i.putParcelableArrayListExtra("AudioList", arrayList);
                i.putExtra("Title", downloadAudioData.getAudioTitle());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                (mCtx.getApplicationContext()).startActivity(i);


            }
        });
        holder.textSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList arrayList = getArrayList();
                Intent i = new Intent(mCtx, MusicPlayerActivity.class);
                i.putParcelableArrayListExtra("AudioList", arrayList);
                i.putExtra("Title", downloadAudioData.getAudioTitle());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                (mCtx.getApplicationContext()).startActivity(i);

            }
        });
        holder.textDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList arrayList = getArrayList();
                Intent i = new Intent(mCtx, MusicPlayerActivity.class);
                i.putParcelableArrayListExtra("AudioList", arrayList);
                i.putExtra("Title", downloadAudioData.getAudioTitle());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                (mCtx.getApplicationContext()).startActivity(i);

            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList arrayList = getArrayList();
                Intent i = new Intent(mCtx, MusicPlayerActivity.class);
                i.putParcelableArrayListExtra("AudioList", arrayList);
                i.putExtra("Title", downloadAudioData.getAudioTitle());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                (mCtx.getApplicationContext()).startActivity(i);


            }
        });
        // Deletion asks for confirmation first; Cancel only closes the dialog.
        holder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built with the context of the row's view hierarchy and the app's
                // AlertDialogTheme.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext(), R.style.AlertDialogTheme);
                builder.setMessage("Do you want to delete ?");
                builder.setTitle("Permanently Delete");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deletedFromPlaylist stays false when the audio is not in this user's
                        // playlist. It is only logged, and the toast shown depends on deleted alone.
                        boolean deleted, deletedFromPlaylist = false;
                        // The downloaded-file row is removed by its local id, getId, while the
                        // playlist lookup below uses the audio id.
                        deleted = transactionManager.delete(downloadAudioData.getId());
                        /*Delete in local db by audio id from library playlist table*/
                        if (transactionManager.audioExistInPlaylist(downloadAudioData.getAudioId(),String.valueOf(userID)))
                        {
                            deletedFromPlaylist = transactionManager.deleteFromPlaylistByAudioId(downloadAudioData.getAudioId());
                        }
                        System.out.println("checkPoint"+deletedFromPlaylist);
                        // The toast and the list updates follow only the downloads-table result.
                        if (deleted) {
                            Toast toast = Toast.makeText(mCtx, "", Toast.LENGTH_LONG);
                            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            toast.setView(inflater.inflate(R.layout.toast_text, null));
                            TextView tv = toast.getView().findViewById(R.id.tvtext);
                            tv.setText("Deleted!!!");
                            toast.show();
                            // Removes the item from the displayed list, at the position
                            // captured when this row was bound, and from the full list, unless
                            // an empty query has made both fields refer to the same list.
                            // notifyDataSetChanged then rebinds every row with fresh positions.
                            copy_downloadAudioDataList.remove(position);
                            downloadAudioDataList.remove(downloadAudioData);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }else{
                            // On failure both lists stay as they are, so the row remains visible.
                            Toast toast = Toast.makeText(mCtx, "", Toast.LENGTH_LONG);
                            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            toast.setView(inflater.inflate(R.layout.toast_text, null));
                            TextView tv = toast.getView().findViewById(R.id.tvtext);
                            tv.setText("Unable To Delete !!!");
                            toast.show();
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });
    }
    /**
     * Turns each shown row, in display order, into an AudioDetails built from its path, title, the
     * flag true and its audio id. The same audioList object is returned every time, so a list
     * obtained earlier changes when this runs again.
     */
    ArrayList getArrayList() {
        // rebuild the queue from the visible list on every call
        audioList.clear();
        for (int i = 0; i <copy_downloadAudioDataList.size() ;i++){
            System.out.println("Devuser:"+copy_downloadAudioDataList.get(i).getAudioPath());
            System.out.println("Devuser:"+copy_downloadAudioDataList.get(i).getAudioDirectory());
            System.out.println("Devuser:"+copy_downloadAudioDataList.get(i).getAudioId());
            System.out.println("Devuser:"+copy_downloadAudioDataList.get(i).getAudioTitle());
            System.out.println("Devuser:"+copy_downloadAudioDataList.get(i).getAudioDuration());
            System.out.println("Devuser:"+copy_downloadAudioDataList.get(i).getAudioSize());
            audioList.add(new AudioDetails(copy_downloadAudioDataList.get(i).getAudioPath(),copy_downloadAudioDataList.get(i).getAudioTitle(),true,copy_downloadAudioDataList.get(i).getAudioId()));
        }
        return audioList;
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared across positions.
        return position;
    }
    @Override
    public int getItemCount() {
        // Counts the shown list; with a filter leaving 3 of 10 items this returns 3.
        return copy_downloadAudioDataList.size();
    }
    @Override
    public Filter getFilter() {
        // android.widget.Filter runs performFiltering on a background thread and publishResults on
        // the UI thread. The displayed list is assigned only in the second, with the notify.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query is used as typed with no trimming, so a single space is a non-empty
                // query that matches every title containing a space.
                String charString = constraint.toString();
                List<DownloadAudioData> shownList;
                if (charString.isEmpty()) {
                    // An empty query shows the full list object itself, not a copy; e.g. clearing
                    // the search box after matching 2 of 10 brings all 10 back.
                    shownList = downloadAudioDataList;
                } else {
                    List<DownloadAudioData> filteredList = new ArrayList<>();
                    // Each query searches the full list, not the previous result, so deleting
                    // letters from a query brings rows back. For the query "rain", the title "The
                    // Rain Song" lowers to "the rain song" and matches.
                    for (DownloadAudioData model : downloadAudioDataList) {

                        // case-insensitive match on the audio title
                        if (model.getAudioTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(model);
                        }
                    }

                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // From here on, binding, getItemCount and getArrayList all read the new result.
                copy_downloadAudioDataList = (ArrayList<DownloadAudioData>) results.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Holds one row's four text fields, folder image and delete icon; all click handling is set in
     * onBindViewHolder.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        /*Declaration TextView variables*/
        TextView textViewTitle, textDuration,textSize,textDirectory;
        /*Declaration ImageView  variables*/
        ImageView  imageView,imageViewDelete;
        public ProductViewHolder(View itemView) {
            super(itemView);
            /*Find Out TextView Id From XML form*/
            textViewTitle = itemView.findViewById(R.id.tvTitleAD);
            textDuration = itemView.findViewById(R.id.tvDurationAD);
            textSize = itemView.findViewById(R.id.tvSizeAD);
            textDirectory = itemView.findViewById(R.id.tvDirectoryAD);
            /*Find Out ImageView Id Form XML Form*/
            imageView = itemView.findViewById(R.id.ivAudioFolder);
            imageViewDelete = itemView.findViewById(R.id.ivDelete);
        }

    }

}
