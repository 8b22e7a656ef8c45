/*
 * Connects the six TextViews of a HostInfoFragment to views in its layout with ButterKnife, and
 * disconnects them again. The constructor looks up each view by id under the given root and stores
 * it in the fragment's field. unbind later nulls those fields and forgets the fragment, so it can
 * only run once after construction.
 */
package com.zenmelix.vbox.host;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmelix.vbox.R;

public class HostInfoFragment_ViewBinding implements Unbinder {
  private HostInfoFragment target;

  @UiThread
  public HostInfoFragment_ViewBinding(HostInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view is not a TextView, so the
    // layout must contain all six views.
    target._ostypeText = Utils.findRequiredViewAsType(source, R.id.ostype, "field '_ostypeText'", TextView.class);
    target._vboxText = Utils.findRequiredViewAsType(source, R.id.vbox, "field '_vboxText'", TextView.class);
    target._memoryText = Utils.findRequiredViewAsType(source, R.id.memory, "field '_memoryText'", TextView.class);
    target._processorsText = Utils.findRequiredViewAsType(source, R.id.processors, "field '_processorsText'", TextView.class);
    target._networksText = Utils.findRequiredViewAsType(source, R.id.networks, "field '_networksText'", TextView.class);
    target._dvdsText = Utils.findRequiredViewAsType(source, R.id.dvds, "field '_dvdsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._ostypeText = null;
    target._vboxText = null;
    target._memoryText = null;
    target._processorsText = null;
    target._networksText = null;
    target._dvdsText = null;
  }
}
