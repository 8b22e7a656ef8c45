/*
 * Binds a MachineListActivity's drawer layout, navigation view and toolbar to its fields with
 * ButterKnife, and clears them on unbind. One constructor takes an explicit root view. The other
 * uses the window's decor view, so the activity's content must already be set, or the required
 * lookups throw.
 */
package com.zenmelix.vbox.machine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.zenmelix.vbox.R;

public class MachineListActivity_ViewBinding implements Unbinder {
  private MachineListActivity target;

  @UiThread
  public MachineListActivity_ViewBinding(MachineListActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // view can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MachineListActivity_ViewBinding(MachineListActivity target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav, "field 'navView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MachineListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.navView = null;
    target.toolbar = null;
  }
}
