/*
 * Builds the incoming call screen from the VoipMessage in its intent. The binding shows the
 * message, the subtitle comes from the event name, an optional picture is loaded, and a hang-up
 * sound is preloaded. Both buttons share one listener class, told apart by the kind number each
 * one is given.
 */
package com.dalronex.usmartgo.ui.deviceCall;

import android.media.SoundPool;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.databinding.DeviceCallActivityBinding;
import com.dalronex.usmartgo.vo.Event;
import com.dalronex.usmartgo.vo.Image;
import com.dalronex.usmartgo.vo.VoipMessage;

import coil.Coil;
import coil.request.ImageRequest;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.CallEndClickListener;
import unnamed.ObserverNotifyBlock;

/** The incoming device call screen; it reads the call from the "data" bundle's "voip_msg". */
public class DeviceCallActivity extends AppCompatActivity {
    /**
     * Static, so a single value is shared across instances of this screen and outlives any one of
     * them.
     */
    public static int callState;
    public DeviceCallActivityBinding binding;
    public SoundPool soundPool;
    /** The hang-up sound, played when the call ends. */
    public int soundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DeviceCallActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        VoipMessage voipMessage = getIntent().getBundleExtra("data").getParcelable("voip_msg");
        binding.setVoipMessage(voipMessage);
        Event event = voipMessage.getEvent();
        // The event name is the name of its string resource, as in the call notification.
        int subtitleId = getResources().getIdentifier(event.getName(), "string", getPackageName());
        // getIdentifier returns 0 when no string resource has that name, so the raw event name is
        // shown instead.
        binding.devCallSubtitle.setText(subtitleId != 0 ? getString(subtitleId) : event.getName());
        Image image = event.getImage();
        if (image != null) {
            // Coil enqueues the load and sets the picture on the image view when it arrives,
            // without blocking onCreate.
            Coil.imageLoader(this).enqueue(new ImageRequest.Builder(this).data(image.getUri()).target(binding.devCallImage).build());
            // Only orientation 1 turns the picture, by 90 degrees (ObserverNotifyBlock case 0).
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new ObserverNotifyBlock(event, this, null, 0));
        }
        // At most one stream of this pool plays at a time.
        soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        // load works in the background; soundId is returned at once, but playing it before loading
        // finishes gives no sound.
        soundId = soundPool.load(this, R.raw.hang_up, 1);
        binding.devCallButton.setOnClickListener(new CallEndClickListener(this, 1));
        binding.endCallButton.setOnClickListener(new CallEndClickListener(this, 0));
    }
}
