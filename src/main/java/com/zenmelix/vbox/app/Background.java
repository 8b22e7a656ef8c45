/*
 * Lets screens run server calls without blocking the UI thread. The result, or the exception
 * message, is delivered back through the anchor view's message queue.
 */
package com.zenmelix.vbox.app;

import android.view.View;
import android.widget.Toast;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

public final class Background {
  /** Runs work off the main thread; done, or a Toast of its failure, runs if the anchor is on screen. */
  public static <T> void run(View anchor, Callable<T> work, Consumer<T> done) {
    new Thread(() -> {
      Runnable then;
      try {
        T result = work.call();
        // The result is captured in a Runnable here, so the UI side only replays what the worker
        // already computed.
        then = () -> done.accept(result);
      } catch (Exception e) {
        then = () -> Toast.makeText(anchor.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
      }
      Runnable shown = then;
      anchor.post(() -> {
        // If the view was detached while the work ran, neither callback nor Toast runs.
        if (anchor.isAttachedToWindow()) shown.run();
      });
    }).start();
  }
}
