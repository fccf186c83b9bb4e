package unnamed;

/** The page's audio recording options: how the microphone is opened (voice-communication source, 44100 Hz mono 16-bit PCM). */
public final class RecordOptions {
    public int audioSource = 7;
    public int sampleRate = 44100;
    public int channelConfig = 16;
    public int audioFormat = 2;
}
