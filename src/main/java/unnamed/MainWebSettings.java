/*
 * Extends AgentWeb's AbsAgentWebSettings with a reference to MainFragment; all settings behaviour
 * comes from the base class.
 */
package unnamed;

import com.dalronex.usmartgo.ui.main.MainFragment;
import com.just.agentweb.AbsAgentWebSettings;

/** MainFragment's web settings: AgentWeb's, for the main page. */
public final class MainWebSettings extends AbsAgentWebSettings {
    private final MainFragment fragment;

    public MainWebSettings(MainFragment fragment) {
        this.fragment = fragment;
    }
}
