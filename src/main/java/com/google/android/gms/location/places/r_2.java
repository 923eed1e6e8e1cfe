/*
 * Holds three fixed sets of the int codes declared on f_2, built once in the static initializer.
 * The class cannot be instantiated, and only c is public.
 */
package com.google.android.gms.location.places;

import java.util.Set;

@Deprecated
public class r_2 {

    @com.google.android.gms.common.internal.e0_2
    private static final Set<Integer> a;
    @com.google.android.gms.common.internal.e0_2
    private static final Set<Integer> b;
    public static final Set<Integer> c;

    static {

        // b has 8 codes, each of which is also in a, which has 21. Both sets lie within the
        // 1001–1028 range.
        b = r1.h_2.j(new Integer[] { 1001, 1002, 1003, 1005, 1009, 1015, 1016, 1017 });
        // c holds every code from 1 to 96 and from 1001 to 1030 except 1029. Of f_2's constants,
        // therefore, only j (0) and L1 (1029) are absent.
        c = r1.h_2.j(new Integer[] { 1, 2, 3, 4, 5 ,6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26,
                27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56,
                57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86,
                87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012, 1013, 1014,
                1015, 1016, 1017, 1018, 1019, 1020, 1021, 1022, 1023, 1024, 1025, 1026, 1027, 1028, 1030 });
        a = r1.h_2.j(new Integer[] { 1001, 1002, 1003, 1005, 1006, 1009, 1014, 1015,
                1016, 1017, 1018, 1019, 1020, 1021, 1022, 1023, 1024, 1025, 1026, 1027, 1028 });
    }

    private r_2()
    {
    }
}
