package com.fast.clean.ui.main.event;

/** Posted on the EventBus when a phone boost has ended. */
public class BoostFinishedEvent {
}
