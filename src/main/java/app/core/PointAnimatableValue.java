package app.core;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public class PointAnimatableValue implements AnimatableValue<PointF, PointF> {
    private final List<Keyframe2<PointF>> keyframes;

    public PointAnimatableValue() {
        this.keyframes = Collections.singletonList(new Keyframe2<>(new PointF(0, 0)));
    }

    public PointAnimatableValue(List<Keyframe2<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public com.airbnb.lottie.animation.keyframe.a_2<PointF, PointF> createAnimation() {
        return keyframes.get(0).isStatic()
                ? new com.airbnb.lottie.animation.keyframe.h(keyframes)
                : new com.airbnb.lottie.animation.keyframe.g(keyframes);
    }

    @Override
    public List<Keyframe2<PointF>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
