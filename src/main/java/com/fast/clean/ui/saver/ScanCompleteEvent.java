package com.fast.clean.ui.saver;

/** Posted on the EventBus when BatteryUsageTracker has refreshed its entries. */
public class ScanCompleteEvent {
}
