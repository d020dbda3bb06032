/*
 * Plays a list of audio items passed in the launching intent, starting at the item whose title
 * matches the "Title" extra, through a JcPlayerView playlist built in the same order as that list.
 * Player callbacks keep the on-screen title in step with the current track. Each time a track is
 * prepared, a play is reported to the web service on a background AsyncTask, with ids encrypted by
 * EnDecode. Audio focus is requested in onCreate: the handler pauses playback on focus loss and
 * resumes it on regain only when it did the pausing itself, tracked in byCode. Leaving the screen
 * posts a player notification, and onDestroy kills the player and gives focus back.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lorroro.marathiaudiobook.Common.ApplicationDialog;
import com.lorroro.marathiaudiobook.Common.CheckInternetConnection;
import com.lorroro.marathiaudiobook.Common.EnDecode;
import com.lorroro.marathiaudiobook.Data.AudioDetails;
import com.lorroro.marathiaudiobook.NetworkCall.Response;
import com.lorroro.marathiaudiobook.NetworkCall.WebServiceHandler;
import com.lorroro.marathiaudiobook.R;
import com.lorroro.marathiaudiobook.SessionPrefrence.SharedPrefUtil;
import com.example.jean.jcplayer.JcPlayerManager;
import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;

import java.util.ArrayList;

/**
 * Acts as its own invalid-path listener, player-event listener and, below API 26, audio-focus
 * listener, so player and legacy focus events all arrive on this one instance.
 */
public class MusicPlayerActivity  extends AppCompatActivity implements OnInvalidPathListener,
        JcPlayerManagerListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Audio items from the intent; their order defines playlist indexes, and title lookups scan
     * from the start, so the first item with a given title wins.
     */
    private ArrayList<AudioDetails> audioDetailsArrayList;
    /**
     * Holds one JcAudio per item of audioDetailsArrayList, in the same order, so an index into one
     * list is valid for the other.
     */
    ArrayList<JcAudio> jcAudios;
    private JcPlayerView jcplayerView;
    private TextView TVTitle;
    private  int startPoint;
    private String fileTitle;
    /**
     * Sent as the fifth argument of every play-count update; no shown code changes it from "0".
     */
    private String price="0";
    private ApplicationDialog appDialog;
    /**
     * The app, user and device ids are encrypted once in onCreate, while encryptAudioId is
     * recomputed for each prepared track in onPreparedAudio.
     */
    private String encryptAppId,encryptUserId,encryptAudioId,encryptdeviceId;
    private String deviceId,accessToken;
    private EnDecode enDecode;
    private  int userID;
    private Context context;
    private SharedPrefUtil sharedPrefUtil;
    private final static String TAG = "LifeCycleCheck";

    /**
     * Returns the index of the first item whose title equals the given title exactly. No match, or
     * an empty list, returns 0, so an unknown title starts at the first item. Example: titles A,
     * B, C and title "C" give 2.
     */
    int getIndex(String title)
    {
        for(int i=0;i<audioDetailsArrayList.size();i++)
        {
            if (audioDetailsArrayList.get(i).title.equals(title))
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Uses the same scan as getIndex but returns the matched item's audioId, or null when no title
     * matches; duplicate titles resolve to the first one.
     */
    String getAudioId(String title)
    {

        for(int i=0;i<audioDetailsArrayList.size();i++)
        {
            if (audioDetailsArrayList.get(i).title.equals(title))
            {
                return audioDetailsArrayList.get(i).audioId;
            }
        }
        return  null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"On Create");
        // requestWindowFeature has to run before setContentView, because window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_music_player);

        // Expects the intent to carry a "Title" string and a parcelable "AudioList"; with no
        // extras at all, getString is called on null and throws.
        final Bundle extras = getIntent().getExtras();
        audioDetailsArrayList =  this.getIntent().getParcelableArrayListExtra("AudioList");
        fileTitle=extras.getString("Title");

        context=this;
        appDialog=new ApplicationDialog();
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        sharedPrefUtil=new SharedPrefUtil(context);
        enDecode=new EnDecode(context);
        // The session id and access token come from shared preferences; the token is passed
        // unencrypted as the first argument of each play update.
        userID=sharedPrefUtil.getInt("session_id");
        accessToken=sharedPrefUtil.getString("accesstoken");

        // These ids stay the same while the screen is open, so they are encrypted once here and
        // reused for every play update.
        encryptAppId=enDecode.encrypt("YOUR_APP_ID", "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptUserId=enDecode.encrypt(String.valueOf(userID), "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptdeviceId=enDecode.encrypt(deviceId, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");

        // The result is a valid playlist index only because jcAudios is built below in the same
        // order as audioDetailsArrayList.
        startPoint=getIndex(fileTitle);
        TVTitle   = findViewById(R.id.tvTitleOfMusic);

        jcplayerView = findViewById(R.id.jcplayer);
        // Registering the listener before initPlaylist and playAudio lets the first track's
        // prepare and play events reach this activity.
        jcplayerView.setJcPlayerManagerListener(this);



        mAudioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        System.out.println("Tejasj"+ Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above, this anonymous listener is the one tied to focusRequest, so the
            // activity's own onAudioFocusChange is not registered on this path.
            AudioManager.OnAudioFocusChangeListener focusChangeListener =
                    new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            if(focusChange==AudioManager.AUDIOFOCUS_NONE)
                            {
                                System.out.println("Tejas"+"0");
                            }

                            else if(focusChange==AudioManager.AUDIOFOCUS_GAIN) {
                                System.out.println("Tejas" + "1");

                                // On regain, playback resumes only if a focus loss paused it
                                // earlier (byCode true), so a track the user paused stays paused.
                                boolean foreGround = isForeground(getApplicationContext());
                                System.out.println("Tejas" + foreGround);
                                if (foreGround) {
                                    System.out.println("Tejas" + byCode);
                                    if (byCode) {
                                        jcplayerView.continueAudio();
                                    }

                                }
                                else
                                {
                                    if (byCode) {
                                        jcplayerView.continueAudio();
                                    }
                                }


                            }
                            else if(focusChange==AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                            {
                                System.out.println("Tejas"+"2");
                            }
                            else if(focusChange==AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                            {
                                System.out.println("Tejas"+"3");
                            }
                            else if(focusChange==AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                            {
                                System.out.println("Tejas"+"4");
                            }
                            else if(focusChange==AudioManager.AUDIOFOCUS_LOSS)
                            {
                                System.out.println("Tejas"+"-1");

                                // A playing track is paused and marked as paused by focus loss. A
                                // track that is already paused is marked as user-paused, so a
                                // later regain leaves it alone. If the track is neither playing
                                // nor paused, byCode keeps its old value.
                                if(jcplayerView.isPlaying())
                                {
                                    jcplayerView.pause();
                                    byCode=true;
                                }
                                else if(jcplayerView.isPaused()) {

                                    byCode=false;
                                }

                            }
                            else if(focusChange==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
                            {
                                System.out.println("Tejas"+"-2");
                                if(jcplayerView.isPlaying())
                                {
                                    jcplayerView.pause();
                                    byCode=true;
                                }
                                else if(jcplayerView.isPaused()) {

                                    byCode=false;
                                }

                            }
                        }
                    };
            // Requests full gain for speech media; setAcceptsDelayedFocusGain means the grant may
            // come later as an AUDIOFOCUS_GAIN callback rather than at once.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build())
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .build();
            mAudioManager.requestAudioFocus(focusRequest);
        } else {
            // Below API 26 the activity itself is the listener, so its onAudioFocusChange handles
            // the focus events.
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
        }

        jcAudios = new ArrayList<>();

        // Builds one JcAudio per item, taking its title and path, in list order.
        for(AudioDetails aud:audioDetailsArrayList)
        {
            System.out.println("TejasZ:"+aud.getTitle());
            System.out.println("TejasZ:"+aud.getPath());
            System.out.println("TejasZ:"+fileTitle);
            jcAudios.add(JcAudio.createFromFilePath(aud.getTitle(),aud.getPath()));
        }

        // Both branches build the same playlist and play the item at startPoint; only a non-zero
        // start also calls JcPlayerManager.getInstance with the list and this listener. Example:
        // startPoint 2 plays the third item. The list must not be empty, since an element is read
        // from it by index.
        if(startPoint!=0) {
            jcplayerView.initPlaylist(jcAudios, this);

            jcplayerView.playAudio(jcplayerView.getMyPlaylist().get(startPoint));
            JcPlayerManager.getInstance(context,jcAudios,this);

        }
        else
        {
            jcplayerView.initPlaylist(jcAudios, this);
            jcplayerView.playAudio(jcplayerView.getMyPlaylist().get(0));
        }


    }

    @Override
    protected void onStop() {
        Log.d(TAG,"On Stop");
        super.onStop();
        // Both onPause and onStop post the notification, so leaving the screen normally requests
        // it twice, once in each callback.
        jcplayerView.createNotification(R.mipmap.icon);




    }

    @Override
    public void onPause() {
        Log.d(TAG,"On Pause");
        super.onPause();
        jcplayerView.createNotification(R.mipmap.icon);

    }



    @Override
    protected void onDestroy() {
        Log.d(TAG,"On Destroy");
        super.onDestroy();
        jcplayerView.kill();
        // focusRequest is non-null only on API 26 and above, so this check also keeps
        // abandonAudioFocusRequest from running on older versions. abandonAudioFocus(this)
        // releases focus held with the activity as its listener.
        if (focusRequest != null) {
            mAudioManager.abandonAudioFocusRequest(focusRequest);
        }
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    protected void onStart() {
        Log.d(TAG,"On Start");
        super.onStart();


    }

    @Override
    protected void onResume() {
        Log.d(TAG,"On Resume");
        super.onResume();
    }

    @Override
    protected void onRestart() {
        Log.d(TAG,"On Restart");
        super.onRestart();

        if(!jcplayerView.isPlaying())
        {
            jcplayerView.pause();

        }

    }

    /**
     * Shows the failing path twice: once in a standard toast and once in a toast built from the
     * toast_text layout.
     */
    @Override
    public void onPathError(JcAudio jcAudio) {
        Toast.makeText(this,jcAudio.getPath()+" with problems", Toast.LENGTH_LONG).show();
        final Toast toast=Toast.makeText(context, "", Toast.LENGTH_LONG);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_text, null);
        toast.setView(toastView);
        TextView tvtext = toast.getView().findViewById(R.id.tvtext);
        tvtext.setText(jcAudio.getPath()+" with problems");
        toast.show();

    }

    /**
     * Shows the player error's message in a custom toast built from the toast_text layout.
     */
    @Override
    public void onJcpError(@NonNull Throwable throwable) {
        final Toast toast=Toast.makeText(context, "", Toast.LENGTH_LONG);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_text, null);
        toast.setView(toastView);
        TextView tvtext = toast.getView().findViewById(R.id.tvtext);
        tvtext.setText(throwable.getMessage());
        toast.show();
    }

    /**
     * Runs as each track is prepared: it looks up the track's audio id by title and encrypts it,
     * then starts a play-count update when online; the title is shown in either case. If no item
     * has that title, getAudioId returns null and encrypt receives null.
     */
    @Override
    public  void onPreparedAudio(final JcStatus jcStatus) {
        System.out.println("Check Data:"+jcStatus.getJcAudio().getTitle());
        String mediaitemID=getAudioId(jcStatus.getJcAudio().getTitle());
        encryptAudioId=enDecode.encrypt(mediaitemID, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");

        if (CheckInternetConnection.isInternetAvailable(context))
        {

            AsyncUpdatePlayData updatePlayData=new AsyncUpdatePlayData();
            // Argument order matters, because doInBackground passes strings[0] to strings[5] to
            // getUpdatePlayCount by position: token, user, app, audio, price, device.
            updatePlayData.execute(accessToken,encryptUserId,encryptAppId,encryptAudioId,price,encryptdeviceId);
            TVTitle.setText(jcStatus.getJcAudio().getTitle());

        }
        else {
            TVTitle.setText(jcStatus.getJcAudio().getTitle());
        }
    }


    @Override
    public void onPaused(@NonNull JcStatus jcStatus) {
        System.out.println("Check Data:"+jcStatus.getJcAudio().getTitle());
        TVTitle.setText(jcStatus.getJcAudio().getTitle());

    }

    @Override
    public  void onContinueAudio (final JcStatus jcStatus) {
        System.out.println("Check Data:"+jcStatus.getJcAudio().getTitle());
        // Posts the title change with runOnUiThread, because views may only be changed on the UI
        // thread, whichever thread the player calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run ()
            {
                TVTitle.setText(jcStatus.getJcAudio().getTitle());
            }
        });
    }

    @Override
    public  void onPlaying(final  JcStatus jcStatus) {
        System.out.println("Check Data:"+jcStatus.getJcAudio().getTitle());
        System.out.println("Check Data:"+jcStatus.getPlayState());
        runOnUiThread(new Runnable() {
            @Override
            public void run ()
            {
                TVTitle.setText(jcStatus.getJcAudio().getTitle());
            }
        });


    }
    @Override
    public  void onCompletedAudio() {
    }
    @Override
    public  void onStopped(@NonNull JcStatus jcStatus)
    {
    }
    @Override
    public  void onTimeChanged(@NonNull JcStatus jcStatus) {

        updateProgress(jcStatus);

    }

    private void updateProgress(JcStatus jcStatus) {
    }


    /**
     * Sends one play-count update off the main thread. A new task is created for each call,
     * because an AsyncTask instance can be executed only once.
     */
    class AsyncUpdatePlayData extends AsyncTask<String,Void,Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println("checkAsync Call");
        }


        @Override
        protected Integer doInBackground(String... strings) {
            // Reads exactly six strings; a call with fewer would throw
            // ArrayIndexOutOfBoundsException.
            return WebServiceHandler.getUpdatePlayCount(strings[0], strings[1], strings[2], strings[3], strings[4], strings[5]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Only a SUCCESS result whose Response has STATUS_SUCCESS is acted on, by logging
            // response.data. The Response is read from WebServiceHandler.getResponse() after the
            // call, not from the returned value, and other results lead to no action.
            if (result == WebServiceHandler.SUCCESS) {
                Response response = WebServiceHandler.getResponse();

                if (response.status == Response.STATUS_SUCCESS) {
                    System.out.println("Tejas:" + response.data);
                }
            } else if (result == WebServiceHandler.ERROR_SERVER) {

            } else if (result == 4) {

            } else if (result == WebServiceHandler.ERROR_NETWORK) {

            }
        }
    }

    /**
     * Set in onCreate and released in onDestroy.
     */
    private AudioManager mAudioManager;
    // the focus request of API 26 and above, abandoned in onDestroy
    private AudioFocusRequest focusRequest;

    /**
     * Handles focus changes below API 26 and for focus taken through requestFocus. Loss is handled
     * as in the anonymous listener. On gain, playback resumes only when byCode is set and
     * isForeground finds this app's package on the top task.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        System.out.println("AuioFoucs:"+ focusChange);
        if(focusChange== AudioManager.AUDIOFOCUS_NONE)
        {
            System.out.println("Tejas"+"0");
        }

        else if(focusChange==AudioManager.AUDIOFOCUS_GAIN) {
            System.out.println("Tejas" + "1");

            boolean foreGround = isForeground(getApplicationContext());
            System.out.println("Tejas" + foreGround);
            if (foreGround) {
                System.out.println("Tejas" + byCode);
                if (foreGround) {
                    System.out.println("Tejas" + byCode);
                    if (byCode) {
                        jcplayerView.continueAudio();
                    }

                }
                else
                {
                    if (byCode) {
                        jcplayerView.continueAudio();
                    }
                }
            }

        }
        else if(focusChange==AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        {
            System.out.println("Tejas"+"2");
        }
        else if(focusChange==AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
        {
            System.out.println("Tejas"+"3");
        }
        else if(focusChange==AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
        {
            System.out.println("Tejas"+"4");
        }
        else if(focusChange==AudioManager.AUDIOFOCUS_LOSS)
        {
            System.out.println("Tejas"+"-1");

            if(jcplayerView.isPlaying())
            {
                jcplayerView.pause();
                byCode=true;
            }
            else if(jcplayerView.isPaused()) {

                byCode=false;
            }
        }
        else if(focusChange==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        {
            System.out.println("Tejas"+"-2");
            if(jcplayerView.isPlaying())
            {
                jcplayerView.pause();
                byCode=true;
            }
            else if(jcplayerView.isPaused()) {

                byCode=false;
            }
        }


    }
    // true while playback is paused because audio focus was lost
    private boolean byCode=false;
    /**
     * Requests full focus on the music stream with this activity as listener; it returns true only
     * for AUDIOFOCUS_REQUEST_GRANTED, and any other result gives false.
     */
    public boolean requestFocus() {
        int result = mAudioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, // Use the music stream.
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("Tejas::"+"In Back pressed!!!");
    }

    /**
     * Reads only the top running task (getRunningTasks(1)) and compares its package with this
     * app's own package. get(0) assumes at least one task is returned. On recent Android versions
     * this call reports only the caller's own tasks.
     */
    public static boolean isForeground(Context context){
        ActivityManager.RunningTaskInfo foregroundTaskInfo = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
        String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getPackageName();
       return foregroundTaskPackageName.equals(context.getPackageName());
    }
}
