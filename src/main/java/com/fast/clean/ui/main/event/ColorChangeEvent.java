package com.fast.clean.ui.main.event;

/** Posted on the EventBus as the cooler's background colour changes; the host colours its bars. */
public class ColorChangeEvent {
    public final int color;

    public ColorChangeEvent(int color) {
        this.color = color;
    }
}
