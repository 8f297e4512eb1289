package com.fast.clean.ui.cool;

/** Posted on the EventBus each time CpuTempMonitor reads the CPU temperature again. */
public class TempEvent {
    /** The temperature read, in degrees Celsius. */
    public final float value;

    public TempEvent(float value) {
        this.value = value;
    }
}
