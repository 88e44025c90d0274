/*
 * Grid layout manager that, on tablets, picks a column count so each column's width stays close to
 * the screen width divided by the requested count. onAttachedToWindow keeps a weak reference to
 * the RecyclerView and recomputes the count. If the view has no width yet, computeColumnCount
 * registers a SpanCountUpdater, which runs once after layout and repeats the computation.
 * setSpanCount mirrors every applied count into columnCount, which is the starting point for the
 * next computation.
 */
package com.mivorio.dev630353.app663243;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
  protected int                               columnCount;
  /**
   * Weak so the manager does not keep a detached view alive; detaching resets it to an empty
   * reference.
   */
  protected WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);

  public ColumnGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  protected final int computeColumnCount(int defaultCount) {
    final RecyclerView rv = recyclerView.get();

    if (rv != null) {
      // Zero width means the view has not been laid out, so the count is returned unchanged and is
      // recomputed after the next global layout.
      if (rv.getWidth() == 0) {
        rv.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(rv));
      }
      else {
        final Context context = rv.getContext();

        if (DeviceUtils.isTablet(context)) {
          int recyclerViewWidth = rv.getWidth();
          int screenWidth = DeviceUtils.screenWidth(context);

          // Target column width: the screen width split into defaultCount columns.
          int avgSpanWidth = screenWidth / defaultCount;

          int columns = defaultCount;
          int diff = Integer.MAX_VALUE;
          int previousDiff = Integer.MAX_VALUE;

          // now start with the default column number
          // and calculate the span width for up to + 9 columns

          for (int i = 0; i < 9; i++) {
            // calculate the width of a span for the current column count
            int width = recyclerViewWidth / (defaultCount + i);

            // Example: screen 800, defaultCount 2, view 1200 gives a target of 400. With 2 columns
            // the width is 600 (diff 200), with 3 it is 400 (diff 0), with 4 it is 300 (diff 100).
            // The diff now grows past the previous one, so the loop stops and 3 columns win.
            int currentDiff = Math.abs(width - avgSpanWidth);

            // if the difference to avg is getting bigger
            // we've passed the sweet spot :)
            if (currentDiff < diff) {
              diff = currentDiff;
              columns = defaultCount + i;
            }
            else if (currentDiff > previousDiff) {
              break;
            }

            previousDiff = currentDiff;
          }

          // On phones, or when the view is missing, the input count is returned as is.
          defaultCount = columns;
        }
      }
    }

    return defaultCount;
  }

  @Override
  public void onAttachedToWindow(RecyclerView view) {
    super.onAttachedToWindow(view);
    recyclerView = new WeakReference<>(view);
    this.setSpanCount(computeColumnCount(columnCount));
  }

  @Override
  public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
    super.onDetachedFromWindow(view, recycler);
    recyclerView = new WeakReference<>(null);
  }

  @Override
  public void setSpanCount(int spanCount) {
    super.setSpanCount(spanCount);
    // Every applied count, including computed ones, becomes the base for later recomputations.
    columnCount = spanCount;
  }

  protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
    private RecyclerView recyclerView;

    public SpanCountUpdater(RecyclerView recyclerView) {this.recyclerView = recyclerView;}

    @Override
    public final void onGlobalLayout() {
      // The listener removes itself first so it fires only once; the older method name is required
      // before API 16.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
      else {
        this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
      // now update span count
      ((GridLayoutManager)this.recyclerView.getLayoutManager()).setSpanCount(computeColumnCount(columnCount));
    }
  }
}
