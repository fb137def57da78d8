/*
 * Maps an annotation and a value to a non-null When nullness verdict.
 */
package app.core;

import java.lang.annotation.Annotation;

import javax.annotation.Nonnull;
import javax.annotation.meta.When;

public interface NullnessChecker<A extends Annotation> {
   @Nonnull
   When check(@Nonnull A annotation, Object obj);
}
