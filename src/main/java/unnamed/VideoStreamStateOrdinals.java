/*
 * Builds a table from VideoStreamState ordinals to case numbers 1 to 5, sized to the number of
 * enum constants.
 */
package unnamed;

import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamState;

public abstract class VideoStreamStateOrdinals {
	// Maps a VideoStreamState ordinal to its switch case number
	public static final int[] SWITCH_MAP;

	static {
		int[] map = new int[VideoStreamState.values().length];
		// Each lookup is guarded, so a constant missing at runtime is skipped and its slot stays
		// 0, which matches no case.
		try {
			map[VideoStreamState.READY.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[VideoStreamState.INACTIVE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[VideoStreamState.NEW.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[VideoStreamState.ACTIVE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[VideoStreamState.CLOSED.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		SWITCH_MAP = map;
	}
}
