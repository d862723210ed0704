/*
 * A Kotlin Function1 predicate that rejects only a display feature whose rectangle has both zero
 * width and zero height. For example, width 0 with height 10 passes. invoke casts its argument and
 * delegates to matches, which throws on a null feature.
 */
package app.window.sidecar;

import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NonEmptyBoundsFilter extends Lambda implements Function1 {
    public static final NonEmptyBoundsFilter INSTANCE = new NonEmptyBoundsFilter(1);

    public NonEmptyBoundsFilter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object feature) {
        return matches((SidecarDisplayFeature) feature);
    }

    public final Boolean matches(SidecarDisplayFeature feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        return feature.getRect().width() != 0 || feature.getRect().height() != 0;
    }
}
