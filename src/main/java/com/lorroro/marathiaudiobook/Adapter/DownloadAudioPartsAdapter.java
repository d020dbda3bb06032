/*
 * Lists downloaded audio parts by name and lets the user narrow them with a case-insensitive
 * search. Binding and the item count read copy_downloadAudioPartsDataList, while the Filter always
 * searches downloadAudioDataList and stores its result in the copy field. A tap on a row starts
 * DownloadAudioFilesActivity with that part's id. Each holder forwards taps to the listener the
 * latest bind set.
 */
package com.lorroro.marathiaudiobook.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorroro.marathiaudiobook.Activity.DownloadAudioFilesActivity;
import com.lorroro.marathiaudiobook.Common.ItemClickListener;
import com.lorroro.marathiaudiobook.Data.DownloadAudioPartsData;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadAudioPartsAdapter extends RecyclerView.Adapter<DownloadAudioPartsAdapter.ViewHolder> implements Filterable {

    private Context mCtx;
    /**
     * downloadAudioDataList is the full set the search reads from. copy_downloadAudioPartsDataList
     * is what rows are bound from, and publishResults replaces it.
     */
    private List<DownloadAudioPartsData> downloadAudioDataList,copy_downloadAudioPartsDataList;
    private ArrayList audioList = new ArrayList();
    private int userID;
    private SharedPrefUtil sharedPrefUtil;
    private TransactionManager transactionManager;


    public DownloadAudioPartsAdapter(Context mCtx, List<DownloadAudioPartsData> downloadAudioDataList, List<DownloadAudioPartsData> copy_downloadAudioPartsDataList) {
        this.mCtx = mCtx;
        this.downloadAudioDataList = downloadAudioDataList;
        this.copy_downloadAudioPartsDataList=copy_downloadAudioPartsDataList;
    }

    @Override
    public DownloadAudioPartsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.item_download_audio_parts, null);
        return new DownloadAudioPartsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadAudioPartsAdapter.ViewHolder holder, final int position) {
        // Position indexes the shown list, so after a search it refers to the filtered rows.
        final DownloadAudioPartsData downloadAudioData = copy_downloadAudioPartsDataList.get(position);
        System.out.println("PSuresh :" + downloadAudioData.getPartId());
        System.out.println("PSuresh :" + downloadAudioData.getPartName());

        // Only the title is bound. IVFolderImg is looked up in the holder but not set here.
        holder.TVTitle.setText(downloadAudioData.getPartName());

        // The listener uses downloadAudioData captured at this bind, not its position argument, so
        // a tap opens the part this holder was last bound to.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {

                if (!isLongClick)
                {

                    Intent intent = new Intent(mCtx, DownloadAudioFilesActivity.class);
                    // Only the part id is passed on. DownloadAudioFilesActivity gets no folder or
                    // directory extra from this adapter.
                    intent.putExtra("PartId", downloadAudioData.getPartId());
                    mCtx.startActivity(intent);

                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so with 3 matches out of 10 parts this returns 3.
        return copy_downloadAudioPartsDataList.size();
    }

    /**
     * Holds the title and image views and turns a plain tap into clickListener.onClick with
     * isLongClick false. The listener must be set by a bind before any tap arrives.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener, View.OnLongClickListener {
        private ItemClickListener clickListener;
        public TextView TVTitle;
        public ImageView IVFolderImg;

        public ViewHolder(View itemView)
        {
            super(itemView);
            TVTitle = itemView.findViewById(R.id.tvPartsTitle);
            IVFolderImg = itemView.findViewById(R.id.ivAudioParts);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }



        @Override
        public void onClick(View view) {
            // getPosition gives the row's position when the tap happens.
            clickListener.onClick(view, getPosition(), false);
        }


        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getPosition(), true);
            return true;
        }
    }

    @Override
    public Filter getFilter()
    {
        // performFiltering runs on a worker thread and only builds a result. The adapter's shown
        // list changes in publishResults on the UI thread.
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                // the shown list is replaced only in publishResults, on the UI thread
                List<DownloadAudioPartsData> shownList;
                if (charString.isEmpty()) {
                    // An empty query returns the full list object itself, so the copy field then
                    // points to the same list as downloadAudioDataList.
                    shownList = downloadAudioDataList;
                } else {
                    // For example, "dow" matches "Download 1" and "SHADOW", since both the name
                    // and the query are lower-cased.
                    List<DownloadAudioPartsData> filteredList = new ArrayList<>();
                    for (DownloadAudioPartsData row : downloadAudioDataList)
                    {

                        // case-insensitive match on the part name
                        if (row.getPartName().toLowerCase().contains(charString.toLowerCase()))
                        {
                            filteredList.add(row);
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
                copy_downloadAudioPartsDataList = (ArrayList<DownloadAudioPartsData>) results.values;
                // Rebinds every row after the swap, because the old and new lists are not
                // compared.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

}
