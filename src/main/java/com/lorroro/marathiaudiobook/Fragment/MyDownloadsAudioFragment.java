/*
 * Shows the albums stored on the device for the signed-in user in a pull-to-refresh list.
 * onActivityCreated reads the user id from shared preferences and runs the TransactionManager
 * query getAllAudioFilesAlbum with it as a string. The rows go to msetAdapter, which puts a fresh
 * AlbumDownloadListAdapter on the RecyclerView. The same query runs again in onStart and on every
 * pull to refresh, so the list is reloaded each time the fragment becomes visible. The views are
 * found in onCreateView, and the host activity must implement OnFragmentInteractionListener.
 */
package com.lorroro.marathiaudiobook.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;
import com.lorroro.marathiaudiobook.Adapter.AlbumDownloadListAdapter;
import com.lorroro.marathiaudiobook.Common.ApplicationDialog;
import com.lorroro.marathiaudiobook.Data.DownloadAlbumData;
import com.lorroro.marathiaudiobook.LocalDB.TransactionManager;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadsAudioFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set from the host activity in onAttach and cleared in onDetach, so it is null whenever the
     * fragment is not attached.
     */
    private OnFragmentInteractionListener mListener;

    //Custom Objects
    private PullRefreshLayout pullRefreshLayout;
    private RecyclerView listview;

    private AlbumDownloadListAdapter albumDownloadListAdapter;
    /**
     * Reassigned to each new query result in onActivityCreated, onStart and onRefresh, rather than
     * refilled in place.
     */
    private List<DownloadAlbumData> downloadAlbumDataList;
    private TransactionManager transactionManager;

    private ApplicationDialog appDialog;
    private ProgressDialog mProgressDialog;

    private Context context;
    private SharedPrefUtil sharedPrefUtil;

    /**
     * Read from the "session_id" preference and passed to the query as its decimal string, e.g. 42
     * becomes "42".
     */
    private int userID;

    public MyDownloadsAudioFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the argument Bundle so they survive the framework recreating the
     * fragment; onCreate reads them back into mParam1 and mParam2.
     */
    public static MyDownloadsAudioFragment newInstance(String param1, String param2) {
        MyDownloadsAudioFragment fragment = new MyDownloadsAudioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor instead of
        // newInstance, which leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_downloads_audio, container, false);

        // Kept for the later steps that build preferences, dividers and adapters, so
        // onActivityCreated and onStart depend on onCreateView having run first.
        context  = view.getContext();

        //initialize custom object
        listview = view.findViewById(R.id.recyclerView);
        pullRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);


        return view;
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // Forwards the Uri only while attached; after onDetach the listener is null and the call
        // does nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the hosting context does not implement the listener interface,
        // so the listener is never a wrong type.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes; onCreate is then skipped on
        // recreation, but onCreateView and this method still run, so the views and adapter are
        // rebuilt each time.
        setRetainInstance(true);
        //initialize custom object
        sharedPrefUtil=new SharedPrefUtil(context);
        userID = sharedPrefUtil.getInt("session_id");

        transactionManager=new TransactionManager(getActivity());
        downloadAlbumDataList=new ArrayList<DownloadAlbumData>();
        Log.d("Reading: ", "Reading all contacts..");
        // The query result replaces the empty ArrayList made just above.
        downloadAlbumDataList = transactionManager.getAllAudioFilesAlbum(String.valueOf(userID));
        System.out.println("jdoe"+downloadAlbumDataList.size());
        msetAdapter(downloadAlbumDataList);

        // A pull reloads the rows from the local database; both branches stop the refresh spinner.
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downloadAlbumDataList.clear();
                Log.d("Reading: ", "Reading all contacts..");
                downloadAlbumDataList=transactionManager.getAllAudioFilesAlbum(String.valueOf(userID));
                System.out.println("jdoe"+downloadAlbumDataList.size());
                // With no rows the adapter is not rebuilt; only the adapter already on the list is
                // notified.
                if(downloadAlbumDataList.size()==0){
                    pullRefreshLayout.setRefreshing(false);
                    albumDownloadListAdapter.notifyDataSetChanged();
                }
                else {
                    pullRefreshLayout.setRefreshing(false);
                    msetAdapter(downloadAlbumDataList);
                }
            }
        });
    }

    /**
     * Runs several times per view: from onActivityCreated, onStart and every refresh. Each call
     * builds a new adapter and a new LinearLayoutManager over the given list.
     */
    public void msetAdapter(List<DownloadAlbumData>downloadData){
        // Adds the divider only on the first call; without this check every call would stack
        // another divider on the same RecyclerView.
        if (listview.getItemDecorationCount() == 0) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            listview.addItemDecoration(dividerItemDecoration);
        }
        albumDownloadListAdapter=new AlbumDownloadListAdapter(context,downloadData);
        listview.setAdapter(albumDownloadListAdapter);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context);
        listview.setLayoutManager(linearLayoutManager);
        albumDownloadListAdapter.notifyDataSetChanged();

    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onActivityCreated, so the list and transactionManager already exist
        // here; on the first start the rows loaded there are loaded a second time.
        downloadAlbumDataList.clear();
        System.out.println("jdoeStart");
        downloadAlbumDataList = transactionManager.getAllAudioFilesAlbum(String.valueOf(userID));
        System.out.println("jdoe"+downloadAlbumDataList.size());
        msetAdapter(downloadAlbumDataList);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("jdoeStart");
    }

}
