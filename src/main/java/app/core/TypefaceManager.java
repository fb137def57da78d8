/*
 * Resolves typefaces for Lottie text by font family and style name, caching the base typeface per
 * family and the styled result per family-and-style pair. getTypeface checks the styled cache
 * first; loadTypeface then tries the font delegate's typeface, then the delegate's asset path,
 * then fonts/<family><extension> from the assets, and applyStyle derives the bold or italic
 * variant. Assets come from the callback's View, and without a View the asset manager is null.
 */
package app.core;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class TypefaceManager {
   private final AssetManager assets;
   /**
    * Reused for every lookup so that probing the cache allocates no new pair.
    */
   private final MutablePair<String> reusableKey = new MutablePair<>();
   private final Map<MutablePair<String>, Typeface> typefaceCache = new HashMap<>();
   private final Map<String, Typeface> typefaceByName = new HashMap<>();
   /**
    * Suffix for the fonts/ fallback path; setDefaultExtension replaces it, so ".otf" makes family
    * Roboto load fonts/Roboto.otf.
    */
   private String extension = ".ttf";
   @Nullable
   private FontAssetDelegate fontProvider;

   public TypefaceManager(Drawable.Callback callback, @Nullable FontAssetDelegate fontProvider) {
      this.fontProvider = fontProvider;
      if (!(callback instanceof View)) {
         Logger.warning("LottieDrawable must be inside of a view for images to work.");
         this.assets = null;
      } else {
         this.assets = ((View)callback).getContext().getAssets();
      }
   }

   private Typeface loadTypeface(String typefaceName) {
      // Each family is resolved once and then served from typefaceByName, so the delegate and
      // assets are not consulted again for it.
      Typeface typeface = this.typefaceByName.get(typefaceName);
      if (typeface != null) {
         return typeface;
      } else {
         Typeface loaded = null;
         if (this.fontProvider != null) {
            loaded = this.fontProvider.fetchFont(typefaceName);
         }

         // The delegate's asset path is tried only when the delegate gave no typeface directly.
         if (this.fontProvider != null && loaded == null) {
            String fontPath = this.fontProvider.getFontPath(typefaceName);
            if (fontPath != null) {
               loaded = Typeface.createFromAsset(this.assets, fontPath);
            }
         }

         // Used when there is no delegate or both delegate routes gave null: family "Roboto" with
         // the default extension loads fonts/Roboto.ttf.
         if (loaded == null) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("fonts/");
            pathBuilder.append(typefaceName);
            pathBuilder.append(this.extension);
            loaded = Typeface.createFromAsset(this.assets, pathBuilder.toString());
         }

         this.typefaceByName.put(typefaceName, loaded);
         return loaded;
      }
   }

   private Typeface applyStyle(Typeface typeface, String style) {
      boolean isItalic = style.contains("Italic");
      boolean isBold = style.contains("Bold");
      // Values match Typeface NORMAL 0, BOLD 1, ITALIC 2 and BOLD_ITALIC 3; "Bold Italic" gives 3,
      // "Italic" 2 and "Regular" 0, and matching is case-sensitive, so "bold" stays 0.
      int styleInt = 0;
      if (isItalic && isBold) {
         styleInt = 3;
      } else {
         if (isItalic) {
            styleInt = 2;
         }

         if (isBold) {
            styleInt = 1;
         }
      }

      Typeface result;
      // A typeface that already has the wanted style is returned as is rather than recreated.
      if (typeface.getStyle() == styleInt) {
         result = typeface;
      } else {
         result = Typeface.create(typeface, styleInt);
      }

      return result;
   }

   public Typeface getTypeface(String fontFamily, String style) {
      // The key pairs family with style, so Roboto/Bold and Roboto/Italic are cached separately
      // while sharing one base typeface.
      this.reusableKey.set(fontFamily, style);
      Typeface cached = typefaceCache.get(this.reusableKey);
      if (cached != null) {
         return cached;
      } else {
         Typeface baseTypeface = this.loadTypeface(fontFamily);
         Typeface styled = this.applyStyle(baseTypeface, style);
         this.typefaceCache.put(this.reusableKey, styled);
         return styled;
      }
   }

   public void setDefaultExtension(String extension) {
      this.extension = extension;
   }

   /**
    * Typefaces already cached are kept when the delegate changes.
    */
   public void setFontProvider(@Nullable FontAssetDelegate fontProvider) {
      this.fontProvider = fontProvider;
   }
}
