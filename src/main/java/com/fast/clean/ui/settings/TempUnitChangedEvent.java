/*
 * Fieldless event that SettingsFragment posts on the event bus when the temperature unit setting
 * changes.
 */
package com.fast.clean.ui.settings;

public class TempUnitChangedEvent {
    public TempUnitChangedEvent() {
    }
}
