package unnamed;

/** The page's audio recording options, which MainFragment hands to the recorder; TaskRunner case 26 opens the microphone with its own (voice-communication source, 44100 Hz mono 16-bit PCM). */
public final class RecordOptions {
}
