/*
 * Abstract subclass of zai that forwards an int to zai's constructor and declares two abstract
 * methods over a zabq target.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

public abstract class l1 extends zai {
    public l1(int i) {
        super(i);
    }

    public abstract Feature[] f(zabq<?> target);

    public abstract boolean g(zabq<?> target);
}
