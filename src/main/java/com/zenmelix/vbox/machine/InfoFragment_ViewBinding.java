/*
 * Binds seventeen views of an InfoFragment's layout to its fields through ButterKnife, and
 * releases them. The constructor looks up each id under the root view passed in and casts it:
 * fifteen to TextView, one to the app's CollapsiblePanelView and one to ImageView. It then assigns
 * the fragment's fields. unbind nulls the same fields, so the fragment no longer holds the views
 * once its layout is gone.
 */
package com.zenmelix.vbox.machine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.app.CollapsiblePanelView;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  @UiThread
  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when a view is missing or has the
    // wrong type. Each lookup depends only on source, so the order of the lookups does not matter.
    target._nameText = Utils.findRequiredViewAsType(source, R.id.name, "field '_nameText'", TextView.class);
    target._descriptionText = Utils.findRequiredViewAsType(source, R.id.description, "field '_descriptionText'", TextView.class);
    target._groupText = Utils.findRequiredViewAsType(source, R.id.groups, "field '_groupText'", TextView.class);
    target._osTypeText = Utils.findRequiredViewAsType(source, R.id.ostype, "field '_osTypeText'", TextView.class);
    target._baseMemoryText = Utils.findRequiredViewAsType(source, R.id.baseMemory, "field '_baseMemoryText'", TextView.class);
    target._processorsText = Utils.findRequiredViewAsType(source, R.id.processors, "field '_processorsText'", TextView.class);
    target._bootOrderText = Utils.findRequiredViewAsType(source, R.id.bootOrder, "field '_bootOrderText'", TextView.class);
    target._accelerationText = Utils.findRequiredViewAsType(source, R.id.acceleration, "field '_accelerationText'", TextView.class);
    target._videoMemoryText = Utils.findRequiredViewAsType(source, R.id.videoMemory, "field '_videoMemoryText'", TextView.class);
    target._accelerationVideoText = Utils.findRequiredViewAsType(source, R.id.accelerationVideo, "field '_accelerationVideoText'", TextView.class);
    target._rdpPortText = Utils.findRequiredViewAsType(source, R.id.rdpPort, "field '_rdpPortText'", TextView.class);
    target._storageText = Utils.findRequiredViewAsType(source, R.id.storage, "field '_storageText'", TextView.class);
    target._networkText = Utils.findRequiredViewAsType(source, R.id.network, "field '_networkText'", TextView.class);
    target._audioDriver = Utils.findRequiredViewAsType(source, R.id.audio_driver, "field '_audioDriver'", TextView.class);
    target._audioController = Utils.findRequiredViewAsType(source, R.id.audio_controller, "field '_audioController'", TextView.class);
    // The previewPanel id must resolve to a CollapsiblePanelView or a subclass of it, because the
    // lookup casts to that class.
    target._previewPanel = Utils.findRequiredViewAsType(source, R.id.previewPanel, "field '_previewPanel'", CollapsiblePanelView.class);
    target._preview = Utils.findRequiredViewAsType(source, R.id.preview, "field '_preview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped before the fields are cleared, so this object keeps
    // no link back to the fragment after unbind.
    this.target = null;

    target._nameText = null;
    target._descriptionText = null;
    target._groupText = null;
    target._osTypeText = null;
    target._baseMemoryText = null;
    target._processorsText = null;
    target._bootOrderText = null;
    target._accelerationText = null;
    target._videoMemoryText = null;
    target._accelerationVideoText = null;
    target._rdpPortText = null;
    target._storageText = null;
    target._networkText = null;
    target._audioDriver = null;
    target._audioController = null;
    target._previewPanel = null;
    target._preview = null;
  }
}
