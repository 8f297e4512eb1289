package com.fast.clean.ui.base;

/** The view side of a presenter. */
public interface BaseView {
}
