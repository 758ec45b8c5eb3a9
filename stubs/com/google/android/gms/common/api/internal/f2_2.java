package com.google.android.gms.common.api.internal;

/** Stand-in for the Play-services base class that l1 extends; it keeps the int l1 hands on. */
public abstract class f2_2 {
    public final int a;

    public f2_2(int i) {
        a = i;
    }
}
