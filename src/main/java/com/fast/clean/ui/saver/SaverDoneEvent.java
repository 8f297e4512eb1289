package com.fast.clean.ui.saver;

/** Posted on the EventBus when the saver has nothing to optimize; SaverActivity then closes through SaverFragment. */
public class SaverDoneEvent {
}
