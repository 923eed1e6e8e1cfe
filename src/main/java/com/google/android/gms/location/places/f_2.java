/*
 * Declares the read-only view of one place record that g_2 hands out per row. It holds fixed int
 * codes running from 0 to 96 and from 1001 to 1030. Its accessors return an id, a name, a LatLng
 * position, LatLngBounds, a Uri, a Locale, a float, an int and a list of Integer values. Callers
 * get instances from a buffer's get(index) rather than building them, and r_2 keeps sets drawn
 * from the same numbers.
 */
package com.google.android.gms.location.places;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;
import java.util.Locale;

public interface f_2 extends com.google.android.gms.common.data.j_2<f_2> {
    /**
     * The codes form two unbroken runs: 0 (j) through 96 (i1), and 1001 (j1) through 1030 (M1).
     * The fields are not declared in numeric order, so look a value up by its number rather than
     * by its letter.
     */
    int A = 17;
    int A0 = 62;
    int A1 = 1018;
    int B = 18;
    int B0 = 63;
    int B1 = 1019;
    int C = 19;
    int C0 = 64;
    int C1 = 1020;
    int D = 20;
    int D0 = 65;
    int D1 = 1021;
    int E = 21;
    int E0 = 66;
    int E1 = 1022;
    int F = 22;
    int F0 = 67;
    int F1 = 1023;
    int G = 23;
    int G0 = 68;
    int G1 = 1024;
    int H0 = 69;
    int H1 = 1025;
    int I = 24;
    int I0 = 70;
    int I1 = 1026;
    int J = 25;
    int J0 = 71;
    int J1 = 1027;
    int K = 26;
    int K0 = 72;
    int K1 = 1028;
    int L0 = 73;
    /**
     * This annotation is on L1 (1029) and j (0) only, and those two are the only codes that r_2.c
     * leaves out.
     */
    @com.google.android.gms.common.internal.e0_2
    int L1 = 1029;
    int M0 = 74;
    int M1 = 1030;
    int N = 27;
    int N0 = 75;
    int O = 28;
    int O0 = 76;
    int P = 29;
    int P0 = 77;
    int Q0 = 78;
    int R = 30;
    int R0 = 79;
    int S = 31;
    int S0 = 80;
    int T = 32;
    int T0 = 81;
    int U = 33;
    int U0 = 82;
    int V = 34;
    int V0 = 83;
    int W = 35;
    int W0 = 84;
    int X0 = 85;
    int Y0 = 86;
    int Z0 = 87;
    int a0 = 36;
    int a1 = 88;
    int b0 = 37;
    int b1 = 89;
    int c0 = 38;
    int c1 = 90;
    int d0 = 39;
    int d1 = 91;
    int e0 = 40;
    int e1 = 92;
    int f0 = 41;
    int f1 = 93;
    int g0 = 42;
    int g1 = 94;
    int h0 = 43;
    int h1 = 95;
    int i0 = 44;
    int i1 = 96;
    @com.google.android.gms.common.internal.e0_2
    int j = 0;
    int j0 = 45;
    int j1 = 1001;
    int k = 1;
    int k0 = 46;
    int k1 = 1002;
    int l = 2;
    int l0 = 47;
    int l1 = 1003;
    int m = 3;
    int m0 = 48;
    int m1 = 1004;
    int n = 4;
    int n0 = 49;
    int n1_3 = 1005;
    int o = 5;
    int o0 = 50;
    int o1 = 1006;
    int p = 6;
    int p0 = 51;
    int p1 = 1007;
    int q = 7;
    int q0 = 52;
    int q1 = 1008;
    int r = 8;
    int r0 = 53;
    int r1 = 1009;
    int s = 9;
    int s0 = 54;
    int s1 = 1010;
    int t = 10;
    int t0 = 55;
    int t1 = 1011;
    int u = 11;
    int u0 = 56;
    int u1 = 1012;
    int v = 12;
    int v0 = 57;
    int v1 = 1013;
    int w = 13;
    int w0 = 58;
    int w1 = 1014;
    int x = 14;
    int x0 = 59;
    int x1 = 1015;
    int y = 15;
    int y0 = 60;
    int y1 = 1016;
    int z = 16;
    int z0 = 61;
    int z1 = 1017;

    @z3.h_2
    CharSequence B();

    LatLng J2();

    List<Integer> P();

    float R4();

    Locale W();

    @z3.h_2
    LatLngBounds Y2();

    @z3.h_2
    Uri Z1();

    @z3.h_2
    CharSequence f();

    @r1.d0_2
    String getId();

    CharSequence getName();

    int k0();

    @z3.h_2
    CharSequence r1();

    @l1.a_2
    interface a_2 {
    }
}
