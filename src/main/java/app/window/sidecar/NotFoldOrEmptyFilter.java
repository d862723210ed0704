/*
 * A Kotlin Function1 predicate that fails only for a type 1 feature whose rectangle has both
 * nonzero width and nonzero height. For example, type 1 at 0 by 10 passes, type 1 at 10 by 10
 * fails, and type 2 always passes. invoke delegates to matches, which rejects null.
 */
package app.window.sidecar;

import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotFoldOrEmptyFilter extends Lambda implements Function1 {
    public static final NotFoldOrEmptyFilter INSTANCE = new NotFoldOrEmptyFilter(1);

    public NotFoldOrEmptyFilter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object feature) {
        return matches((SidecarDisplayFeature) feature);
    }

    public final Boolean matches(SidecarDisplayFeature feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        return 1 != feature.getType() || feature.getRect().width() == 0 || feature.getRect().height() == 0;
    }
}
