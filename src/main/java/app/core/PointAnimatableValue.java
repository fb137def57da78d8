/*
 * Lottie animatable point value built from a keyframe list: createAnimation picks a point
 * animation when the first keyframe is static and a path animation otherwise.
 */
package app.core;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

public class PointAnimatableValue implements AnimatableValue<PointF, PointF> {
    private final List<Keyframe<PointF>> keyframes;

    public PointAnimatableValue() {
        // The default is a single keyframe holding the point (0, 0), stored in an immutable list.
        this.keyframes = Collections.singletonList(new Keyframe<>(new PointF(0, 0)));
    }

    public PointAnimatableValue(List<Keyframe<PointF>> keyframes) {
        // Stores the caller's list as is; it must not be empty, since createAnimation reads
        // element 0.
        this.keyframes = keyframes;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return keyframes.get(0).isStatic()
                ? new PointKeyframeAnimation(keyframes)
                : new PathKeyframeAnimation(keyframes);
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // Static only with exactly one keyframe that is itself static; two static keyframes still
        // count as animated.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
