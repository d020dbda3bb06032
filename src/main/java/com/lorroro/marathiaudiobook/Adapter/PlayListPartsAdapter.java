/*
 * Lists the parts of a playlist album, one row per DownloadAudioPartsData showing the part name. A
 * tap opens PlayListFilesActivity with the part id in the "PartId" extra. As in the album adapter,
 * each bind installs an ItemClickListener that the holder's own click handler calls with the
 * holder's position.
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

import com.lorroro.marathiaudiobook.Activity.PlayListFilesActivity;
import com.lorroro.marathiaudiobook.Common.ItemClickListener;
import com.lorroro.marathiaudiobook.Data.DownloadAudioPartsData;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayListPartsAdapter extends RecyclerView.Adapter<PlayListPartsAdapter.ViewHolder> {

    private Context mCtx;
    private List<DownloadAudioPartsData> downloadAudioDataList;
    private TransactionManager transactionManager;
    private SharedPrefUtil sharedPrefUtil;
    private int userID;
    private ArrayList audioList =new ArrayList();

    /**
     * Only the context and the list reference are stored. The list is read on each bind and count,
     * so changes made by the caller show after a notify call.
     */
    public PlayListPartsAdapter(Context mCtx, List<DownloadAudioPartsData> downloadAudioDataList) {
        this.mCtx = mCtx;
        this.downloadAudioDataList = downloadAudioDataList;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflated without a parent, so the item layout's root width and height attributes are not
        // applied.
        View view = inflater.inflate(R.layout.item_download_audio_parts, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final DownloadAudioPartsData downloadAudioData = downloadAudioDataList.get(i);
        // Part id and name are printed to standard output on each bind.
        System.out.println("PJordan :" + downloadAudioData.getPartId());
        System.out.println("PJordan :" + downloadAudioData.getPartName());

        holder.TVTitle.setText(downloadAudioData.getPartName());
        // The listener captures this row's part, so the id sent is the bound item's, whatever
        // position is passed.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // Only a plain click starts PlayListFilesActivity. The long-click flag is checked
                // first.
                if (!isLongClick) {
                    Intent intent = new Intent(mCtx, PlayListFilesActivity.class);
                    intent.putExtra("PartId", downloadAudioData.getPartId());
                    mCtx.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return downloadAudioDataList.size();
    }

    /**
     * A static nested class: it holds no adapter reference and reaches the context only through
     * the listener bound to it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView TVTitle;
        public ImageView IVFolderImg;
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            TVTitle = itemView.findViewById(R.id.tvPartsTitle);
            IVFolderImg = itemView.findViewById(R.id.ivAudioParts);
            // Only the item view is wired to this holder's click handling, so the whole row is the
            // tap target.
            itemView.setOnClickListener(this);

        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // The listener must already be set by onBindViewHolder. A click before the first bind
            // would find clickListener null.
            clickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getPosition(), true);
            return true;
        }
    }

    /**
     * Each position gets its own view type, so holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
