// Stand-in for com.github.mikephil.charting.components.Description of MPAndroidChart (not served by the Maven registry here): the chart's
// description text, which the stand-in does not draw; only whether it is enabled is kept.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
