/*
 * Looks up the logText TextView in a LogFragment's layout through ButterKnife and stores it in the
 * fragment's _logText field. unbind clears that field and throws if the binding was already
 * cleared.
 */
package com.zenmelix.vbox.machine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmelix.vbox.R;

public class LogFragment_ViewBinding implements Unbinder {
  private LogFragment target;

  @UiThread
  public LogFragment_ViewBinding(LogFragment target, View source) {
    this.target = target;

    target._logText = Utils.findRequiredViewAsType(source, R.id.logText, "field '_logText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._logText = null;
  }
}
