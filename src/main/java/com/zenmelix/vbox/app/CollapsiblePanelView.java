/*
 * Turns a vertical LinearLayout into a panel whose first inflated child toggles the visibility of
 * every later child.
 */
package com.zenmelix.vbox.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical panel whose first child, a header, collapses or expands the rest on a tap. */
public class CollapsiblePanelView extends LinearLayout {
  public CollapsiblePanelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // At least one child must exist by the end of inflation, since the header is getChildAt(0).
    getChildAt(0).setOnClickListener(header -> setCollapsed(!isCollapsed()));
  }

  public boolean isCollapsed() {
    // Only the second child is checked, so a panel with just a header reports itself expanded.
    return getChildCount() > 1 && getChildAt(1).getVisibility() == GONE;
  }

  public void setCollapsed(boolean collapsed) {
    for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(collapsed ? GONE : VISIBLE);
  }
}
