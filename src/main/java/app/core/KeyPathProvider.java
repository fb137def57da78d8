/*
 * Combines Lottie's KeyPathElement and Content into one type for implementers.
 */
package app.core;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.KeyPathElement;

public interface KeyPathProvider extends KeyPathElement, Content {
}
