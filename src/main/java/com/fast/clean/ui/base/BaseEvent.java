package com.fast.clean.ui.base;

/** Posted on the EventBus when the apps to boost are chosen; BoostActivity then shows the boost. */
public class BaseEvent {
}
