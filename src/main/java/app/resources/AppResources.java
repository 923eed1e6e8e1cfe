/*
 * Holds groups of int constants, one nested class per kind (Attr, Color, Dimen, Drawable, Id,
 * Integer, Layout, Mipmap, Str, Styleable), plus Styleable's int arrays and small index constants.
 * No method computes or changes anything here: every member is a static final field, and each
 * class has only a private constructor, so the types act purely as namespaces. Several Attr values
 * reappear inside the Styleable arrays, so the two classes must be edited together. The int fields
 * are compile-time constants, so callers embed their values when compiled and must be recompiled
 * after any value changes.
 */
package app.resources;

/**
 * Final with a private constructor below, so it can be neither subclassed nor instantiated; only
 * the nested classes carry data.
 */
public final class AppResources {

    private AppResources() {
    }

    /**
     * Attr values are referenced again inside Styleable.styleableAttrs1 to styleableAttrs3;
     * changing one here without the matching array entry leaves them out of step.
     */
    public static final class Attr {

        /**
         * Same value as the fourth entry (position 3) of styleableAttrs1.
         */
        public static final int attr1 = 2130968619;
        public static final int attr2 = 2130968940;
        /**
         * attr3 through attr8 are consecutive values and equal positions 0 to 5 of
         * styleableAttrs2; that array's last value, one above attr8, has no constant in this
         * class.
         */
        public static final int attr3 = 2130968942;
        public static final int attr4 = 2130968943;
        public static final int attr5 = 2130968944;
        public static final int attr6 = 2130968945;
        public static final int attr7 = 2130968946;
        public static final int attr8 = 2130968947;
        /**
         * attr9 to attr11 are consecutive and, together with attr2 before them and attr12 after,
         * make up positions 5 to 9 of styleableAttrs3.
         */
        public static final int attr9 = 2130968949;
        public static final int attr10 = 2130968950;
        public static final int attr11 = 2130968951;
        public static final int attr12 = 2130969413;

        private Attr() {
        }
    }

    public static final class Color {
        public static final int color1 = 2131099853;
        public static final int color2 = 2131099854;
        public static final int color3 = 2131099882;
        public static final int color4 = 2131099885;

        private Color() {
        }
    }

    /**
     * Two consecutive runs: dimen1 to dimen7 step by one, then dimen8 to dimen22 resume at a
     * higher value and again step by one.
     */
    public static final class Dimen {
        public static final int dimen1 = 2131165289;
        public static final int dimen2 = 2131165290;
        public static final int dimen3 = 2131165291;
        public static final int dimen4 = 2131165292;
        public static final int dimen5 = 2131165293;
        public static final int dimen6 = 2131165294;
        public static final int dimen7 = 2131165295;
        public static final int dimen8 = 2131165413;
        public static final int dimen9 = 2131165414;
        public static final int dimen10 = 2131165415;
        public static final int dimen11 = 2131165416;
        public static final int dimen12 = 2131165417;
        public static final int dimen13 = 2131165418;
        public static final int dimen14 = 2131165419;
        public static final int dimen15 = 2131165420;
        public static final int dimen16 = 2131165421;
        public static final int dimen17 = 2131165422;
        public static final int dimen18 = 2131165423;
        public static final int dimen19 = 2131165424;
        public static final int dimen20 = 2131165425;
        public static final int dimen21 = 2131165426;
        public static final int dimen22 = 2131165427;

        private Dimen() {
        }
    }

    /**
     * Values step by one except after drawable8 and drawable11, where some intermediate values are
     * skipped.
     */
    public static final class Drawable {

        public static final int drawable1 = 2131231228;
        public static final int drawable2 = 2131231229;
        public static final int drawable3 = 2131231230;
        public static final int drawable4 = 2131231231;
        public static final int drawable5 = 2131231232;
        public static final int drawable6 = 2131231233;
        public static final int drawable7 = 2131231234;
        public static final int drawable8 = 2131231235;
        public static final int drawable9 = 2131231240;
        public static final int drawable10 = 2131231241;
        public static final int drawable11 = 2131231242;
        public static final int drawable12 = 2131231245;

        private Drawable() {
        }
    }

    public static final class Id {

        /**
         * id27 and id28 are declared first but hold the largest values; the rest are in ascending
         * order of value, so declaration order is not value order.
         */
        public static final int id27 = 2131296973;
        public static final int id28 = 2131296974;
        public static final int id1 = 2131296319;
        public static final int id2 = 2131296321;
        public static final int id3 = 2131296322;
        public static final int id4 = 2131296334;
        public static final int id5 = 2131296335;
        public static final int id6 = 2131296364;
        public static final int id7 = 2131296376;
        public static final int id8 = 2131296446;
        public static final int id9 = 2131296574;
        public static final int id10 = 2131296602;
        public static final int id11 = 2131296603;
        public static final int id12 = 2131296661;
        public static final int id13 = 2131296665;
        public static final int id14 = 2131296707;
        public static final int id15 = 2131296708;
        public static final int id16 = 2131296766;
        public static final int id17 = 2131296768;
        public static final int id18 = 2131296770;
        public static final int id19 = 2131296771;
        public static final int id20 = 2131296844;
        public static final int id21 = 2131296845;
        public static final int id22 = 2131296958;
        public static final int id23 = 2131296959;
        public static final int id24 = 2131296960;
        public static final int id25 = 2131296963;
        public static final int id26 = 2131296964;

        private Id() {
        }
    }

    /**
     * Inside AppResources this nested class shadows java.lang.Integer, so any code in this file
     * that needs the boxed type or its parsing methods must write java.lang.Integer in full.
     */
    public static final class Integer {
        public static final int integer1 = 2131361812;

        private Integer() {
        }
    }

    public static final class Layout {
        public static final int layout1 = 2131493023;
        public static final int layout2 = 2131493024;
        public static final int layout3 = 2131493032;
        public static final int layout4 = 2131493033;
        public static final int layout5 = 2131493037;
        public static final int layout6 = 2131493038;

        private Layout() {
        }
    }

    public static final class Mipmap {
        public static final int mipmap1 = 2131755453;

        private Mipmap() {
        }
    }

    public static final class Str {
        public static final int string1 = 2131820852;
        public static final int string2 = 2131820853;
        public static final int string3 = 2131820855;
        public static final int string4 = 2131820858;
        public static final int string5 = 2131820860;
        public static final int string6 = 2131821053;
        public static final int string7 = 2131821054;

        private Str() {
        }
    }

    /**
     * Pairs five int arrays with groups of index constants; each group counts up from zero and has
     * exactly as many members as one of the arrays has entries.
     */
    public static final class Styleable {
        /**
         * styleableIndexA to styleableIndexL run 0 to 11, twelve values, the same count as the
         * twelve entries of styleableAttrs4.
         */
        public static final int styleableIndexA = 0;
        public static final int styleableIndexB = 1;
        public static final int styleableIndexC = 2;
        public static final int styleableIndexD = 3;
        public static final int styleableIndexE = 4;
        public static final int styleableIndexF = 5;
        public static final int styleableIndexG = 6;
        public static final int styleableIndexH = 7;
        public static final int styleableIndexI = 8;
        public static final int styleableIndexJ = 9;
        public static final int styleableIndexK = 10;
        public static final int styleableIndexL = 11;
        /**
         * styleableIndexN and styleableIndexO cover 0 and 1, matching the two entries of
         * styleableAttrs5.
         */
        public static final int styleableIndexN = 0;
        public static final int styleableIndexO = 1;
        /**
         * styleableIndexb to styleableIndexf cover 0 to 4, matching the five entries of
         * styleableAttrs1.
         */
        public static final int styleableIndexb = 0;
        public static final int styleableIndexc = 1;
        public static final int styleableIndexd = 2;
        public static final int styleableIndexe = 3;
        public static final int styleableIndexf = 4;
        /**
         * styleableIndexh to styleableIndexn cover 0 to 6, matching the seven entries of
         * styleableAttrs2.
         */
        public static final int styleableIndexh = 0;
        public static final int styleableIndexi = 1;
        public static final int styleableIndexj = 2;
        public static final int styleableIndexk = 3;
        public static final int styleableIndexl = 4;
        public static final int styleableIndexm = 5;
        public static final int styleableIndexn = 6;
        /**
         * styleableIndexp to styleableIndexy cover 0 to 9, matching the ten entries of
         * styleableAttrs3.
         */
        public static final int styleableIndexp = 0;
        public static final int styleableIndexq = 1;
        public static final int styleableIndexr = 2;
        public static final int styleableIndexs = 3;
        public static final int styleableIndext = 4;
        public static final int styleableIndexu = 5;
        public static final int styleableIndexv = 6;
        public static final int styleableIndexw = 7;
        public static final int styleableIndexx = 8;
        public static final int styleableIndexy = 9;
        /**
         * Each array below lists its values in ascending order; this one ends with attr1's value
         * followed by one value not declared in Attr.
         */
        public static final int[] styleableAttrs1 = {
                16843173, 16843551, 16844359,
                2130968619, 2130969011
        };
        public static final int[] styleableAttrs2 = {
                2130968942, 2130968943,
                2130968944, 2130968945,
                2130968946, 2130968947,
                2130968948
        };
        public static final int[] styleableAttrs3 = {
                16844082, 16844083,
                16844095, 16844143,
                16844144, 2130968940,
                2130968949, 2130968950,
                2130968951, 2130969413
        };
        /**
         * None of these twelve values matches an Attr constant.
         */
        public static final int[] styleableAttrs4 = {
                16843165, 16843166,
                16843169, 16843170,
                16843171, 16843172,
                16843265, 16843275,
                16844048, 16844049,
                16844050, 16844051
        };
        /**
         * Its first value is also the first value of styleableAttrs1.
         */
        public static final int[] styleableAttrs5 = {
                16843173, 16844052
        };

        private Styleable() {
        }
    }
}
