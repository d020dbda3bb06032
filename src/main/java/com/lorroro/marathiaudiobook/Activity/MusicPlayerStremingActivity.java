/*
 * Streams a playlist of audio items passed in the launching intent through a JcPlayerView,
 * starting at the item whose title matches the "Title" extra, and reports each prepared track to a
 * web service in the background. onCreate builds the encrypted request fields once, requests audio
 * focus (a builder-based request from API 26, the activity itself as listener before that), turns
 * the AudioDetails list into URL-backed JcAudio items and starts playback only when a connection
 * is available. Focus callbacks pause a playing track on loss and record that in byCode, so a
 * later focus gain resumes it. Player callbacks keep the title TextView in step with the current
 * track, and onDestroy kills the player and gives up focus.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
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
import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayerStremingActivity extends AppCompatActivity implements OnInvalidPathListener, JcPlayerManagerListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Used only by the log call in onRestart.
     */
    private static final String TAG = MusicPlayerStremingActivity.class.getSimpleName();

    private Context context;
    /**
     * Filled from the "AudioList" extra; its order is the playlist order, so the index from
     * getIndex and the id from getAudioId refer to the same entries that onCreate turns into
     * JcAudio items.
     */
    private ArrayList<AudioDetails> audioDetailsArrayList;

    private JcPlayerView jcplayerView;
    private TextView TVTitle;

    /**
     * Playlist index to start from; 0 means either the first item matched or no title matched at
     * all.
     */
    private int startPoint;
    private String fileTitle, audioId;

    private EnDecode enDecode;
    private SharedPrefUtil sharedPrefUtil;
    /**
     * Session user id, read once in onCreate and encrypted there into encryptUserId, which every
     * play report reuses.
     */
    private int userID;

    private String accessToken;

    private ProgressDialog mProgressDialog;
    private ApplicationDialog appDialog;

    /**
     * ANDROID_ID of the device, read in onCreate and only sent in encrypted form.
     */
    private String deviceId;

    private AudioManager mAudioManager;
    // the focus request of API 26 and above, abandoned in onDestroy
    private AudioFocusRequest focusRequest;

    /* Encryption Data Pass To Webservice */
    private String encryptAppId, encryptUserId, encryptAudioId, encryptdeviceId, encryptPrice, price = "0";
    // Set when playback was paused because audio focus was lost
    private boolean byCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below; requesting a window feature
        // after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_music_player_streming);

        // The intent must carry extras: bundle is dereferenced on the next lines without a null
        // check.
        Bundle bundle = getIntent().getExtras();

        // Must be non-null, since getIndex reads its size and the loop that builds the playlist
        // iterates it.
        audioDetailsArrayList = getIntent().getParcelableArrayListExtra("AudioList");
        fileTitle = bundle.getString("Title");

        context = MusicPlayerStremingActivity.this;

        appDialog = new ApplicationDialog();

        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        sharedPrefUtil = new SharedPrefUtil(context);

        enDecode = new EnDecode(context);
        userID = sharedPrefUtil.getInt("session_id");
        accessToken = sharedPrefUtil.getString("accesstoken");
        // These fields are encrypted once with the same key and IV strings and reused for every
        // play report; only the audio id changes per track and is encrypted in onPreparedAudio.
        encryptAppId = enDecode.encrypt("YOUR_APP_ID", "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptUserId = enDecode.encrypt(String.valueOf(userID), "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptPrice = enDecode.encrypt(price, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");
        encryptdeviceId = enDecode.encrypt(deviceId, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");

        // Runs after audioDetailsArrayList is assigned, because getIndex searches that list.
        startPoint = getIndex(fileTitle);

        TVTitle = findViewById(R.id.tvTitleOfMusic);
        jcplayerView = findViewById(R.id.jcplayer);
        // Registered before any playAudio call so that onPreparedAudio and the other player
        // callbacks reach this activity from the first track.
        jcplayerView.setJcPlayerManagerListener(this);

        mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        System.out.println("Tracej" + Build.VERSION.SDK_INT);
        // focusRequest is set only in this branch, which is why onDestroy checks it for null
        // before abandoning it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Asks for lasting focus for media speech; with delayed gain accepted, a grant that
            // comes later arrives through the listener as AUDIOFOCUS_GAIN.
            focusRequest =
                    new AudioFocusRequest
                            .Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                    .build())
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(
                                    new AudioManager.OnAudioFocusChangeListener() {
                                        @Override
                                        public void onAudioFocusChange(int i) {
                                            // Listener for the API 26 path; on GAIN, either result
                                            // of the foreground check leads to the same step, so
                                            // continueAudio runs whenever byCode is true.
                                            if (i == AudioManager.AUDIOFOCUS_NONE) {
                                                System.out.println("Trace0");
                                            } else if (i == AudioManager.AUDIOFOCUS_GAIN) {
                                                System.out.println("Trace1");
                                                boolean foreground = isForeground(getApplicationContext());
                                                System.out.println("Trace" + foreground);
                                                if (foreground == true) {
                                                    System.out.println("Trace" + byCode);
                                                    if (byCode == true) {
                                                        jcplayerView.continueAudio();

                                                    }
                                                } else {
                                                    if (byCode == true) {
                                                        jcplayerView.continueAudio();

                                                    }
                                                }

                                            } else if (i == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
                                                System.out.println("Trace2");
                                            } else if (i == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                                                System.out.println("Trace3");
                                            } else if (i == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) {
                                                System.out.println("Trace4");
                                            } else if (i == AudioManager.AUDIOFOCUS_LOSS) {
                                                System.out.println("Trace-1");
                                                // On loss a playing track is paused and flagged, so
                                                // a later GAIN resumes it; a track the user had
                                                // already paused clears the flag, so GAIN leaves it
                                                // paused; in any other state byCode keeps its value.
                                                if (jcplayerView.isPlaying() == true) {
                                                    jcplayerView.pause();
                                                    byCode = true;
                                                } else if (jcplayerView.isPaused() == true) {
                                                    byCode = false;
                                                }

                                            } else if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                                                // A transient loss is handled exactly like a
                                                // permanent one.
                                                System.out.println("Trace-2");
                                                if (jcplayerView.isPlaying() == true) {
                                                    jcplayerView.pause();
                                                    byCode = true;
                                                } else if (jcplayerView.isPaused() == true) {
                                                    byCode = false;
                                                }
                                            }
                                        }
                                    })
                            .build();
            mAudioManager.requestAudioFocus(focusRequest);
        } else {
            // Before API 26 focus is requested on the music stream, with this activity as the
            // listener.
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }


        // Each AudioDetails becomes one JcAudio built from its title and path, in list order, so
        // startPoint indexes the same item in getMyPlaylist.
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        for (AudioDetails audioDetails : audioDetailsArrayList) {
            System.out.println("TraceZ:" + audioDetails.getTitle());
            System.out.println("TraceZ:" + audioDetails.getPath());
            System.out.println("TraceZ:" + fileTitle);
            jcAudios.add(JcAudio.createFromURL(audioDetails.getTitle(), audioDetails.getPath()));
        }


        // Offline, no playlist is initialised and only the connectivity dialog appears; the player
        // then has nothing to play.
        if (CheckInternetConnection.isInternetAvailable(context)) {
            // Both branches initialise the same playlist. Example: titles [A, B, C] with Title "B"
            // give startPoint 1 and play B; Title "Z" gives 0 and plays A. An empty list makes
            // get(0) throw.
            if (startPoint != 0) {
                jcplayerView.initPlaylist(jcAudios, this);
                jcplayerView.playAudio(jcplayerView.getMyPlaylist().get(startPoint));
            } else {
                jcplayerView.initPlaylist(jcAudios, this);
                jcplayerView.playAudio(jcplayerView.getMyPlaylist().get(0));
            }
        } else {
            appDialog.getApplicationDialog(context, "Connectivity-Error", "#FFD35B", "No Internet Connectivity Found / Unable To Perform Live Streameing From Server!!");
        }
    }

    //Get Current Position
    int getIndex(String title) {
        // Linear search that returns the first match, so with duplicate titles the earliest index
        // wins; a null title argument never matches and falls through to 0.
        for (int i = 0; i < audioDetailsArrayList.size(); i++) {
            if (audioDetailsArrayList.get(i).title.equals(title)) {
                return i;
            }
        }

        return 0;
    }

    //Get Current Audio ID
    String getAudioId(String title) {
        // Same first-match search as getIndex; when no title matches it returns null, which
        // onPreparedAudio then hands to encrypt.
        for (int i = 0; i < audioDetailsArrayList.size(); i++) {
            if (audioDetailsArrayList.get(i).title.equals(title)) {
                return audioDetailsArrayList.get(i).audioId;
            }
        }

        return null;
    }


    /* LifeCycle Start Here */

    @Override
    protected void onStop() {
        System.out.println("LifeCycle: On Stop");
        super.onStop();
        // onStop and onPause both post the player notification with the app icon, so the player
        // still has a notification once the activity leaves the screen.
        jcplayerView.createNotification(R.mipmap.icon);
    }

    @Override
    public void onPause() {
        System.out.println("LifeCycle:On Pause");
        super.onPause();
        jcplayerView.createNotification(R.mipmap.icon);
    }

    @Override
    protected void onDestroy() {
        System.out.println("LifeCycle:On Destroy");

        super.onDestroy();
        // The player is killed before focus is abandoned: the API 26 request, or this activity,
        // the listener passed in the pre-API-26 request.
        jcplayerView.kill();
        // abandonAudioFocusRequest exists only from API 26; the null check keeps it off older
        // devices, where focusRequest is never built.
        if (focusRequest != null) {
            mAudioManager.abandonAudioFocusRequest(focusRequest);
        }
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    protected void onStart() {
        System.out.println("LifeCycle:On Start");
        super.onStart();
    }

    @Override
    protected void onResume() {
        System.out.println("LifeCycle:On Resume");
        super.onResume();
    }


    @Override
    protected void onRestart() {
        Log.d(TAG, "On Restart");
        super.onRestart();
        // pause is issued only when isPlaying is false; a track that is still playing is left
        // running.
        if (!jcplayerView.isPlaying()) {
            jcplayerView.pause();
        }
    }

    @Override
    public void onCompletedAudio() {
    }

    @Override
    public void onPaused(JcStatus jcStatus) {
        System.out.println("Check Data:" + jcStatus.getJcAudio().getTitle());
        // Shows the title of the track that was paused.
        TVTitle.setText(jcStatus.getJcAudio().getTitle());
    }

    @Override
    public void onPlaying(final JcStatus jcStatus) {
        System.out.println("check" + jcStatus.getJcAudio().getTitle());
        System.out.println("check" + jcStatus.getPlayState());

        // runOnUiThread runs the update at once on the main thread, or posts it there when the
        // callback arrives on another thread, since the TextView may only be changed on the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TVTitle.setText(jcStatus.getJcAudio().getTitle());
            }
        });
    }


    @Override
    public void onContinueAudio(final JcStatus jcStatus) {
        System.out.println("Check Data:" + jcStatus.getJcAudio().getTitle());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same main-thread title update as onPlaying, for a track resumed with
                // continueAudio.
                TVTitle.setText(jcStatus.getJcAudio().getTitle());
            }
        });
    }

    @Override
    public void onStopped(JcStatus jcStatus) {
    }

    @Override
    public void onTimeChanged(@NonNull JcStatus jcStatus) {
        // Every time tick is forwarded to updateProgress, whose body is empty, so no view changes
        // here.
        updateProgress(jcStatus);
    }

    @Override
    public void onJcpError(@NonNull Throwable throwable) {
        // The toast starts with empty text and its view is replaced by the inflated toast_text
        // layout, so the throwable's message shows in tvtext.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_text, null);
        TextView text = layout.findViewById(R.id.tvtext);
        text.setText(throwable.getMessage());
        toast.setView(layout);
        toast.show();
    }

    private void updateProgress(JcStatus jcStatus) {
    }


    @Override
    public void onPathError(JcAudio jcAudio) {

        // Two toasts follow with the same text: a plain one and one using the custom toast_text
        // layout.
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();

        Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_text, null);
        TextView text = layout.findViewById(R.id.tvtext);
        text.setText(jcAudio.getPath() + " with problems");
        toast.setView(layout);
        toast.show();

    }

    @Override
    public void onPreparedAudio(JcStatus jcStatus) {
        System.out.println("Check Data:" + jcStatus.getJcAudio().getTitle());

        /*Start Api For Play Audio*/
        String audioId = getAudioId(jcStatus.getJcAudio().getTitle());
        // The title of the prepared track is mapped back to its audio id, which is encrypted fresh
        // for each track with the same key and IV as the other fields.
        encryptAudioId = enDecode.encrypt(audioId, "YOUR_KEY_16CHARS", "YOUR_IV_16_CHARS");

        // The play report is sent only when online; the title is set in either branch.
        if (CheckInternetConnection.isInternetAvailable(context)) {
            // Argument order must match the positional reads in doInBackground: token, user, app,
            // audio, then price as the plain "0" string, then device.
            new AsyncUpdatePlayData().execute(accessToken, encryptUserId, encryptAppId, encryptAudioId, price, encryptdeviceId);

            TVTitle.setText(jcStatus.getJcAudio().getTitle());
        } else {
            TVTitle.setText(jcStatus.getJcAudio().getTitle());
        }
        /*End Api For Play Audio*/
    }

    class AsyncUpdatePlayData extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println("checkAsync Call");
        }

        @Override
        protected Integer doInBackground(String... params) {

            // Runs off the main thread; the six strings go to getUpdatePlayCount in the order
            // execute received them, and its int result goes to onPostExecute.
            return WebServiceHandler.getUpdatePlayCount(params[0], params[1], params[2], params[3],
                    params[4], params[5]);
        }

        @Override
        protected void onPostExecute(Integer result) {

            // Only a SUCCESS result leads to reading the response through the static getResponse,
            // and even then its data is only logged.
            if (result == WebServiceHandler.SUCCESS) {
                Response res = WebServiceHandler.getResponse();

                if (res.status == Response.STATUS_SUCCESS) {
                    System.out.println("Trace:" + res.data);
                }

            }

        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Listener for the pre-API-26 request; on GAIN it resumes only when isForeground returns
        // true and byCode is set, so a gain while the app is in the background resumes nothing.
        if (focusChange == AudioManager.AUDIOFOCUS_NONE) {
            System.out.println("Trace0");
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            System.out.println("Trace1");
            boolean foreground = isForeground(getApplicationContext());
            System.out.println("Trace" + foreground);
            if (foreground == true) {
                System.out.println("Trace" + byCode);
                if (foreground == true) {
                    System.out.println("Trace" + byCode);
                    if (byCode == true) {
                        jcplayerView.continueAudio();
                    }
                } else {
                    if (byCode == true) {
                        jcplayerView.continueAudio();
                    }
                }
            }

        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
            System.out.println("Trace2");
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
            System.out.println("Trace3");
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) {
            System.out.println("Trace4");
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            System.out.println("Trace-1");
            // Same loss handling as the API 26 listener: pause and flag a playing track, clear the
            // flag for one already paused.
            if (jcplayerView.isPlaying() == true) {
                jcplayerView.pause();
                byCode = true;
            } else if (jcplayerView.isPaused() == true) {
                byCode = false;
            }

        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            System.out.println("Trace-2");
            if (jcplayerView.isPlaying() == true) {
                jcplayerView.pause();
                byCode = true;
            } else if (jcplayerView.isPaused() == true) {
                byCode = false;
            }
        }

    }

    /**
     * Checks the top activity of the most recent task, read with getRunningTasks(1), and returns
     * true only when its package is this app's own. list.get(0) assumes at least one task is
     * returned; an empty list throws.
     */
    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List< ActivityManager.RunningTaskInfo > list = manager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo topTask = list.get(0);

        // The app counts as foreground when the top activity's package equals this context's
        // package name.
        return topTask.topActivity.getPackageName().equals(context.getPackageName());
    }

}
