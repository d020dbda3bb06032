/*
 * Backs a RecyclerView of saved playlist entries. Each row shows the title, duration, size and
 * directory of one PlayListAudioData. Tapping any of five row views opens MusicPlayerActivity with
 * the whole playlist as its queue. The delete icon asks for confirmation, then removes the entry
 * through TransactionManager. getFilter narrows the shown rows by title, while filter(String)
 * rebuilds the full list from the shown one by title or directory. Deletion and filter(String)
 * change the passed-in list objects in place, so whoever built them sees the changes.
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
import com.lorroro.marathiaudiobook.Data.PlayListAudioData;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two lists. playListAudioDataList is the full playlist and fplayListAudioDataList is what
 * the rows show. Row count and binding go through the shown list, deletion through both, while
 * the queue handed to the player is always built from the full list.
 */
public class PlayListAdapter   extends RecyclerView.Adapter<PlayListAdapter.ProductViewHolder> implements Filterable {
    private Context mCtx;
    private List<PlayListAudioData> playListAudioDataList;
    private List<PlayListAudioData> fplayListAudioDataList;
    private TransactionManager transactionManager;
    /**
     * Shared by every getArrayList call. It is cleared and refilled each time, so each call
     * returns this same object with fresh contents.
     */
    private ArrayList audioList=new ArrayList();
    public PlayListAdapter(Context mCtx, List<PlayListAudioData> playListAudioDataList, List<PlayListAudioData> fplayListAudioDataList) {
        this.mCtx = mCtx;
        this.playListAudioDataList = playListAudioDataList;
        this.fplayListAudioDataList = fplayListAudioDataList;
        transactionManager = new TransactionManager(mCtx);

    }

    @Override
    public PlayListAdapter.ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflated without a parent, so the item layout's root width and height attributes are not
        // applied.
        View view = inflater.inflate(R.layout.item_audio_downloaded_list, null);


        return new PlayListAdapter.ProductViewHolder(view);

    }

    @Override
    public void onBindViewHolder(PlayListAdapter.ProductViewHolder productViewHolder, final int i) {
        // The holder is kept out of the recycle pool, so each holder is bound once for the
        // position it was created for.
        productViewHolder.setIsRecyclable(false);
        // Rows read the shown list. The index i is final because the delete handler below captures
        // it and uses it as the removal index.
        final PlayListAudioData playListAudioData =fplayListAudioDataList.get(i);
        productViewHolder.textViewTitle.setText(playListAudioData.getAudioTitle());
        productViewHolder.textDuration.setText(playListAudioData.getAudioDuration());
        productViewHolder.textSize.setText(playListAudioData.getAudioSize());
        productViewHolder.textDirectory.setText(playListAudioData.getAudioDirectory());
        // Title, duration, size, directory and folder image all run the same launch. The queue
        // comes from getArrayList and the tapped row's title goes in the "Title" extra.
        productViewHolder.textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Built from the full list, not the shown one, so a filter that shows 2 of 10 rows
                // still hands the player all 10 entries.
                ArrayList list = getArrayList();
                Intent intent = new Intent(mCtx, MusicPlayerActivity.class);
                intent.putParcelableArrayListExtra("AudioList", list);
                intent.putExtra("Title", playListAudioData.getAudioTitle());
                // The activity is started from the application context, which is not an Activity,
                // so Android requires a new task for the launch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.getApplicationContext().startActivity(intent);

            }
        });
        // Same launch as the title tap, for the duration text.
        productViewHolder.textDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList list = getArrayList();
                Intent intent = new Intent(mCtx, MusicPlayerActivity.class);
                intent.putParcelableArrayListExtra("AudioList", list);
                intent.putExtra("Title", playListAudioData.getAudioTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.getApplicationContext().startActivity(intent);
            }
        });
        productViewHolder.textSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList list = getArrayList();
                Intent intent = new Intent(mCtx, MusicPlayerActivity.class);
                intent.putParcelableArrayListExtra("AudioList", list);
                intent.putExtra("Title", playListAudioData.getAudioTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.getApplicationContext().startActivity(intent);
            }
        });
        productViewHolder.textDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList list = getArrayList();
                Intent intent = new Intent(mCtx, MusicPlayerActivity.class);
                intent.putParcelableArrayListExtra("AudioList", list);
                intent.putExtra("Title", playListAudioData.getAudioTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.getApplicationContext().startActivity(intent);
            }
        });
        // Same launch again, for the folder image.
        productViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList list = getArrayList();
                Intent intent = new Intent(mCtx, MusicPlayerActivity.class);
                intent.putParcelableArrayListExtra("AudioList", list);
                intent.putExtra("Title", playListAudioData.getAudioTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.getApplicationContext().startActivity(intent);
            }
        });
        // Nothing changes until the user confirms. Only the positive button touches the database
        // or the lists.
        productViewHolder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built on the row's root view context rather than on mCtx, with the
                // app's alert dialog theme.
                final AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext(), R.style.AlertDialogTheme);
                builder.setMessage("Do you want to Remove ?");
                builder.setTitle("Remove from Playlist");
                builder.setIcon(R.mipmap.ic_launcher);
                // Cancel only closes the dialog. The database and both lists stay as they were.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The row is dropped from the shown and the full list only when the database
                        // delete reports success. i is the index captured at bind time.
                        // notifyDataSetChanged rebinds every row, so later listeners get fresh
                        // indices.
                        boolean checkPoint = transactionManager.deleteFromPlaylist(playListAudioData.getId());
                        System.out.println("checkPoint" + checkPoint);
                        if (checkPoint) {
                            Toast toast = Toast.makeText(mCtx, "", Toast.LENGTH_LONG);
                            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            toast.setView(inflater.inflate(R.layout.toast_text, null));
                            TextView tv = toast.getView().findViewById(R.id.tvtext);
                            tv.setText("Removed !!!");
                            toast.show();
                            // The shown list is changed by index and the full list by object
                            // equality. Example: full list [A,B,C] filtered to show [C], with i=0:
                            // the shown list drops C at index 0, and remove(C) drops the first
                            // entry equal to C from the full list.
                            fplayListAudioDataList.remove(i);
                            playListAudioDataList.remove(playListAudioData);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        } else {
                            // On a failed delete only a toast is shown. Neither list changes, so
                            // the row stays visible.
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
     * Rebuilds audioList with one AudioDetails per full-list entry, in playlist order. Three saved
     * entries give a three-element queue whose order matches the playlist.
     */
    ArrayList getArrayList() {
        audioList.clear();
        for (int i = 0; i < playListAudioDataList.size(); i++) {
            // The six fields of each entry are printed to standard output before it is converted.
            System.out.println("Jordan:" + playListAudioDataList.get(i).getAudioPath());
            System.out.println("Jordan:" + playListAudioDataList.get(i).getAudioDirectory());
            System.out.println("Jordan:" + playListAudioDataList.get(i).getAudioId());
            System.out.println("Jordan:" + playListAudioDataList.get(i).getAudioTitle());
            System.out.println("Jordan:" + playListAudioDataList.get(i).getAudioDuration());
            System.out.println("Jordan:" + playListAudioDataList.get(i).getAudioSize());
            // Path, title and audio id are copied from the entry, with the boolean argument fixed
            // to true.
            audioList.add(new AudioDetails(playListAudioDataList.get(i).getAudioPath(),playListAudioDataList.get(i).getAudioTitle(),true,playListAudioDataList.get(i).getAudioId()));
        }
        return audioList;
    }


    @Override
    public int getItemCount() {
        // The count follows the shown list, so after a filter it matches the filtered rows and not
        // the whole playlist.
        return fplayListAudioDataList.size();
    }



    @Override
    public Filter getFilter() {
        // Android's Filter runs performFiltering on a worker thread and publishResults on the UI
        // thread. A new Filter is created on every getFilter call.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // the shown list is replaced only in publishResults, on the UI thread
                List<PlayListAudioData> shownList;
                // An empty query shows the full list again rather than a copy of it.
                if (charString.isEmpty()) {

                    // After publishResults, both fields refer to the same list object.
                    shownList = playListAudioDataList;

                } else {
                    ArrayList<PlayListAudioData> filteredList = new ArrayList<>();
                    // Each query scans the full list, not the previous result. Typing "ra" and
                    // then "ram" therefore filters the whole playlist both times.
                    for (PlayListAudioData row : playListAudioDataList) {

                        // match on the audio title only
                        if (row.getAudioTitle().toLowerCase().contains(charString.toLowerCase())) {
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
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown-list field is repointed, not filled. A non-empty query leaves it on a
                // new list that the caller never held.
                fplayListAudioDataList = (ArrayList<PlayListAudioData>) filterResults.values;

                notifyDataSetChanged();
            }
        };



}
  /**
   * Works the other way from getFilter: it empties the full list and refills it from the shown
   * list. It also matches on title or directory, where getFilter matches on title alone.
   */
  public void filter(String text) {
      playListAudioDataList.clear();
      if(text.isEmpty()){
          playListAudioDataList.addAll(fplayListAudioDataList);
      } else{
          text = text.toLowerCase();
          for(PlayListAudioData item: fplayListAudioDataList){
              // Both sides are lowered. Example: "katha" matches an item whose directory is
              // "/Music/Katha" even when its title lacks the word.
              if(item.getAudioTitle().toLowerCase().contains(text) || item.getAudioDirectory().toLowerCase().contains(text)){
                  playListAudioDataList.add(item);
              }
          }
      }
      // The row count still comes from the shown list, which this method does not change.
      notifyDataSetChanged();
  }
    /**
     * Looks up the six row views once, when the holder is created.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder  {

        TextView textViewTitle, textDuration, textSize, textDirectory;
        ImageView imageView, imageViewDelete;

        public ProductViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tvTitleAD);
            textDuration = itemView.findViewById(R.id.tvDurationAD);
            textSize = itemView.findViewById(R.id.tvSizeAD);
            textDirectory = itemView.findViewById(R.id.tvDirectoryAD);
            imageView = itemView.findViewById(R.id.ivAudioFolder);
            imageViewDelete = itemView.findViewById(R.id.ivDelete);
        }

    }

    /**
     * Returning the position as the view type gives every position its own type, so a holder made
     * for one position is not reused for another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
