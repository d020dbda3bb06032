/*
 * Fetches the online audio catalogue from the web service and shows it in a pull-to-refresh list.
 * onActivityCreated reads the session id and access token from shared preferences, encrypts the
 * app id, user id and ANDROID_ID, and sets up an empty list and adapter. It then calls getData,
 * which the pull-to-refresh listener also calls. getData starts AsyncGetData only when a
 * connection is available. The task shows a progress dialog, calls
 * WebServiceHandler.getAudioOnlineTabContent off the main thread and, back on it, either parses
 * the JSON reply into OnlineLibraryAudioData items or shows an error; a reply with status 2 ends
 * the session and opens DashBoardActivity.
 */
package com.lorroro.marathiaudiobook.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;
import com.lorroro.marathiaudiobook.Activity.DashBoardActivity;
import com.lorroro.marathiaudiobook.Adapter.OnlineLibraryAudioAdapter;
import com.lorroro.marathiaudiobook.Common.ApplicationDialog;
import com.lorroro.marathiaudiobook.Common.CheckInternetConnection;
import com.lorroro.marathiaudiobook.Common.EnDecode;
import com.lorroro.marathiaudiobook.Data.OnlineLibraryAudioData;
import com.lorroro.marathiaudiobook.NetworkCall.Response;
import com.lorroro.marathiaudiobook.NetworkCall.WebServiceHandler;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineLibraryAudioFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Holds the host activity between onAttach and onDetach; null otherwise.
     */
    private OnFragmentInteractionListener mListener;

    //Custom Objects
    private PullRefreshLayout pullRefreshLayout;
    private RecyclerView listview;

    private OnlineLibraryAudioAdapter onlineLibraryAudioAdapter;
    /**
     * Scratch holder for the item being built in the parse loop, reassigned for each JSON entry.
     */
    private OnlineLibraryAudioData onlineLibraryAudioData;
    /**
     * Created once in onActivityCreated and handed to the adapter; later loads clear and refill
     * this same list rather than replacing it.
     */
    private List<OnlineLibraryAudioData> onlineLibraryAudioDataList;

    private ApplicationDialog appDialog;
    private ProgressDialog mProgressDialog;

    private Context context;
    private SharedPrefUtil sharedPrefUtil;
    private EnDecode enDecode;

    /**
     * The three encrypted values are computed once in onActivityCreated and reused for every
     * request; deviceId holds the plain ANDROID_ID.
     */
    private String encryptAppId, encryptUserId, encryptdeviceId, deviceId;
    private int userID;
    /**
     * Read from the "accesstoken" preference and sent as stored, without encryption.
     */
    private String accessToken;
    public OnlineLibraryAudioFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OnlineLibraryAudioFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static OnlineLibraryAudioFragment newInstance(String param1, String param2) {
        // Stores both strings in the argument Bundle so they survive the framework recreating the
        // fragment.
        OnlineLibraryAudioFragment fragment = new OnlineLibraryAudioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as with the plain constructor, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_online_library_audio, container, false);

        // Used by every later step (preferences, encryption, dialogs, toasts), so
        // onActivityCreated depends on this view having been created first.
        context  = view.getContext();

        //initialize custom object
        listview = view.findViewById(R.id.recyclerView);
        pullRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        return view;
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement the listener interface.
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
        // Keeps the instance across configuration changes; this method still runs for each new
        // view, so the adapter and list are rebuilt and the data fetched again.
        setRetainInstance(true);
        //initialize custom objects
        appDialog = new ApplicationDialog();
        sharedPrefUtil=new SharedPrefUtil(context);
        enDecode=new EnDecode(context);

        // ANDROID_ID is a per-device identifier; it is encrypted below and sent with each request.
        deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        userID = sharedPrefUtil.getInt("session_id");

        accessToken = sharedPrefUtil.getString("accesstoken");

        // Each id is encrypted with the same key and IV arguments. Because this happens only here,
        // a session_id change made later is not sent until this method runs again.
        encryptAppId =enDecode.encrypt("YOUR_APP_ID","YOUR_KEY_16CHARS","YOUR_IV_16_CHARS");
        encryptUserId =enDecode.encrypt(String.valueOf(userID),"YOUR_KEY_16CHARS","YOUR_IV_16_CHARS");
        encryptdeviceId=enDecode.encrypt(deviceId,"YOUR_KEY_16CHARS","YOUR_IV_16_CHARS");

        // The list and adapter are set up once per view; later loads only change the list contents
        // and notify this adapter.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        listview.addItemDecoration(dividerItemDecoration);
        onlineLibraryAudioDataList =new ArrayList<OnlineLibraryAudioData>();
        onlineLibraryAudioAdapter =new OnlineLibraryAudioAdapter(context, onlineLibraryAudioDataList);
        listview.setAdapter(onlineLibraryAudioAdapter);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context);
        listview.setLayoutManager(linearLayoutManager);

        // The first load starts as soon as the view and the encrypted values are ready.
        getData();

        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void getData(){
        // Without a connection no task starts and onPostExecute never runs, so the refresh spinner
        // has to be stopped here.
        if (CheckInternetConnection.isInternetAvailable(context)) {
            System.out.println("Data1:" + encryptAppId);
            System.out.println("Data1:" + encryptUserId);
            // The parameters are positional: doInBackground reads them as data[0] app id, data[1]
            // token, data[2] user id and data[3] device id.
            new AsyncGetData().execute(encryptAppId,accessToken,encryptUserId,encryptdeviceId);
        } else {
            pullRefreshLayout.setRefreshing(false);
            appDialog.getApplicationDialog(context, "Connectivity-Error","#FFD35B","No Internet Connectivity Found!!!");
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so only the network call happens off the main thread.
     */
    class AsyncGetData extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is made for each request and stored in the field that onPostExecute
            // dismisses.
            mProgressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
            mProgressDialog.setMessage("Please Wait!");
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... data) {
            // Returns only a status code; the reply body is read afterwards from
            // WebServiceHandler.getResponse() in onPostExecute.
            return WebServiceHandler.getAudioOnlineTabContent(data[0],data[1],data[2],data[3]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The dialog and spinner are cleared before any branching, so every outcome ends them,
            // including result codes that match none of the branches below.
            mProgressDialog.dismiss();
            pullRefreshLayout.setRefreshing(false);
            // There are two levels of status: result is the transport outcome, and response.status
            // is the server's answer inside a delivered reply.
            if (result == WebServiceHandler.SUCCESS) {
                Response response = WebServiceHandler.getResponse();
                if (response.status == Response.STATUS_SUCCESS) {
                    // The list is cleared only on a successful reply, so every failure path keeps
                    // the previous rows on screen.
                    onlineLibraryAudioDataList.clear();
                    JSONObject jsonObject_OnlineLibraryData = null;
                    try {
                        // The body must be a JSON object with an "AudioList" array, and each entry
                        // must carry every key read below. getString throws JSONException on a
                        // missing key, which jumps to the catch with earlier entries already added
                        // and the adapter not notified.
                        jsonObject_OnlineLibraryData = new JSONObject(response.data);
                        System.out.println("Result : " + jsonObject_OnlineLibraryData.toString());
                        JSONArray audioListArray = jsonObject_OnlineLibraryData.getJSONArray("AudioList");
                        for (int i = 0; i < audioListArray.length(); i++) {
                            JSONObject jsonObject = audioListArray.getJSONObject(i);
                            final String ID = jsonObject.getString("Id");
                            final String IOSID = jsonObject.getString("IOSId");
                            final String Title = jsonObject.getString("Title");
                            String ImagePath = jsonObject.getString("ImagePath");
                            final String ReleaseDate = jsonObject.getString("ReleaseDate");
                            final String Price = jsonObject.getString("Price");
                            final String IsPaid = jsonObject.getString("IsPaid");
                            final String Artist = jsonObject.getString("Artist");
                            final String AboutAlbum = jsonObject.getString("AboutAlbum");
                            final String AlbumCredits = jsonObject.getString("AlbumCredits");
                            final String AlbumCode = jsonObject.getString("AlbumCode");
                            final String Tags = jsonObject.getString("Tags");
                            final String CatalogNo = jsonObject.getString("CatalogNo");
                            final String Currency = jsonObject.getString("Currency");
                            final String Duration = jsonObject.getString("Duration");
                            final String IsPurchased = jsonObject.getString("IsPurchased");
                            final String IsComplete = jsonObject.getString("IsComplete");
                            final String IsAllowLoginApp = jsonObject.getString("IsAllowLoginApp");
                            final String PlanId = jsonObject.getString("PlanId");
                            final String Description = jsonObject.getString("Description");

                            // replaceAll takes a regex, but "~" has no special meaning, so every
                            // tilde is removed, e.g. "~/Images/a.jpg" becomes "/Images/a.jpg"
                            // before the fixed host prefix is put in front.
                            String TempImagePath = ImagePath.replaceAll("~", "");
                            // Concatenate image string
                            final String imagePath = "https://www.console.audio-service.example/" + TempImagePath;

                            // Description is passed eighth, right after IsPaid, not in the order
                            // the keys are read; the constructor's parameter order decides where
                            // each value ends up.
                            onlineLibraryAudioData = new OnlineLibraryAudioData(ID,IOSID,Title,imagePath,ReleaseDate,Price,IsPaid,Description,Artist,AboutAlbum,AlbumCredits,AlbumCode,Tags,CatalogNo,Currency,
                                    Duration,IsPurchased,IsComplete,IsAllowLoginApp,PlanId);
                            onlineLibraryAudioDataList.add(onlineLibraryAudioData);

                        }
                        // The adapter is notified once, after the whole array has been added.
                        onlineLibraryAudioAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Status 2 ends the session: the server's error text is shown in a custom
                    // toast, the stored session id is removed, and DashBoardActivity is started
                    // with FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing
                    // instance of it.
                    if (response.status == 2) {
                        Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with a null parent because the view goes into a Toast, not into
                        // this fragment's layout.
                        View customView = inflater.inflate(R.layout.toast_text, null);
                        toast.setView(customView);
                        TextView toastTextView = toast.getView().findViewById(R.id.tvtext);
                        toastTextView.setText(response.error);
                        toast.show();
                        SharedPrefUtil sharedPrefUtil=new SharedPrefUtil(context);
                        sharedPrefUtil.removeSessionID();
                        Intent intent = new Intent(context, DashBoardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    } else {
                        appDialog.getApplicationDialog(context, "Alert","#FFD35B","OOPs Something went wrong!!! Please try again...");
                    }
                }
            } else if (result == WebServiceHandler.ERROR_SERVER) {
                // Transport failures only show fixed dialogs; the list keeps its current contents
                // because it is cleared only on success.
                appDialog.getApplicationDialog(context, "Error-Server","#FFD35B","OOPs Something went wrong.Please try after some time...");
            } else if (result == WebServiceHandler.ERROR_NETWORK) {
                appDialog.getApplicationDialog(context, "Error-Network","#FFD35B","OOps Something went wrong.Please try after some time...");
            }
        }
    }
}
