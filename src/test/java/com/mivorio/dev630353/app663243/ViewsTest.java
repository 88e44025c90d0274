/*
 * Measures, lays out and draws the app's custom views on their own: the aspect-ratio image view,
 * the column grid layout manager, the scrim frame, the max-texture probes and the nested-scroll
 * WebView. Each test builds its views on a resumed plain Activity and feeds them measure specs,
 * insets, a canvas or raw touch events. It then reads back sizes, span counts, pixels, the static
 * limits, or the calls a stub parent recorded.
 */
package com.mivorio.dev630353.app663243;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RecordingCanvas;
import android.graphics.Rect;
import android.graphics.RenderNode;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebViewProvider;
import android.widget.FrameLayout;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
  /**
   * JUnit makes a new test instance for each test, so each test gets its own resumed activity.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  private static int exactly(int size) {
    return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
  }

  private static int atMost(int size) {
    return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
  }

  /** Measures an AspectRatioImageView of a 200x100 image and returns its width and height. */
  private int[] measureImage(String fixedSide, int widthSpec, int heightSpec) {
    AttributeSet attrs = fixedSide == null ? null
        : Robolectric.buildAttributeSet().addAttribute(R.attr.fixedSide, fixedSide).build();
    return measure(new AspectRatioImageView(activity, attrs), widthSpec, heightSpec);
  }

  /**
   * A GradientDrawable sized 200x100 gives the view an image with a 2:1 ratio and no bitmap to
   * decode.
   */
  private static int[] measure(AspectRatioImageView image, int widthSpec, int heightSpec) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setSize(200, 100);
    image.setImageDrawable(drawable);
    image.measure(widthSpec, heightSpec);
    return new int[] {image.getMeasuredWidth(), image.getMeasuredHeight()};
  }

  @Test
  public void aspectRatioImageViewSizesFromItsImage() {
    // Worked cases for the 200x100 image. With both sides fixed inside 300x300, the 2:1 ratio
    // gives 300x150. With width fixed at 300, the height is 150. With height fixed at 300, the
    // width is 600. Without fixedSide, the view takes the exact spec of 300x300.
    assertArrayEquals(new int[] {300, 150}, measureImage("width|height", exactly(300), exactly(300)));
    assertArrayEquals(new int[] {300, 150}, measureImage("width", exactly(300), atMost(1000)));
    assertArrayEquals(new int[] {600, 300}, measureImage("height", atMost(1000), exactly(300)));
    assertArrayEquals(new int[] {300, 300}, measureImage(null, exactly(300), exactly(300)));

    // Half of a 400x400 ancestor, less 10px padding on each side, limits the image to 180x180.
    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.fixedSide, "width|height")
        .addAttribute(R.attr.ratioParent, "@android:id/list")
        .addAttribute(R.attr.widthRatio, "0.5")
        .addAttribute(R.attr.heightRatio, "0.5")
        .build();
    AspectRatioImageView image = new AspectRatioImageView(activity, attrs);
    image.setPadding(10, 10, 10, 10);
    FrameLayout ancestor = new FrameLayout(activity);
    ancestor.setId(android.R.id.list);
    ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
    FrameLayout parent = new FrameLayout(activity);
    ancestor.addView(parent);
    parent.addView(image);
    // The 180x180 limit and the 2:1 ratio give 180x90 of content, and 10px of padding on each side
    // makes that 200x110.
    assertArrayEquals(new int[] {200, 110}, measure(image, atMost(1000), atMost(1000)));

    // In a window with no ancestor of that id, the image keeps to the spec alone.
    AspectRatioImageView shown = new AspectRatioImageView(activity, attrs);
    activity.setContentView(shown);
    // Only the at-most 1000 spec limits this view: a width of 1000 gives a height of 500.
    assertArrayEquals(new int[] {1000, 500}, measure(shown, atMost(1000), atMost(1000)));
  }

  private int spanCountOfAWideGrid() {
    RecyclerView recyclerView = new RecyclerView(activity);
    // At 2000x500 the grid is wider than either test screen, which is what lets a tablet fit more
    // columns.
    activity.setContentView(recyclerView, new ViewGroup.LayoutParams(2000, 500));
    ColumnGridLayoutManager grid = new ColumnGridLayoutManager(activity, 2);
    recyclerView.setLayoutManager(grid);
    // Before layout, the manager keeps the span count it was built with.
    assertEquals(2, grid.getSpanCount());
    // Running the main looper performs the pending layout, after which a tablet may change the
    // count.
    shadowOf(Looper.getMainLooper()).idle();
    return grid.getSpanCount();
  }

  @Test
  @Config(qualifiers = "sw600dp-w1000dp-h1600dp-mdpi")
  public void columnGridOnATabletFitsColumnsOnceLaidOut() {
    // sw600dp makes DeviceUtils.isTablet true, and w1000dp at mdpi makes the screen 1000px wide.
    assertEquals(1000, DeviceUtils.screenWidth(activity));
    // 2000px split into 4 columns is nearest the 1000px screen split into 2.
    assertEquals(4, spanCountOfAWideGrid());
  }

  @Test
  public void columnGridOnAPhoneKeepsItsColumns() {
    // The default Robolectric device has a smallest width under 600dp, so it is not a tablet and
    // the grid keeps 2 columns.
    assertEquals(2, spanCountOfAWideGrid());
  }

  @Test
  public void scrimCoversTheInsetsOnly() {
    AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.insetScrim, "#ffff0000").build();
    ScrimInsetsFrameLayout scrim = new ScrimInsetsFrameLayout(activity, attrs);
    // Insets are 10 left, 20 top, 30 right and 40 bottom. On the 200x300 view that leaves the
    // bands y<20, y>=260, x<10 and x>=170 to cover.
    assertTrue(scrim.fitSystemWindows(new Rect(10, 20, 30, 40)));
    Bitmap bitmap = draw(scrim);
    // The first four points sit one in each band, followed by the centre and a point just inside
    // the left inset. Unpainted pixels stay 0, the transparent value a new bitmap starts with.
    int[][] points = {{100, 10}, {100, 280}, {5, 150}, {185, 150}, {100, 150}, {15, 150}};
    int[] expected = {Color.RED, Color.RED, Color.RED, Color.RED, 0, 0};
    for (int i = 0; i < points.length; i++) {
      assertEquals(expected[i], bitmap.getPixel(points[i][0], points[i][1]));
    }

    ScrimInsetsFrameLayout bare = new ScrimInsetsFrameLayout(activity, null);
    assertTrue(bare.fitSystemWindows(new Rect(10, 20, 30, 40)));
    // Without an insetScrim color, the view stays marked willNotDraw and paints nothing into the
    // top band.
    assertTrue(bare.willNotDraw());
    assertEquals(0, draw(bare).getPixel(100, 10));
  }

  private static Bitmap draw(View view) {
    // Measures and lays out at exactly 200x300 before drawing, since a view with no size draws
    // nothing.
    view.measure(exactly(200), exactly(300));
    view.layout(0, 0, 200, 300);
    Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  @Test
  public void maxTextureSizeViewsReadTheHardwareLimitsOnce() {
    RenderNode node = new RenderNode("probe");
    node.setPosition(0, 0, 10, 10);
    RecordingCanvas canvas = node.beginRecording();
    // TextureLimits holds a hardware canvas's limits, so this first checks that the recording
    // canvas reports hardware acceleration.
    assertTrue(canvas.isHardwareAccelerated());

    FrameLayout parent = new FrameLayout(activity);
    MaxTextureSizeView view = new MaxTextureSizeView(activity, null);
    parent.addView(view);
    // Setting -1 first shows that this draw, not an earlier test, wrote the limits.
    TextureLimits.maxWidth = TextureLimits.maxHeight = -1;
    view.draw(canvas);
    assertEquals(canvas.getMaximumBitmapWidth(), TextureLimits.maxWidth);
    assertEquals(canvas.getMaximumBitmapHeight(), TextureLimits.maxHeight);
    // After reading the limits, the view removes itself from its parent.
    assertEquals(0, parent.getChildCount());

    MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
    TextureLimits.maxWidth = TextureLimits.maxHeight = -1;
    layout.draw(canvas);
    // Ends the recording begun above, once both views have drawn into it.
    node.endRecording();
    assertEquals(canvas.getMaximumBitmapWidth(), TextureLimits.maxWidth);
    assertTrue(layout.willNotDraw());
  }

  @Test
  public void nestedScrollWebViewSharesDragsWithItsParent() {
    final List<String> calls = new ArrayList<>();
    FrameLayout parent = new FrameLayout(activity) {
      @Override
      public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts only vertical nested scrolls.
        return axes == View.SCROLL_AXIS_VERTICAL;
      }

      @Override
      public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // dy is the previous y minus the new one, so it is positive for an upward drag. The parent
        // takes 10 of each upward drag and nothing of a downward one.
        consumed[1] = dy > 0 ? 10 : 0;
      }

      @Override
      public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        calls.add("scroll " + dyConsumed + " " + dyUnconsumed);
      }

      @Override
      public void onStopNestedScroll(View target) {
        calls.add("stop");
      }
    };
    NestedScrollWebView webView = new NestedScrollWebView(activity);
    parent.addView(webView);

    touch(webView, MotionEvent.ACTION_DOWN, 100);
    touch(webView, MotionEvent.ACTION_MOVE, 70);
    touch(webView, MotionEvent.ACTION_MOVE, 110);
    touch(webView, MotionEvent.ACTION_UP, 110);
    // Up 30: the parent takes 10, the page 20. Down 40 at the top: all of it is left over.
    assertEquals("[scroll 20 0, scroll 0 -40, stop]", calls.toString());
  }

  @Test
  public void nestedScrollWebViewKeepsTheGestureInOnePlaceWhenItsParentMovesIt() {
    FrameLayout parent = new FrameLayout(activity) {
      @Override
      public boolean onStartNestedScroll(View child, View target, int axes) {
        return true;
      }

      @Override
      public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Moves the view up 10 and reports those 10 as consumed, but only while its top is 0, so
        // only the first drag is shifted.
        if (target.getTop() == 0) {
          consumed[1] = 10;
          target.offsetTopAndBottom(-10);
        }
      }
    };
    NestedScrollWebView webView = new NestedScrollWebView(activity);
    parent.addView(webView);
    activity.setContentView(parent);
    final List<Float> seen = new ArrayList<>();
    // mProvider is WebView's private backend. The proxy forwards every call to it, but wraps the
    // view delegate so the y of each onTouchEvent is recorded on its way into the page.
    final WebViewProvider provider = ReflectionHelpers.getField(webView, "mProvider");
    final WebViewProvider.ViewDelegate delegate = provider.getViewDelegate();
    final ClassLoader loader = getClass().getClassLoader();
    ReflectionHelpers.setField(webView, "mProvider", Proxy.newProxyInstance(loader,
        new Class<?>[] {WebViewProvider.class},
        (proxy, method, args) -> !method.getName().equals("getViewDelegate") ? method.invoke(provider, args)
            : Proxy.newProxyInstance(loader, new Class<?>[] {WebViewProvider.ViewDelegate.class}, (p, m, a) -> {
              if (m.getName().equals("onTouchEvent")) {
                seen.add(((MotionEvent) a[0]).getY());
              }
              return m.invoke(delegate, a);
            })));

    touch(webView, MotionEvent.ACTION_DOWN, 100);
    touch(webView, MotionEvent.ACTION_MOVE, 70);
    // The finger stays where the parent moved the page to: 70 in the view is 60 where it started.
    touch(webView, MotionEvent.ACTION_MOVE, 70);
    touch(webView, MotionEvent.ACTION_UP, 70);
    // The first move already arrives as 60, because the parent shifts the view during that same
    // move's pre-scroll, and the up event is offset the same way.
    assertEquals("[100.0, 60.0, 60.0, 60.0]", seen.toString());
  }

  private static void touch(View view, int action, int y) {
    // Down time and event time are 0, x stays at 50 and there is no meta state. Only y varies
    // between calls, and the event is recycled once it has been delivered.
    MotionEvent event = MotionEvent.obtain(0, 0, action, 50, y, 0);
    view.onTouchEvent(event);
    event.recycle();
  }
}
