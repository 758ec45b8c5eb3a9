package com.google.android.gms.common.api.internal;

/**
 * Subclasses implement both methods. The int is passed unchanged to the superclass constructor.
 */
public abstract class l1 extends f2_2 {
    public l1(int i) {
        super(i);
    }

    public abstract p1.d_2[] f(z0_2<?> target);

    public abstract boolean g(z0_2<?> target);
}
