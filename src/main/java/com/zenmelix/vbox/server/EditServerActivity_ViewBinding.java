/*
 * Binds the server edit screen's five text views (name, host, port, user name, password) to the
 * activity, and nulls them on unbind. The one-argument constructor binds against the activity's
 * whole window. The two-argument form binds against any given root.
 */
package com.zenmelix.vbox.server;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmelix.vbox.R;

public class EditServerActivity_ViewBinding implements Unbinder {
  private EditServerActivity target;

  @UiThread
  public EditServerActivity_ViewBinding(EditServerActivity target) {
    // The window's decor view is the root of the activity's hierarchy, so this only works after
    // the content view has been set; ids looked up before then are missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditServerActivity_ViewBinding(EditServerActivity target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.server_name, "field 'nameText'", TextView.class);
    target.hostText = Utils.findRequiredViewAsType(source, R.id.server_host, "field 'hostText'", TextView.class);
    target.portText = Utils.findRequiredViewAsType(source, R.id.server_port, "field 'portText'", TextView.class);
    target.userText = Utils.findRequiredViewAsType(source, R.id.server_username, "field 'userText'", TextView.class);
    target.passText = Utils.findRequiredViewAsType(source, R.id.server_password, "field 'passText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditServerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding twice throws, because the first call leaves target null.
    this.target = null;

    target.nameText = null;
    target.hostText = null;
    target.portText = null;
    target.userText = null;
    target.passText = null;
  }
}
