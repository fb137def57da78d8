/*
 * Paints a tiled background and then a full-size overlay image on top of what ImageFilterView
 * itself draws. The constructor decodes the tile bitmap and the overlay chosen by styled attribute
 * index 0, which defaults to shade_bg. onMeasure records the view and bitmap sizes and builds the
 * source and destination rects. onDraw divides by the tile size recorded there, so it relies on a
 * measure pass having run first, and setBitmapRes swaps only the tile bitmap.
 */
package com.ralrilor.game.pbn.modules.setting.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.ralrilor.game.pbn.R;

public class ShadeColorView extends ImageFilterView {

  /**
   * Overlay resource id, read once at construction; no method changes it afterwards.
   */
  private final int bitmapResId;
  private Bitmap tileBitmap, overlayBitmap; // 使用一张 bitmap 平铺、覆盖
  private int viewWidth, bitmapWidth, viewHeight, bitmapHeight; // 用于调整 bitmap 及图标显示的宽高
  private int tileWidth, tileHeight; // 平铺使用的图片的大小
  private Paint paint; // 画笔
  private Rect srcRect, dstRect, tileRect, tileSrcRect; // 绘制时的源区域与目标区域
  private int tileColumns, tileRows; // 平铺次数

  public ShadeColorView(Context context) {
    this(context, null);
  }

  public ShadeColorView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShadeColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray ta =
        context.obtainStyledAttributes(attrs, R.styleable.ShadeColorView);
    bitmapResId = ta.getResourceId(0, R.drawable.shade_bg); // 默认 shade_bg
    ta.recycle();
    tileBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.shade_bg_one); // 构建平铺的bitmap载体
    overlayBitmap = BitmapFactory.decodeResource(this.getResources(), bitmapResId); // 构建覆盖的bitmap载体
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setAntiAlias(true);
  }

  @Override
  @SuppressLint("DrawAllocation")
  public void onDraw(Canvas canvas) {
    // 先绘制平铺bitmap
    super.onDraw(canvas);
    // Each tile is drawn at twice its bitmap size and the loops run up to the count inclusive: a
    // 300 px wide view with a 50 px tile gives 12, so 13 columns of 100 px are laid from x=0.
    tileColumns = viewWidth / tileWidth * 2;
    tileRows = viewHeight / tileHeight * 2;
    for (int i = 0; i <= tileColumns; i++) { // 纹理列
      for (int j = 0; j <= tileRows; j++) { // 纹理行
        tileRect = new Rect(
            i * tileWidth * 2,
            j * tileHeight * 2,
            (i + 1) * tileWidth * 2,
            (j + 1) * tileHeight * 2
        );
        // tileSrcRect covers the whole tile bitmap, so each tile is scaled up rather than cropped.
        canvas.drawBitmap(tileBitmap, tileSrcRect, tileRect, paint);
      }
    }

    // 后绘制覆盖bitmap
    if (overlayBitmap != null && srcRect != null && dstRect != null && paint != null) {
      // The overlay is stretched over the full measured view whatever its own aspect ratio.
      canvas.drawBitmap(overlayBitmap, srcRect, dstRect, paint);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();
    // Sizes are reread on every measure, so a tile swapped in by setBitmapRes is picked up here.
    bitmapWidth = overlayBitmap.getWidth();
    bitmapHeight = overlayBitmap.getHeight();
    tileWidth = tileBitmap.getWidth();
    tileHeight = tileBitmap.getHeight();
    // These rects are created on the first measure; the destination rect follows each measured size.
    if (dstRect == null) {
      dstRect = new Rect(0, 0, viewWidth, viewHeight);
    } else {
      dstRect.set(0, 0, viewWidth, viewHeight);
    }
    if (srcRect == null) {
      // srcRect can stay fixed after the first measure because the overlay bitmap is never
      // replaced.
      srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
    }
    if (tileSrcRect == null) {
      tileSrcRect = new Rect(0, 0, tileWidth, tileHeight);
    }
  }

  public void setBitmapRes(int res) {
    tileBitmap = BitmapFactory.decodeResource(getResources(), res);
    tileWidth = tileBitmap.getWidth();
    tileHeight = tileBitmap.getHeight();
    // Null before the first measure; in that case onMeasure builds it later from the new tile
    // size.
    if (tileSrcRect != null) {
      tileSrcRect.left = 0;
      tileSrcRect.top = 0;
      tileSrcRect.right = tileWidth;
      tileSrcRect.bottom = tileHeight;
    }
    invalidate();
  }
}
