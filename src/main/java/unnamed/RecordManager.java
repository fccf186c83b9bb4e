package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.SystemClock;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/** The page's running recording, one at a time: the microphone's 16-bit PCM, handed to the page at stop. */
public final class RecordManager {
    public static RecordManager instance;
    public final RecordHost host;
    public long lastAlive = SystemClock.elapsedRealtime();
    public AudioRecord audioRecord;
    public int bufferSize;
    // The rate the page asked for; the microphone runs at the options' rate.
    public int sampleRate;
    public volatile boolean recording;
    public final ByteArrayOutputStream rawStream = new ByteArrayOutputStream();
    private Thread readThread;

    public RecordManager(RecordHost host) {
        this.host = host;
    }

    /** Granted already: answered at once; else the page's host asks through the fragment's permission launcher. */
    public static void requestPermission(RequestState request, PermissionCallback callback) {
        boolean granted = ContextCompat.checkSelfPermission(request.host.context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            callback.onResult(true);
        } else {
            request.host.callback.requestPermission(Manifest.permission.RECORD_AUDIO, callback);
        }
    }

    /** Opens the microphone as the options say and reads it on a thread of its own until stopped. */
    public static void start(RequestState request) throws JSONException {
        JSONObject param = request.args.optJSONObject("param");
        // A missing param or a sampleRate of 0 falls back to 16000.
        if (param == null) {
            param = new JSONObject();
        }
        int sampleRate = param.optInt("sampleRate");
        if (sampleRate == 0) {
            sampleRate = 16000;
        }
        RecordHost host = request.host;
        RecordOptions options = host.options;
        RecordManager recordManager = new RecordManager(host);
        recordManager.sampleRate = sampleRate;
        try {
            recordManager.bufferSize = AudioRecord.getMinBufferSize(options.sampleRate, options.channelConfig, options.audioFormat);
            recordManager.audioRecord = new AudioRecord(options.audioSource, options.sampleRate, options.channelConfig,
                    options.audioFormat, recordManager.bufferSize);
            AudioManager audioManager = (AudioManager) host.context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(true);
            recordManager.audioRecord.startRecording();
        } catch (Exception ex) {
            request.result.put("message", "开启录音失败：" + ex.getMessage());
            request.respond(true);
            return;
        }
        // Anything other than RECORDSTATE_RECORDING is reported as a failure.
        if (recordManager.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            recordManager.audioRecord.release();
            request.result.put("message", "开启录音失败");
            request.respond(true);
            return;
        }
        recordManager.recording = true;
        instance = recordManager;
        recordManager.readThread = new Thread(recordManager::readLoop);
        recordManager.readThread.start();
        request.result.put("status", "success");
        request.respond(false);
    }

    private void readLoop() {
        short[] buffer = new short[bufferSize / 2];
        boolean more;
        do {
            // What the microphone holds when the stop comes is still read once.
            more = recording;
            int count = audioRecord.read(buffer, 0, buffer.length);
            for (int i = 0; i < count; i++) {
                rawStream.write(buffer[i] & 0xFF);
                rawStream.write((buffer[i] >> 8) & 0xFF);
            }
        } while (more);
    }

    /** Answers the page's stop with the recording: 16-bit little-endian PCM at the rate it asked for, base64. */
    public static void stop(RequestState request) {
        try {
            RecordManager recordManager = instance;
            if (recordManager == null) {
                request.result.put("message", "未开始任何录音");
                request.respond(true);
                return;
            }
            recordManager.stopCurrent();
            byte[] pcm = recordManager.resampled();
            JSONObject value = new JSONObject();
            value.put("sampleRate", recordManager.sampleRate);
            value.put("duration", pcm.length / 2 * 1000L / recordManager.sampleRate);
            value.put("data", Base64.encodeToString(pcm, Base64.NO_WRAP));
            request.result.put("status", "success");
            request.result.put("value", value);
            request.respond(false);
        } catch (JSONException ignored) {
        }
    }

    /** The recorded samples taken at the page's rate (nearest earlier sample). */
    private byte[] resampled() {
        byte[] raw = rawStream.toByteArray();
        long inRate = host.options.sampleRate;
        int count = (int) (raw.length / 2 * sampleRate / inRate);
        byte[] out = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            int from = (int) (i * inRate / sampleRate) * 2;
            out[i * 2] = raw[from];
            out[i * 2 + 1] = raw[from + 1];
        }
        return out;
    }

    public void keepAlive() {
        lastAlive = SystemClock.elapsedRealtime();
    }

    /** Ends the capture and gives the microphone and the audio mode back. */
    public void stopCurrent() {
        if (instance == this) {
            instance = null;
        }
        if (!recording) {
            return;
        }
        recording = false;
        try {
            readThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        AudioManager audioManager = (AudioManager) host.context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
}
