/*
 * Shows the online library as a list of folders, each row with a title, a description, a total
 * duration and a cover image fetched through Glide. A tap on a row starts AudioPartsActivity with
 * the folder's id and title. Each bind replaces the holder's click listener and starts an entry
 * animation on the row. The list given to the constructor is used as is; there is no search here.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorroro.marathiaudiobook.Activity.AudioPartsActivity;
import com.lorroro.marathiaudiobook.Common.ItemClickListener;
import com.lorroro.marathiaudiobook.Data.OnlineLibraryAudioData;
import com.lorroro.marathiaudiobook.R;

import java.util.List;

public class OnlineLibraryAudioAdapter extends RecyclerView.Adapter<OnlineLibraryAudioAdapter.ViewHolder> {

        private Context context;
        /**
         * Read directly by onBindViewHolder and getItemCount, so changes to this list made
         * elsewhere show up only after a notify call.
         */
        private List<OnlineLibraryAudioData> onlineLibraryAudioDataList;
        private ProgressDialog mProgressDialog;
        public OnlineLibraryAudioAdapter(Context context, List<OnlineLibraryAudioData> onlineLibraryAudioDataList) {
        this.context = context;
        this.onlineLibraryAudioDataList = onlineLibraryAudioDataList;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, which RecyclerView needs so that it can
        // add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onlinelibraryfragment, parent, false);
        return new ViewHolder(view);
        }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Rows map one to one onto the constructor's list by position.
        OnlineLibraryAudioData onlineLibraryAudioData = onlineLibraryAudioDataList.get(position);
        final String id = onlineLibraryAudioData.getId();
        final String title = onlineLibraryAudioData.getTitle();
        final String description = onlineLibraryAudioData.getDescription();
        final String duration = onlineLibraryAudioData.getDuration();
        final String image_path = onlineLibraryAudioData.getImagePath();

        holder.TVTitle.setText(title);
        holder.TVDescription.setText(description);
        // For example, a duration of "2h 10m" is shown as "Total Duration - 2h 10m".
        holder.TVDuration.setText("Total Duration - "+duration);

        // Decodes at 2 bytes per pixel, bypasses the memory cache, keeps the transformed image on
        // disk and fits it inside the view without cropping.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerInside();

        Glide.with(context)
                .load(image_path)
                .apply(requestOptions)
                .into(holder.IVFolderImg);

        System.out.println("Token:" + image_path);

        // The captured id and title, not the listener's position argument, decide which folder
        // opens.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick)

            {
                if (!isLongClick)
                {
                    Intent intent = new Intent(context, AudioPartsActivity.class);
                    intent.putExtra("FolderId",id);
                    // The title goes along as FolderName, the same value AudioPartsAdapter later
                    // takes as its folder name for building directory paths.
                    intent.putExtra("FolderName",title);
                    context.startActivity(intent);
                }
            }

        });


        // Every bind attaches the animation again, so a row animates each time it is rebound.
        animate(holder);

    }

    @Override
    public int getItemCount() {
        return onlineLibraryAudioDataList.size();

    }

    /**
     * Loads the animation resource on each call and attaches it to the row's root view, which
     * starts it on the row's next draw.
     */
    public void animate(RecyclerView.ViewHolder viewHolder) {
        final Animation anim = AnimationUtils.loadAnimation(context, R.anim.anticipateovershoot_interpolator);
        viewHolder.itemView.setAnimation(anim);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Finds its four views once and forwards a plain tap to the listener from the latest bind,
     * with isLongClick false.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener, View.OnLongClickListener
    {
        private ItemClickListener clickListener;
        public TextView  TVTitle,TVDescription,TVDuration;
        public ImageView IVFolderImg;

        public ViewHolder(View itemView)
        {
            super(itemView);

            TVTitle = itemView.findViewById(R.id.tvTitle);
            TVDescription=itemView.findViewById(R.id.tvDescription);
            TVDuration=itemView.findViewById(R.id.textDuration);
            IVFolderImg = itemView.findViewById(R.id.ivAudioFolder);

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
        // The id is the row's position, so it does not follow a folder if the list's order
        // changes.
        return position;
    }


}
