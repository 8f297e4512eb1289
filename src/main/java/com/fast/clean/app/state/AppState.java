package com.fast.clean.app.state;

/** The app's state while it runs. */
public class AppState {

    private static final AppState INSTANCE = new AppState();

    /** Set when a phone boost has ended. */
    public boolean boostFinished;

    public static AppState getInstance() {
        return INSTANCE;
    }
}
