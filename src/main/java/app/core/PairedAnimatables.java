/*
 * Holds, in final public fields, two optional Lottie animatable colour values followed by two
 * optional animatable float values; any of the four may be null, and the constructor stores them
 * in the order given.
 */
package app.core;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

public class PairedAnimatables {

    @Nullable
    public final AnimatableColorValue first;

    @Nullable
    public final AnimatableColorValue second;

    @Nullable
    public final AnimatableFloatValue third;

    @Nullable
    public final AnimatableFloatValue fourth;

    public PairedAnimatables(@Nullable AnimatableColorValue first,
            @Nullable AnimatableColorValue second,
            @Nullable AnimatableFloatValue third,
            @Nullable AnimatableFloatValue fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
