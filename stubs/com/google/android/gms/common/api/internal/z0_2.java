package com.google.android.gms.common.api.internal;

/** Stand-in for the Play-services type that l1's methods take. */
public class z0_2<T> {
}
