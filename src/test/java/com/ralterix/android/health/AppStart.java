/*
 * Runs one screen of the app under Robolectric, follows the activities it starts, then prints each
 * visible non-empty text in reading order and renders the window to target/screen.png. start
 * drives the flow, build turns an Intent's class name into a live screen (a created activity, or a
 * fragment inside a bare FragmentActivity), and collect walks the view tree. The main looper is
 * paused, so every phase moves time forward with idleFor.
 */
package com.ralterix.android.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Starts the launcher activity (or -Dstart.activity, an activity or a fragment), follows what it opens, prints its texts, saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {
  @Test
  public void start() throws Exception {
    try {
      // Reflection lets this runner build and run whether or not StubServer is on the classpath;
      // only ClassNotFoundException is caught, so a failure inside start() still fails the test.
      Class.forName("com.ralterix.android.stubs.server.StubServer").getMethod("start").invoke(null);
    } catch (ClassNotFoundException e) {
      // no server stand-in yet
    }
    Application app = RuntimeEnvironment.getApplication();
    String name = System.getProperty("start.activity", "");
    Intent intent = new Intent();
    if (name.isEmpty()) {
      intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
      // resolveActivity returns null when nothing in this package answers MAIN with LAUNCHER, and
      // that case fails here with a clear message.
      ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
      if (ri == null) throw new IllegalStateException("no LAUNCHER activity in the manifest");
      name = ri.activityInfo.name;
    }
    Activity a = build(intent.setClassName(app, name));
    // Up to five hops: each idles five virtual seconds so delayed posts can run, then takes the
    // next started intent; no intent, or one without a component such as an implicit intent, ends
    // the chain and leaves a as the screen to report.
    for (int i = 0; i < 5; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next == null || next.getComponent() == null) break;
      a = build(next);
    }
    for (int i = 0; i < 20; i++) { // gives background work, such as HTTP calls, time to post its results
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
    System.out.println("== " + a.getClass().getName());
    View decor = a.getWindow().getDecorView();
    List<View> views = new ArrayList<>();
    collect(decor, views);
    // Sorts by top edge, then by left edge; e.g. texts at (x 0, y 200) and (x 300, y 50) print the
    // second one first.
    views.sort((p, q) -> {
      int[] x = new int[2], y = new int[2];
      p.getLocationOnScreen(x);
      q.getLocationOnScreen(y);
      return x[1] != y[1] ? Integer.compare(x[1], y[1]) : Integer.compare(x[0], y[0]);
    });
    for (View v : views) System.out.println(((TextView) v).getText());
    // Math.max(1, …) keeps createBitmap from throwing when the decor was never laid out and has
    // width or height 0.
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bmp));
    try (OutputStream out = new FileOutputStream("target/screen.png")) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static Activity build(Intent intent) throws Exception {
    Class<?> cls = Class.forName(intent.getComponent().getClassName());
    if (Fragment.class.isAssignableFrom(cls)) { // a fragment, hosted alone
      FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      // commitNow creates the fragment's views before returning; the fragment class needs an
      // accessible no-argument constructor, or newInstance throws.
      host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) cls.getDeclaredConstructor().newInstance()).commitNow();
      return host;
    }
    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).create();
    return c.get().isFinishing() ? c.get() : c.start().postCreate(null).resume().visible().get(); // as Android, which starts no screen that finished in onCreate
  }

  private static void collect(View v, List<View> out) {
    // Returning on a hidden view also skips its whole subtree, whose views would not be shown
    // either.
    if (!v.isShown()) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(v);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
    }
  }
}
