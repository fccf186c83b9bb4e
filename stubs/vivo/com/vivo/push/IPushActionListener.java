// Stand-in for vivo Push SDK's IPushActionListener (not served by Maven Central): a push switch's result (0 = done).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
