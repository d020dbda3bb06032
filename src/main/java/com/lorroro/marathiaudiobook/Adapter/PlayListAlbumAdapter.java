/*
 * Shows one row per downloaded album with its title and description. A tap on the row opens
 * PlayListAudioPartsActivity with that album's id in the "AlbumId" extra. Each bind installs a
 * fresh ItemClickListener on the holder. The holder's own View.OnClickListener forwards item-view
 * clicks to that listener together with the holder's position.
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

import com.lorroro.marathiaudiobook.Activity.PlayListAudioPartsActivity;
import com.lorroro.marathiaudiobook.Common.ItemClickListener;
import com.lorroro.marathiaudiobook.Data.DownloadAlbumData;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayListAlbumAdapter extends RecyclerView.Adapter<PlayListAlbumAdapter.ProductViewHolder> {

    private Context mCtx;
    private List<DownloadAlbumData> downloadAudioDataList;
    private TransactionManager transactionManager;
    private SharedPrefUtil sharedPrefUtil;
    private int userID;
    private ArrayList audioList=new ArrayList();

    /**
     * TransactionManager and SharedPrefUtil are both built from the given context. The album list
     * is kept by reference.
     */
    public PlayListAlbumAdapter(Context mCtx, List<DownloadAlbumData> downloadAudioDataList) {
        this.mCtx = mCtx;
        this.downloadAudioDataList = downloadAudioDataList;
        transactionManager = new TransactionManager(mCtx);
        sharedPrefUtil = new SharedPrefUtil(mCtx);
    }

    @Override
    public PlayListAlbumAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflated without a parent, so the item layout's root width and height attributes are not
        // applied.
        View view = inflater.inflate(R.layout.item_album_audio_downloaded_list, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int i) {
        final DownloadAlbumData downloadAudioData = downloadAudioDataList.get(i);
        // session_id is read from shared preferences on every bind and stored in userID.
        userID = sharedPrefUtil.getInt("session_id");

        // Album id, title and description are printed to standard output on each bind.
        System.out.println("PJordan :" + downloadAudioData.getAlbid());
        System.out.println("PJordan :" + downloadAudioData.getAlbTitle());
        System.out.println("PJordan :" + downloadAudioData.getAlbDescription());

        holder.TVTitle.setText(downloadAudioData.getAlbTitle());
        holder.TVDescription.setText(downloadAudioData.getAlbDescription());
        // The listener captures this row's DownloadAlbumData, so the album id sent matches the
        // bound item rather than the position passed in.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // The long-click flag is checked, and only a plain click starts the activity.
                if (!isLongClick) {
                    Intent intent = new Intent(mCtx, PlayListAudioPartsActivity.class);
                    intent.putExtra("AlbumId", downloadAudioData.getAlbid());
                    mCtx.startActivity(intent);
                }
            }
        });
    }





    @Override
    public int getItemCount() {
        return downloadAudioDataList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView TVTitle;
        public TextView TVDescription;
        public ImageView IVFolderImg;
        private ItemClickListener clickListener;

        /**
         * Only the item view gets this holder as its click listener, so taps anywhere on the row
         * are routed through onClick below.
         */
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
        public void onClick(View v) {
            // clickListener is set in every bind, before the row is shown, so this call relies on
            // bind having run first.
            clickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getPosition(), true);
            return true;
        }
    }

    /**
     * Each position becomes its own view type, so a holder is only ever bound to the position type
     * it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }





}
