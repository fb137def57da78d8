package app.core;

import androidx.annotation.Nullable;

public class PairedAnimatables {

    @Nullable
    public final com.airbnb.lottie.model.animatable.a_2 first;

    @Nullable
    public final com.airbnb.lottie.model.animatable.a_2 second;

    @Nullable
    public final com.airbnb.lottie.model.animatable.b_2 third;

    @Nullable
    public final com.airbnb.lottie.model.animatable.b_2 fourth;

    /**
     * Any of the four may be null. The first two share one type and the last two share another.
     */
    public PairedAnimatables(@Nullable com.airbnb.lottie.model.animatable.a_2 first,
            @Nullable com.airbnb.lottie.model.animatable.a_2 second,
            @Nullable com.airbnb.lottie.model.animatable.b_2 third,
            @Nullable com.airbnb.lottie.model.animatable.b_2 fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
