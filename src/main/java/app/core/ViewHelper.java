/*
 * Fluent wrapper around one View: each setter applies a single change and returns this so calls
 * chain. Image and text setters act only when the view is an ImageView or TextView and otherwise
 * do nothing. Drawable and string keys are turned into resource ids through ResourceUtils before
 * use.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHelper {

  /**
   * Set once by the constructor; every method acts on this view.
   */
  private View view;

  public ViewHelper(View view) {
    this.view = view;
  }

  public ViewHelper setAlpha(float alpha) {
    view.setAlpha(alpha);
    return this;
  }

  public ViewHelper startAnimation(Animation anim) {
    this.view.startAnimation(anim);
    return this;
  }

  public ViewHelper setBackgroundColor(int color) {
    this.view.setBackgroundColor(color);
    return this;
  }

  /**
   * 设置背景
   *
   * @param background 背景
   */

  public ViewHelper setBackground(Drawable background) {
    this.view.setBackground(background);
    return this;
  }

  /**
   * 设置背景
   *
   * @param id 背景id
   */
  public ViewHelper setBackgroundResource(String id) {
    this.view.setBackgroundResource(com.ss.union.game.sdk.common.util.ResourceUtils.getDrawableId(id));
    return this;
  }


  public ViewHelper setOnClickListener(View.OnClickListener listener) {
    this.view.setOnClickListener(listener);
    return this;
  }

  public ViewHelper disable() {
    this.view.setEnabled(false);
    return this;
  }

  public ViewHelper enable() {
    this.view.setEnabled(true);
    return this;
  }

  /**
   * get View
   *
   * @return view
   */
  public <T extends View> T getView() {
    // Unchecked cast: T is inferred from the caller, so asking for the wrong subclass fails with
    // ClassCastException at the call site, not here.
    return (T) view;
  }

  public ViewHelper setImageBitmap2(Bitmap bitmap) {
    if (view instanceof ImageView) {
      ImageView imageView = (ImageView) view;
      imageView.setImageBitmap(bitmap);
    }
    return this;
  }

  public ViewHelper setImageDrawable2(Drawable drawable) {
    if (view instanceof ImageView) {
      ImageView imageView = (ImageView) view;
      imageView.setImageDrawable(drawable);
    }
    return this;
  }

  public ViewHelper setTextByKey(String key) {
    // Resolves key with ResourceUtils.getStringId, then goes through setTextResource and setText2,
    // so text is applied only to a TextView.
    return setTextResource(com.ss.union.game.sdk.common.util.ResourceUtils.getStringId(key));
  }

  public ViewHelper setTextResource(int stringResId) {
    // The string is loaded from the view's context even when the view is not a TextView, and is
    // then discarded by setText2.
    return setText2(view.getContext().getString(stringResId));
  }

  /**
   * 设置textview 文本
   */
  public ViewHelper setText2(String text) {
    if (view instanceof TextView) {
      TextView textView = (TextView) view;
      textView.setText(text);
    }
    return this;
  }

  /**
   * 设置底划线
   */
  public ViewHelper setUnderline() {
    if (view instanceof TextView) {
      TextView textView = (TextView) view;
      // setFlags replaces every paint flag with the underline flag, so the next line turns
      // anti-aliasing back on.
      textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      textView.getPaint().setAntiAlias(true);
    }
    return this;
  }

  public ViewHelper setVisibility(int visible) {
    view.setVisibility(visible);
    return this;
  }
}
