/*
 * Lists downloaded albums by title and description and opens DownloadAudioPartsActivity for a
 * tapped album, passing its id as "AlbumId". A tap reaches the view holder, which is the row's
 * click listener, and is forwarded to the ItemClickListener set for that row during binding.
 */
package com.lorroro.marathiaudiobook.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorroro.marathiaudiobook.Activity.DownloadAudioPartsActivity;
import com.lorroro.marathiaudiobook.Common.ItemClickListener;
import com.lorroro.marathiaudiobook.Data.DownloadAlbumData;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumDownloadListAdapter extends RecyclerView.Adapter<AlbumDownloadListAdapter.ProductViewHolder> {
    private Context mCtx;
    private TransactionManager transactionManager;
    private SharedPrefUtil sharedPrefUtil;
    private int userID;
    /*Array List*/
    private ArrayList audioList = new ArrayList();
    /*List*/
    private List<DownloadAlbumData> downloadAudioDataList;
    /*Constructor*/
    public AlbumDownloadListAdapter(Context mCtx, List<DownloadAlbumData> downloadAudioDataList) {
        this.mCtx = mCtx;
        // The list is kept by reference, so the caller's list is what getItemCount and binding
        // read.
        this.downloadAudioDataList = downloadAudioDataList;
        transactionManager = new TransactionManager(mCtx);
        sharedPrefUtil = new SharedPrefUtil(mCtx);
    }

    @Override
    public AlbumDownloadListAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_album_audio_downloaded_list, null);
        return new AlbumDownloadListAdapter.ProductViewHolder(view);
    }
    @Override
    public void onBindViewHolder(AlbumDownloadListAdapter.ProductViewHolder holder, int position) {
        final DownloadAlbumData downloadAudioData = downloadAudioDataList.get(position);
        // Re-read from "session_id" on every bind.
        userID = sharedPrefUtil.getInt("session_id");
        System.out.println("PDevuser :"+downloadAudioData.getAlbid());
        System.out.println("PDevuser :"+downloadAudioData.getAlbTitle());
        System.out.println("PDevuser :"+downloadAudioData.getAlbDescription());
        //binding the data with the viewholder views
        holder.TVTitle.setText(downloadAudioData.getAlbTitle());
        holder.TVDescription.setText(downloadAudioData.getAlbDescription());
        // A new listener is set on each bind and captures this row's album, so a reused holder
        // always opens the album bound to it last.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // Only short clicks navigate; a call with isLongClick true starts nothing.
                if (!isLongClick) {
                    Intent i = new Intent(mCtx, DownloadAudioPartsActivity.class);
                    i.putExtra("AlbumId",downloadAudioData.getAlbid());
                    mCtx.startActivity(i);

                }
            }

        });
    }
    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never reuses
        // one row's holder for another position; onCreateViewHolder ignores viewType.
        return position;
    }
    @Override
    public int getItemCount() {
        return downloadAudioDataList.size();
    }
    /**
     * Holds one row's views and relays its clicks to the current ItemClickListener along with a
     * long-click flag.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /*Declaration TextView variables*/
        public TextView TVTitle,TVDescription;
        public ImageView IVFolderImg;
        private ItemClickListener clickListener;
        public ProductViewHolder(View itemView) {
            super(itemView);
            TVTitle = itemView.findViewById(R.id.tvTitle);
            TVDescription = itemView.findViewById(R.id.tvDescription);
            IVFolderImg = itemView.findViewById(R.id.ivAudioFolder);

            itemView.setOnClickListener(this);

        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // The position passed is not used by the listener set in onBindViewHolder, which works
            // from the album it captured.
            clickListener.onClick(view, getPosition(), false);
        }
        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getPosition(), true);
            return true;
        }
    }
}
