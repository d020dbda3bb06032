/*
 * Shows the audio parts of one folder as a searchable list of rows. Each row has a title, a
 * duration and a cover image loaded with Glide. A tap on a row starts AudioFilesActivity with the
 * part's id and a directory path built from the folder name and the part name. Search works on two
 * lists: the full list, which is never changed, and a shown list, which binding and the item count
 * read from. getFilter and filter each rebuild the shown list from the full list, then redraw
 * every row.
 */
package com.lorroro.marathiaudiobook.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorroro.marathiaudiobook.Activity.AudioFilesActivity;
import com.lorroro.marathiaudiobook.Common.ItemClickListener;
import com.lorroro.marathiaudiobook.Data.AudioPartsData;
import com.lorroro.marathiaudiobook.R;

import java.util.ArrayList;
import java.util.List;

public class AudioPartsAdapter extends RecyclerView.Adapter<AudioPartsAdapter.ViewHolder> implements Filterable {

        private Context context;
        /**
         * audioPartsDataList is the full set that both search paths read from. faudioPartsDataList
         * is the shown set: onBindViewHolder and getItemCount use it, and getFilter and filter
         * replace it.
         */
        private List<AudioPartsData> audioPartsDataList,faudioPartsDataList;
        private ProgressDialog mProgressDialog;
        /**
         * Used as the front half of the directory path sent to AudioFilesActivity on each tap.
         */
        private String foldername;
        public AudioPartsAdapter(Context context, List<AudioPartsData> audioPartsDataList,String FolderName,List<AudioPartsData> faudioPartsDataList) {
            this.context = context;
            this.audioPartsDataList = audioPartsDataList;
            this.faudioPartsDataList = faudioPartsDataList;
            this.foldername=FolderName;
        }
    @Override
    public AudioPartsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item's layout params resolve against
        // the RecyclerView, while RecyclerView itself adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_parts, parent, false);
        return new AudioPartsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AudioPartsAdapter.ViewHolder holder, int position) {

        // Keeps this holder out of RecyclerView's recycle pool, so rows scrolled into view are
        // given newly created holders.
        holder.setIsRecyclable(false);
        // Position indexes the shown list, so after a search, position 0 is the first match, not
        // the first part.
        AudioPartsData audioPartsData = faudioPartsDataList.get(position);
        final String id = audioPartsData.getId();
        final String partname = audioPartsData.getPartName();
        final String duration = audioPartsData.getDuration();
        final String coverimage = audioPartsData.getCoverImage();
        holder.TVTitle.setText(partname);
        holder.TVDuration.setText(duration);

        // RGB_565 uses 2 bytes per pixel instead of 4. The memory cache is skipped, the decoded
        // and transformed image is kept on disk, and centerInside scales the image to fit the view
        // without cropping.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerInside();

        Glide.with(context)
                .load(coverimage)
                .apply(requestOptions)
                .into(holder.IVFolderImg);
        // The listener ignores its position argument and uses the id and partname captured at this
        // bind.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick)

            {
                if (!isLongClick) {
                    System.out.println("Suresh:" + id);

                    // For example, folder "Stories" and part "Part 1" give "Stories/Part 1".
                    String filedirectory = foldername + "/" + partname;
                    Intent intent = new Intent(context, AudioFilesActivity.class);
                    intent.putExtra("PartId", id);
                    intent.putExtra("filedirectory", filedirectory);
                    context.startActivity(intent);
                }
            }

        });

        // Runs on every bind, so a row animates each time it is bound, including when
        // notifyDataSetChanged redraws it after a search.
        animate(holder);

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so a search with 2 matches gives 2 rows.
        return faudioPartsDataList.size();
    }

    public void animate(RecyclerView.ViewHolder viewHolder) {
        // The animation is loaded fresh on each call. setAnimation attaches it so that it plays
        // when the row is next drawn.
        final Animation anim = AnimationUtils.loadAnimation(context, R.anim.anticipateovershoot_interpolator);
        viewHolder.itemView.setAnimation(anim);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up its three views once and sends taps to whichever ItemClickListener the last bind
     * set, with isLongClick false for a plain click.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener, View.OnLongClickListener
    {
        private ItemClickListener clickListener;
        public TextView  TVTitle,TVDuration;
        public ImageView IVFolderImg;
        public ViewHolder(View itemView)
        {
            super(itemView);
            TVTitle = itemView.findViewById(R.id.tvPartsTitle);
            TVDuration = itemView.findViewById(R.id.tvPartsDuration);
            IVFolderImg = itemView.findViewById(R.id.ivAudioParts);
            itemView.setOnClickListener(this);
        }
        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }
        @Override
        public void onClick(View view) {
            clickListener.onClick(view, getPosition(), false);
        }
        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getPosition(), true);
            return true;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row's position in the shown list, so the same part can have a
        // different id after a search.
        return position;
    }

    @Override
    public Filter getFilter()
    {
        // Android's Filter runs performFiltering on a worker thread and publishResults on the UI
        // thread. Only publishResults touches the adapter's shown list.
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                String charString = constraint.toString();
                // the shown list is replaced only in publishResults, on the UI thread
                List<AudioPartsData> shownList;
                if (charString.isEmpty())
                {
                    // An empty query hands back the full list object itself, not a copy, so
                    // afterwards the shown and full fields point to the same list.
                    shownList = audioPartsDataList;
                }
                else
                {
                    // For example, the query "pa" keeps "Part 1" and "PAPA" and drops "Intro",
                    // because both sides are lower-cased before contains.
                    List<AudioPartsData> filteredList = new ArrayList<>();
                    for (AudioPartsData row : audioPartsDataList)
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
                faudioPartsDataList = (ArrayList<AudioPartsData>) results.values;
                // The shown list is swapped wholesale, so every row is rebound rather than only
                // the changed ones.
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Like getFilter, at once: shows a new list of the rows of audioPartsDataList that match,
     * leaving audioPartsDataList as it was.
     */
    public void filter(String text)
    {
        // A new list is made on every call, so the shown list is never the full list object here,
        // even for empty text.
        faudioPartsDataList = new ArrayList<>();
        if(text.isEmpty())
        {
            faudioPartsDataList.addAll(audioPartsDataList);
        } else
        {
            // The query is lower-cased once, outside the loop. Each part name is lower-cased as it
            // is compared.
            text = text.toLowerCase();
            for(AudioPartsData item : audioPartsDataList)
            {
                if(item.getPartName().toLowerCase().contains(text))
                {
                    faudioPartsDataList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }
}
