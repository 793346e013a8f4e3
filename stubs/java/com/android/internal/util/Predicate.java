// Stand-in for the hidden framework interface com.android.internal.util.Predicate, which Fresco 0.7.0
// uses and Robolectric's android-all does not contain.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
