// Stand-in for the framework's hidden interface com.android.internal.util.Predicate: Fresco 1.5.0
// needs it and android-all 15 no longer has it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
