/*
 * Measures an ImageView so its drawable keeps its intrinsic aspect ratio. The constructor reads
 * which side is fixed, an optional ancestor id and two size multipliers from XML attributes.
 * onMeasure first takes the space the parent offers, minus padding. It may shrink that space to a
 * scaled size of the named ancestor. It then derives the free side, or both sides, from the
 * drawable's proportions and passes exact specs to ImageView.
 */
package com.mivorio.dev630353.app663243;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
  /**
   * When set together with fixWidth, the image is scaled to fit inside both limits; when set
   * alone, the width is derived from the available height.
   */
  private final boolean fixHeight;
  /**
   * When set alone, the offered width spec is kept and only the height is derived from the
   * drawable's proportions.
   */
  private final boolean fixWidth;
  /**
   * Id of an ancestor whose size caps the available space; -1 means none, which skips the lookup.
   */
  private final int     parentId;
  /**
   * Multipliers on the ancestor's size; when both are 1.0 the ancestor lookup is skipped even if
   * parentId is set.
   */
  private final double widthRatio, heightRatio;

  public AspectRatioImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

    // Bit 1 of fixedSide fixes width, bit 2 fixes height; value 3 sets both, 0 neither.
    fixWidth = ((attributes.getInt(R.styleable.AspectRatioImageView_fixedSide, 0) & 1) == 1);
    fixHeight = ((attributes.getInt(R.styleable.AspectRatioImageView_fixedSide, 0) & 2) == 2);
    parentId = attributes.getResourceId(R.styleable.AspectRatioImageView_ratioParent, -1);

    widthRatio = attributes.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
    heightRatio = attributes.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);

    // Recycling must come after every attribute read, because the TypedArray cannot be used
    // afterwards.
    attributes.recycle();
  }



  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    int paddingX = this.getPaddingLeft() + this.getPaddingRight();
    int paddingY = this.getPaddingTop() + this.getPaddingBottom();

    // Content-area limits: the offered size minus padding, kept as doubles so later scaling does
    // not truncate.
    double maxW = MeasureSpec.getSize(widthMeasureSpec) - paddingX;
    double maxH = MeasureSpec.getSize(heightMeasureSpec) - paddingY;

    if (parentId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
      // try to find a parent with this id so we can use it as our size
      View view = this.getParent() instanceof View ? (View) this.getParent() : null;
      while (view != null) {
        if (view.getId() == parentId) {
          // found it

          ViewGroup.LayoutParams params = view.getLayoutParams();
          if (params != null) {
            double ratioW = view.getMeasuredWidth();
            double ratioH = view.getMeasuredHeight();

            // A positive layout size is a fixed pixel size and is preferred; MATCH_PARENT and
            // WRAP_CONTENT are negative, so the measured size is used instead.
            if (params.width > 0) {
              ratioW = params.width;
            }
            else {
              ratioW = view.getMeasuredWidth();
            }

            if (params.height > 0) {
              ratioH = params.height;
            }
            else {
              ratioH = view.getMeasuredHeight();
            }

            // Example: ancestor width 1000, widthRatio 0.5, paddingX 20 gives ratioW 480.
            ratioW = widthRatio * ratioW - paddingX;
            ratioH = heightRatio * ratioH - paddingY;

            // The ancestor can only shrink a limit, never enlarge it, and non-positive results are
            // ignored.
            if (ratioH > 0 && maxH > ratioH) {
              maxH = ratioH;
            }

            if (ratioW > 0 && maxW > ratioW) {
              maxW = ratioW;
            }
          }
          // Stops at the first ancestor with the id, even when it has no layout params.
          break;
        }

        view = view.getParent() instanceof View ? (View) view.getParent() : null;
      }
    }

    Drawable d = getDrawable();

    if (d != null) {
      if (fixWidth && fixHeight) {
        double w = d.getIntrinsicWidth();
        double h = d.getIntrinsicHeight();

        // A drawable without an intrinsic size reports -1, so it falls through to default
        // measurement.
        if (w > 0 && h > 0) {
          double scaleW = Math.abs(maxW / w);
          double scaleH = Math.abs(maxH / h);

          // Example: a 200x100 drawable with maxW 480 and maxH 300 gives scaleW 2.4 and scaleH 3,
          // so the scale is 2.4 and the image is 480x240; padding is then added back and +0.5
          // rounds to the nearest pixel.
          double scale = Math.min(scaleW, scaleH);

          w = scale * w;
          h = scale * h;

          int finalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(paddingX + (int) (w + 0.5), MeasureSpec.EXACTLY);
          int finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(paddingY + (int) (h + 0.5), MeasureSpec.EXACTLY);

          super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec);
        }
        else
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
      else if (fixWidth) {
        double w = d.getIntrinsicWidth();

        if (w > 0) {
          double h = d.getIntrinsicHeight();
          // Example: a 200x100 drawable with maxW 480 gives h = 480*100/200 = 240, so the height
          // spec is paddingY + 240, exact.
          h = maxW * h / w;

          int finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(paddingY + (int) (h + 0.5), MeasureSpec.EXACTLY);

          super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec);
        }
        else
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
      else if (fixHeight) {
        double h = d.getIntrinsicHeight();

        if (h > 0) {
          double w = d.getIntrinsicWidth();
          // Mirrors the fixWidth case: with maxH 240 and a 200x100 drawable, w = 480.
          w = maxH * w / h;

          int finalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(paddingX + (int) (w + 0.5), MeasureSpec.EXACTLY);

          super.onMeasure(finalWidthMeasureSpec, heightMeasureSpec);
        }
        else
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
      else
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    else
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
