/*
 * Holds the settings of one fill shape in a Lottie animation in final fields, set once by the
 * constructor and read through getters. createContent wraps the drawable, the layer and this model
 * into a new d_2 on each call.
 */
package app.core;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class ShapeFill implements ContentModel {
  /**
   * fillEnabled has no getter; in this class only toString reads it.
   */
  private final boolean fillEnabled;
  private final boolean hidden;
  private final Path.FillType fillType;
  /**
   * color and opacity may be null, and their getters return them as stored, so callers must handle
   * null.
   */
  @Nullable private final com.airbnb.lottie.model.animatable.a_2 color;
  @Nullable private final com.airbnb.lottie.model.animatable.d_2 opacity;
  private final String name;

  public ShapeFill(
      String name,
      boolean fillEnabled,
      Path.FillType fillType,
      @Nullable com.airbnb.lottie.model.animatable.a_2 color,
      @Nullable com.airbnb.lottie.model.animatable.d_2 opacity,
      boolean hidden) {
    this.name = name;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
    this.hidden = hidden;
  }

  @Override
  public Content createContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
    return new com.airbnb.lottie.animation.content.d_2(drawable, layer, this);
  }

  @Nullable
  public com.airbnb.lottie.model.animatable.a_2 getColor() {
    return color;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public String getName() {
    return name;
  }

  @Nullable
  public com.airbnb.lottie.model.animatable.d_2 getOpacity() {
    return opacity;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override
  public String toString() {
    // Of all the fields, only fillEnabled's value appears in this output.
    return "ShapeFill{"
        + "color=, fillEnabled="
        + fillEnabled
        + '}';
  }
}
