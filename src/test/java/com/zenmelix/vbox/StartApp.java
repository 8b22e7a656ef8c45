/*
 * Starts the app's launcher activity under Robolectric with native graphics, prints the text of
 * every TextView depth first, and renders the window into a PNG file. The activity class is looked
 * up from the package's launch intent, so the test follows whichever activity the manifest marks
 * as the launcher.
 */
package com.zenmelix.vbox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command, out of the test run: the launcher's texts, and target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenmelix.vbox");
    Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    View screen = activity.getWindow().getDecorView();
    print(screen);
    // The bitmap takes the decor view's size, which has been laid out by setup().
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
  }

  private static void print(View view) {
    if (view instanceof TextView) System.out.println(((TextView) view).getText());
    // A view that is not a ViewGroup stops the loop at once; a ViewGroup's children are printed in
    // order, each subtree before the next sibling.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
  }
}
