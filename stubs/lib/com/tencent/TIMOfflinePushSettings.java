// Stand-in for the Tencent IM SDK (not served by any registry): offline push settings; only the on/off switch is kept.
package com.tencent;

public class TIMOfflinePushSettings {

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabled() {
        return enabled;
    }
}
