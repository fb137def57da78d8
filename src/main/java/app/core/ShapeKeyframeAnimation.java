/*
 * Keyframe animation that turns interpolated shape data into an Android Path. Each call blends the
 * keyframe's start and end ShapeData at the given progress into one reused ShapeData, then
 * rewrites one reused Path. Every call therefore returns the same Path object, so a caller that
 * keeps a frame must copy it.
 */
package app.core;

import android.graphics.Path;

import java.util.List;

public class ShapeKeyframeAnimation extends com.airbnb.lottie.animation.keyframe.a_2<ShapeData, Path> {
	private final ShapeData shapeData = new ShapeData();
	private final Path path = new Path();

	public ShapeKeyframeAnimation(List<Keyframe2<ShapeData>> keyframes) {
		super(keyframes);
	}

	@Override
	public Path i(Keyframe2<ShapeData> keyframe, float keyframeProgress) {
		ShapeData startShapeData = keyframe.startValue;
		ShapeData endShapeData = keyframe.endValue;

		shapeData.interpolateBetween(startShapeData, endShapeData, keyframeProgress);
		PathUtils.fromShape(shapeData, path);

		return path;
	}
}
