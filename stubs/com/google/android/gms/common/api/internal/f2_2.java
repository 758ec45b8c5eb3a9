package com.google.android.gms.common.api.internal;

/** Stand-in for the Play-services base class that l1 extends, with the constructor l1 calls. */
public abstract class f2_2 {
    public f2_2(int i) {
    }
}
