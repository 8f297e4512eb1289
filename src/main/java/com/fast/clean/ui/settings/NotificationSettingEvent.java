/*
 * Fieldless event that SettingsFragment posts on the event bus when the notification setting
 * changes.
 */
package com.fast.clean.ui.settings;

public class NotificationSettingEvent {
    public NotificationSettingEvent() {}
}
