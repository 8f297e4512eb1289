/*
 * Presenter for the boost screen: it starts the boost of the cached apps and opens the result
 * screen.
 */
package com.fast.clean.ui.boost.callback;

import android.content.Context;

import com.fast.clean.ui.base.Presenter;

public interface IBoostPresenter extends Presenter<IBoostView>{
   void killSelectedApps(Context context);
   void showBoostResult(Context context, boolean isAutoMode);
}
