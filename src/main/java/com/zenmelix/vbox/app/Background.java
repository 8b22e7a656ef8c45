package com.zenmelix.vbox.app;

import android.view.View;
import android.widget.Toast;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

/** Runs server work off the main thread and hands its result to the main thread. */
public final class Background {
  private Background() {}

  /**
   * done runs only while the anchor view is still on screen; a failure (a server Fault) shows as a
   * Toast.
   */
  public static <T> void run(View anchor, Callable<T> work, Consumer<T> done) {
    new Thread(() -> {
      try {
        T result = work.call();
        anchor.post(() -> {
          if (anchor.isAttachedToWindow()) done.accept(result);
        });
      } catch (Exception e) {
        anchor.post(() -> Toast.makeText(anchor.getContext(), e.getMessage(), Toast.LENGTH_LONG).show());
      }
    }).start();
  }
}
