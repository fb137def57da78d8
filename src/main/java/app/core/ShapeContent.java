/*
 * Immutable Lottie shape model holding a name, an animatable position, a size value, and reversed
 * and hidden flags. All fields are set once in the constructor and never changed, and the getters
 * return them exactly as given, with no checks. toContent wraps the drawable, the layer and this
 * model in a new content object, creating a new one on every call.
 */
package app.core;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class ShapeContent implements ContentModel {
    private final boolean hidden;
    private final String name;
    private final AnimatableValue<PointF, PointF> position;
    private final com.airbnb.lottie.model.animatable.e_2 size;
    private final boolean reversed;

    public ShapeContent(String name, AnimatableValue<PointF, PointF> position, com.airbnb.lottie.model.animatable.e_2 size, boolean reversed, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.reversed = reversed;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        return new com.airbnb.lottie.animation.content.c_2(drawable, layer, this);
    }

    public String getName() {
        return this.name;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return this.position;
    }

    public com.airbnb.lottie.model.animatable.e_2 getSize() {
        return this.size;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isReversed() {
        return this.reversed;
    }
}
