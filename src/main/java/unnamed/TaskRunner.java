/*
 * Performs one action on target, chosen by taskType when run. The actions are finishing the call
 * activity, dismissing a dialog fragment's dialog, flushing fragment transactions, cancelling a
 * future with interruption, enabling nested scrolling, starting audio capture and running a
 * wrapped Runnable; by default it disconnects an HTTP connection. Each case casts target to the
 * type it needs, so a mismatched pair throws ClassCastException. Audio capture prepares a
 * RecordManager under its lock, switches the audio mode, reports the outcome through a
 * PermissionCallback and then hands capture to a RecordLoop thread; abandonRecording rolls back a
 * failed setup.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dalronex.usmartgo.USmartGoApp;
import com.dalronex.usmartgo.ui.deviceCall.DeviceCallActivity;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class TaskRunner implements Runnable{
    public final int taskType;
    public final Object target;
    @Override
    public void run() {
        switch (taskType){
            case 7: {
                DeviceCallActivity activity = (DeviceCallActivity)this.target;
                // A soundId above 0 means a sound is loaded; it plays at full left and right
                // volume, priority 1, no loop, rate 1.
                if (activity.soundId > 0) {
                    activity.soundPool.play(activity.soundId, 1.0F, 1.0F, 1, 0, 1.0F);
                }

                // The application is cast to the app class so its voipMessage can be cleared
                // before the activity finishes.
                Application application = ((DeviceCallActivity)this.target).getApplication();
                ((USmartGoApp) application).voipMessage = null;
                activity.finish();
                return;
            }
            case 8: {
                // The fragment's dismiss listener: the dialog, if one is shown, goes to onDismiss.
                Dialog dialog = ((DialogFragment)this.target).getDialog();
                if (dialog != null) {
                    ((DialogFragment)this.target).onDismiss(dialog);
                }
                return;
            }
            case 13:
                ((FragmentManager)this.target).executePendingTransactions();
                return;
            case 14:
                ((Future)this.target).cancel(true);
                return;
            case 21:
                ((ViewGroup)this.target).setNestedScrollingEnabled(true);
                return;
            case 26: {
                RequestState con = (RequestState)this.target;
                JSONObject param = con.args.optJSONObject("param");
                // A missing or non-object param becomes empty, so optInt returns 0 and the default
                // below applies.
                if(param == null) {
                    param = new JSONObject();
                }
                int sampleRate = param.optInt("sampleRate");
                // 0 covers both a missing key and an explicit 0, and either becomes 16000.
                if(sampleRate == 0) {
                    sampleRate = 16000;
                }
                RecordManager recordManager = new RecordManager();
                recordManager.readOffset = 0;
                recordManager.pendingBytes = new byte[0];
                RecordHost host = ((RequestState) this.target).host;
                PermissionCallback permissionCallback = new PermissionCallback(con,2);
                synchronized(recordManager) {
                    // Published as the current instance before setup can fail; abandonRecording
                    // clears it only if it still points to this manager.
                    RecordManager.instance = recordManager;
                    recordManager.host = host;

                    recordManager.running = true;
                    recordManager.sampleRate = sampleRate;
                    recordManager.rawStream = new ByteArrayOutputStream();
                    recordManager.encodedStream = new ByteArrayOutputStream();

                    // savedAudioManager stays null until the previous mode and speakerphone state
                    // are read, so a failure before that restores nothing.
                    AudioManager savedAudioManager = null;
                    int previousMode = 0;
                    boolean previousSpeakerphone = false;
                    try {
                        // Mono 16-bit capture at 44100 Hz, using the platform's minimum buffer
                        // size for that format.
                        recordManager.audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 44100,
                                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                                AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
                        AudioManager audioManager = (AudioManager)recordManager.host.context.getSystemService(Context.AUDIO_SERVICE);
                        previousMode = audioManager.getMode();
                        previousSpeakerphone = audioManager.isSpeakerphoneOn();
                        savedAudioManager = audioManager;
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        audioManager.setSpeakerphoneOn(true);
                        recordManager.audioRecord.startRecording();
                    } catch (Exception ex) {
                        abandonRecording(recordManager, savedAudioManager, previousMode, previousSpeakerphone);
                        permissionCallback.onResult(null, ex);
                        return;
                    }

                    // startRecording can return without entering the recording state, so that case
                    // is checked and reported as a failure too.
                    if (recordManager.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        abandonRecording(recordManager, savedAudioManager, previousMode, previousSpeakerphone);
                        permissionCallback.onResult(null, new Exception("开启录音失败"));
                    } else {
                        permissionCallback.onResult(null, null);
                        recordManager.recording = true;
                        recordManager.startProcessing();
                        RecordOptions slide = recordManager.host.options;
                        long ltime = System.currentTimeMillis();

                        // Capture continues on its own thread, so run returns right after starting
                        // it.
                        Thread recordThread = new Thread(new RecordLoop(recordManager,0));
                        recordThread.start();
                    }
                }
                return;
            }
            case 27:
                ((Runnable)this.target).run();
                return;
            default:
                // Disconnect errors are logged rather than rethrown.
                try {
                    ((HttpURLConnection) this.target).disconnect();
                } catch (Throwable e) {
                    SonicLogger.log(6, "SonicSdk_SonicSessionConnection", "disconnect error:" + e.getMessage());
                }
                return;
        }
    }
    /**
     * Rolls back setup: releases the recorder if one was created, restores audio settings only if
     * they were saved, and marks the manager stopped.
     */
    private static void abandonRecording(RecordManager recordManager, AudioManager audioManager, int previousMode, boolean previousSpeakerphone) {
        if (recordManager.audioRecord != null) {
            recordManager.audioRecord.release();
        }
        if (audioManager != null) {
            audioManager.setMode(previousMode);
            audioManager.setSpeakerphoneOn(previousSpeakerphone);
        }
        recordManager.running = false;
        if (RecordManager.instance == recordManager) {
            RecordManager.instance = null;
        }
    }
    public TaskRunner(Object target, int taskType){
        this.taskType = taskType;
        this.target = target;
    }
}
