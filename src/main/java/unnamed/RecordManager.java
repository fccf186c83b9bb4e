/*
 * Captures microphone PCM and resamples it for the page while recording. readLoop, on its own
 * thread, appends each read to rawStream as little-endian bytes. The thread from startProcessing
 * calls process every 100 ms; each pass takes the new bytes to sampleRate by picking the nearest
 * earlier input sample and writes them to encodedStream. stopCurrent clears running, waits for the
 * read loop's last read and for the process thread, then releases the microphone. It runs one
 * final process pass and resets the audio mode, and stop then answers with encodedStream in
 * base64. The static instance points at the live recording.
 */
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
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * The page's running recording, one at a time (TaskRunner case 26 opens it): the microphone's 16-bit PCM, taken
 * to the page's rate while it records and handed to the page at stop.
 */
public final class RecordManager {
    /**
     * stopCurrent clears this only while it still points at that manager, so stopping an older
     * manager leaves a newer one in place.
     */
    public static RecordManager instance;
    public RecordHost host;
    /**
     * Stamped from the monotonic clock at construction and again by keepAlive, so changes to the
     * wall clock do not move it.
     */
    public long lastAlive = SystemClock.elapsedRealtime();
    public AudioRecord audioRecord;
    // The rate the page asked for; the microphone runs at its own.
    public int sampleRate;
    /**
     * running ends both the read loop and the process thread. recording tells stopCurrent that
     * there is a capture to wait for and release. Both are volatile because the two worker threads
     * and the caller all read them.
     */
    public volatile boolean running;
    public volatile boolean recording;
    // The microphone's bytes, and the same taken to the page's rate.
    public ByteArrayOutputStream rawStream;
    public ByteArrayOutputStream encodedStream;
    // How much of rawStream the conversion has taken, and the taken bytes it still needs.
    public int readOffset;
    public byte[] pendingBytes;
    /**
     * The count is one: readLoop counts down after its last read and stopCurrent waits on it. A
     * manager can therefore record only once.
     */
    private final CountDownLatch readEnd = new CountDownLatch(1);
    private Thread processThread;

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

    /** Opens the microphone and records until stopped (TaskRunner case 26). */
    public static void start(RequestState request) {
        new TaskRunner(request, 26).run();
    }

    /** Reads the microphone until the recording stops (RecordLoop's body). */
    void readLoop() {
        // The size comes from the open recorder's own rate, channel and format, so it matches what
        // read delivers.
        int bufferSize = AudioRecord.getMinBufferSize(audioRecord.getSampleRate(), audioRecord.getChannelConfiguration(),
                audioRecord.getAudioFormat());
        // getMinBufferSize is measured in bytes, so the buffer holds half as many 16-bit samples.
        short[] buffer = new short[bufferSize / 2];
        boolean more;
        do {
            // What the microphone holds when the stop comes is still read once.
            more = running;
            int count = audioRecord.read(buffer, 0, buffer.length);
            // A negative count is an error code from read; it gives an empty array, so nothing is
            // written for that read.
            byte[] bytes = new byte[Math.max(count, 0) * 2];
            for (int i = 0; i < count; i++) {
                // The low byte goes first and the high byte second, which is little-endian; for
                // example 0x1234 becomes 0x34 then 0x12.
                bytes[i * 2] = (byte) buffer[i];
                bytes[i * 2 + 1] = (byte) (buffer[i] >> 8);
            }
            rawStream.write(bytes, 0, bytes.length);
        } while (more);
        readEnd.countDown();
    }

    /** Takes the microphone's bytes to the page's rate on a thread of its own while the recording runs. */
    public void startProcessing() {
        processThread = new Thread(() -> {
            while (running) {
                process();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        processThread.start();
    }

    /** Takes what rawStream got since the last pass to the page's rate (the nearest earlier sample) into encodedStream. */
    private synchronized void process() {
        // Each pass copies the whole stream, but only the bytes past readOffset are new.
        byte[] raw = rawStream.toByteArray();
        // pendingBytes must already be non-null (empty at first) before the first pass, because it
        // is copied unconditionally here.
        byte[] pending = Arrays.copyOf(pendingBytes, pendingBytes.length + raw.length - readOffset);
        System.arraycopy(raw, readOffset, pending, pendingBytes.length, raw.length - readOffset);
        readOffset = raw.length;
        long inRate = audioRecord.getSampleRate();
        // The microphone's number of pending's first sample.
        long first = readOffset / 2 - pending.length / 2;
        long out = encodedStream.size() / 2;
        int at;
        // Output sample n takes input sample floor(n * inRate / sampleRate). From 44100 to 16000
        // Hz, outputs 0, 1, 2 and 3 take inputs 0, 2, 5 and 8. With 10 pending samples and first
        // 0, output 4 needs input 11, which lies past the 20 bytes, so the loop stops.
        while ((at = (int) (out * inRate / sampleRate - first) * 2) + 2 <= pending.length) {
            encodedStream.write(pending, at, 2);
            out++;
        }
        // used is where the next output's input sample sits, clamped to pending. Bytes before it
        // are dropped and later ones are kept for the next pass. In the example used is 20, so
        // nothing is kept, and the next pass starts at input 10, where output 4 reads byte 2.
        int used = (int) Math.min(pending.length, Math.max(0, (out * inRate / sampleRate - first) * 2));
        pendingBytes = Arrays.copyOfRange(pending, used, pending.length);
    }

    /** Answers the page's stop with the recording: 16-bit little-endian PCM at the rate it asked for, base64. */
    public static void stop(RequestState request) {
        // A JSONException skips respond, so the request is then left unanswered.
        try {
            RecordManager recordManager = instance;
            if (recordManager == null) {
                // With no recording, the request is answered with a message saying that none was
                // started, and respond is called with true.
                request.result.put("message", "未开始任何录音");
                request.respond(true);
                return;
            }
            // stopCurrent runs before encodedStream is read, so the result includes its final
            // pass.
            recordManager.stopCurrent();
            byte[] pcm = recordManager.encodedStream.toByteArray();
            JSONObject value = new JSONObject();
            value.put("sampleRate", recordManager.sampleRate);
            // The duration is in milliseconds and comes from the sample count. For example, 32000
            // bytes at 16000 Hz is 16000 samples, which is 1000 ms.
            value.put("duration", pcm.length / 2 * 1000L / recordManager.sampleRate);
            value.put("data", Base64.encodeToString(pcm, Base64.NO_WRAP));
            request.result.put("status", "success");
            request.result.put("value", value);
            request.respond(false);
        } catch (JSONException ignored) {
        }
    }

    public void keepAlive() {
        lastAlive = SystemClock.elapsedRealtime();
    }

    /** Ends the capture, takes the rest to the page's rate and gives the microphone and the audio mode back. */
    public void stopCurrent() {
        if (instance == this) {
            instance = null;
        }
        running = false;
        // When no capture is running, only the flags and instance change; nothing is awaited or
        // released.
        if (!recording) {
            return;
        }
        recording = false;
        try {
            // The read loop finishes first and then the process thread, so no pass can run
            // alongside the final one below.
            readEnd.await();
            processThread.join();
        } catch (InterruptedException e) {
            // An interrupt restores the thread's flag, and the release below still runs.
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        // Both threads have ended by now, so this pass takes in the bytes from the last reads.
        process();
        AudioManager audioManager = (AudioManager) host.context.getSystemService(Context.AUDIO_SERVICE);
        // Turning the speakerphone off and setting normal mode return the audio routing to its
        // usual state.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
}
