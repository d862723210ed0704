/*
 * A Kotlin Function1 predicate over sidecar display features. It returns true only when the
 * feature's type code is 1 or 2. invoke casts its argument and delegates to matches, which throws
 * on a null feature. The shared INSTANCE has arity 1.
 */
package app.window.sidecar;

import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FoldOrHingeFilter extends Lambda implements Function1 {
    public static final FoldOrHingeFilter INSTANCE = new FoldOrHingeFilter(1);

    public FoldOrHingeFilter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object feature) {
        return matches((SidecarDisplayFeature) feature);
    }

    public final Boolean matches(SidecarDisplayFeature feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        return feature.getType() == 1 || feature.getType() == 2;
    }
}
