/*
 * A Kotlin Function1 predicate over sidecar display features. It returns true when the feature's
 * rectangle has its left or its top at 0. invoke casts its argument and delegates to matches,
 * which throws on a null feature. The shared INSTANCE has arity 1.
 */
package app.window.sidecar;

import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AtOriginFilter extends Lambda implements Function1 {
    public static final AtOriginFilter INSTANCE = new AtOriginFilter(1);

    public AtOriginFilter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object feature) {
        return matches((SidecarDisplayFeature) feature);
    }

    public final Boolean matches(SidecarDisplayFeature feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        return feature.getRect().left == 0 || feature.getRect().top == 0;
    }
}
