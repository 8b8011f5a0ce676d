/*
 * Integer resource identifiers grouped by kind into nested holder classes, each with a private
 * constructor so that no group can be instantiated. Most groups hold plain constants, while
 * Styleable pairs int arrays with index constants that address positions in them. The int fields
 * are compile-time constants, so code using them gets the numbers inlined when it is compiled.
 */
package com.renvozo.library.sdk;

public final class ResourceIds {
    /**
     * Private, so only the nested groups are used.
     */
    private ResourceIds() {
    }
    /**
     * Ascending ids. ATTR_B through ATTR_G reappear as the first six entries of
     * Styleable.STYLEABLE_A, and ATTR_A, ATTR_H and ATTR_I appear in STYLEABLE_I.
     */
    public static final class Attr {
        public static final int ATTR_A=2130968911;
        public static final int ATTR_B=2130968913;
        public static final int ATTR_C=2130968914;
        public static final int ATTR_D=2130968915;
        public static final int ATTR_E=2130968916;
        public static final int ATTR_F=2130968917;
        public static final int ATTR_G=2130968918;
        public static final int ATTR_H=2130968920;
        public static final int ATTR_I=2130968922;
        private Attr() {}

    }
    public static final class Bool {
        public static final int BOOL_A=2131034112;
        private Bool() {}

    }
    public static final class Color2 {
        public static final int COLOR2_A=2131099858;
        public static final int COLOR2_B=2131099859;
        public static final int COLOR2_C=2131099860;
        public static final int COLOR2_D=2131099865;
        public static final int COLOR2_E=2131099872;
        public static final int COLOR2_F=2131099873;
        public static final int COLOR2_G=2131099874;
        private Color2() {}

    }
    /**
     * Two runs of consecutive ids: DIMEN_A to DIMEN_E cover 2131165288 to 2131165292, and DIMEN_F
     * to DIMEN_T cover 2131165507 to 2131165521, fifteen values.
     */
    public static final class Dimen {
        public static final int DIMEN_A=2131165288;
        public static final int DIMEN_B=2131165289;
        public static final int DIMEN_C=2131165290;
        public static final int DIMEN_D=2131165291;
        public static final int DIMEN_E=2131165292;
        public static final int DIMEN_F=2131165507;
        public static final int DIMEN_G=2131165508;
        public static final int DIMEN_H=2131165509;
        public static final int DIMEN_I=2131165510;
        public static final int DIMEN_J=2131165511;
        public static final int DIMEN_K=2131165512;
        public static final int DIMEN_L=2131165513;
        public static final int DIMEN_M=2131165514;
        public static final int DIMEN_N=2131165515;
        public static final int DIMEN_O=2131165516;
        public static final int DIMEN_P=2131165517;
        public static final int DIMEN_Q=2131165518;
        public static final int DIMEN_R=2131165519;
        public static final int DIMEN_S=2131165520;
        public static final int DIMEN_T=2131165521;
        private Dimen() {}

    }
    /**
     * Twelve consecutive ids, 2131231154 through 2131231165, in declaration order.
     */
    public static final class Drawable2 {
        public static final int DRAWABLE2_A=2131231154;
        public static final int DRAWABLE2_B=2131231155;
        public static final int DRAWABLE2_C=2131231156;
        public static final int DRAWABLE2_D=2131231157;
        public static final int DRAWABLE2_E=2131231158;
        public static final int DRAWABLE2_F=2131231159;
        public static final int DRAWABLE2_G=2131231160;
        public static final int DRAWABLE2_H=2131231161;
        public static final int DRAWABLE2_I=2131231162;
        public static final int DRAWABLE2_J=2131231163;
        public static final int DRAWABLE2_K=2131231164;
        public static final int DRAWABLE2_L=2131231165;
        private Drawable2() {}

    }
    /**
     * Names differ only in letter case, e.g. ID_a and ID_A are distinct fields with different
     * values. A rename that folds case would make them clash.
     */
    public static final class Id {
        public static final int ID_a=2131296304;
        public static final int ID_b=2131296312;
        public static final int ID_c=2131296314;
        public static final int ID_d=2131296315;
        public static final int ID_e=2131296321;
        public static final int ID_f=2131296322;
        public static final int ID_g=2131296333;
        public static final int ID_h=2131296339;
        public static final int ID_i=2131296349;
        public static final int ID_j=2131296363;
        public static final int ID_k=2131296414;
        public static final int ID_l=2131296478;
        public static final int ID_m=2131296491;
        public static final int ID_n=2131296492;
        public static final int ID_o=2131296506;
        public static final int ID_p=2131296509;
        public static final int ID_q=2131296619;
        public static final int ID_r=2131296620;
        public static final int ID_s=2131296652;
        public static final int ID_t=2131296690;
        public static final int ID_u=2131296691;
        public static final int ID_v=2131296692;
        public static final int ID_w=2131296693;
        public static final int ID_x=2131296736;
        public static final int ID_y=2131296737;
        public static final int ID_z=2131296844;
        public static final int ID_A=2131296861;
        public static final int ID_B=2131296877;
        public static final int ID_C=2131296878;
        public static final int ID_D=2131296889;
        public static final int ID_E=2131296890;
        private Id() {}

    }
    /**
     * Inside ResourceIds this nested class shadows java.lang.Integer, so code here that means the
     * wrapper type must write java.lang.Integer in full.
     */
    public static final class Integer {
        public static final int INTEGER_A=2131361796;
        public static final int INTEGER_B=2131361814;
        public static final int INTEGER_C=2131361815;
        public static final int INTEGER_D=2131361816;
        private Integer() {}

    }
    /**
     * Fifteen consecutive ids, 2131493059 through 2131493073.
     */
    public static final class Layout2 {
        public static final int LAYOUT2_A=2131493059;
        public static final int LAYOUT2_B=2131493060;
        public static final int LAYOUT2_C=2131493061;
        public static final int LAYOUT2_D=2131493062;
        public static final int LAYOUT2_E=2131493063;
        public static final int LAYOUT2_F=2131493064;
        public static final int LAYOUT2_G=2131493065;
        public static final int LAYOUT2_H=2131493066;
        public static final int LAYOUT2_I=2131493067;
        public static final int LAYOUT2_J=2131493068;
        public static final int LAYOUT2_K=2131493069;
        public static final int LAYOUT2_L=2131493070;
        public static final int LAYOUT2_M=2131493071;
        public static final int LAYOUT2_N=2131493072;
        public static final int LAYOUT2_O=2131493073;
        private Layout2() {}

    }
    /**
     * STRING_RES_C to STRING_RES_F are consecutive, while A and B stand apart.
     */
    public static final class StringRes {
        public static final int STRING_RES_A=2131755036;
        public static final int STRING_RES_B=2131755235;
        public static final int STRING_RES_C=2131755247;
        public static final int STRING_RES_D=2131755248;
        public static final int STRING_RES_E=2131755249;
        public static final int STRING_RES_F=2131755250;
        private StringRes() {}

    }
    /**
     * STYLE_A to STYLE_J are ten consecutive ids, followed after a jump by STYLE_K and STYLE_L.
     */
    public static final class Style {
        public static final int STYLE_A=2131820908;
        public static final int STYLE_B=2131820909;
        public static final int STYLE_C=2131820910;
        public static final int STYLE_D=2131820911;
        public static final int STYLE_E=2131820912;
        public static final int STYLE_F=2131820913;
        public static final int STYLE_G=2131820914;
        public static final int STYLE_H=2131820915;
        public static final int STYLE_I=2131820916;
        public static final int STYLE_J=2131820917;
        public static final int STYLE_K=2131821139;
        public static final int STYLE_L=2131821140;
        private Style() {}

    }
    /**
     * Each int array lists ids in ascending order and is followed by constants numbering its
     * positions from 0, one per entry. Adding, removing or reordering an entry shifts every later
     * index.
     */
    public static final class Styleable {
        /**
         * Seven entries, addressed by STYLEABLE_B (0) through STYLEABLE_H (6). The first six equal
         * ATTR_B to ATTR_G, and the last, 2130968919, has no Attr constant.
         */
        public static final int[] STYLEABLE_A={
                2130968913, 2130968914, 2130968915, 2130968916,
                2130968917, 2130968918, 2130968919
        };
        /**
         * For example, STYLEABLE_D = 2 picks STYLEABLE_A[2], 2130968915, the same value as ATTR_D.
         */
        public static final int STYLEABLE_B = 0;
        public static final int STYLEABLE_C = 1;
        public static final int STYLEABLE_D = 2;
        public static final int STYLEABLE_E = 3;
        public static final int STYLEABLE_F = 4;
        public static final int STYLEABLE_G = 5;
        public static final int STYLEABLE_H = 6;
        /**
         * Ten entries, five smaller ids followed by five larger ones; 2130968911, 2130968920 and
         * 2130968922 equal ATTR_A, ATTR_H and ATTR_I. STYLEABLE_J (0) to STYLEABLE_S (9) index it.
         */
        public static final int[] STYLEABLE_I={
                16844082, 16844083, 16844095, 16844143, 16844144,
                2130968911, 2130968920, 2130968921, 2130968922, 2130969447
        };
        /**
         * STYLEABLE_O = 5 picks STYLEABLE_I[5], 2130968911, which is ATTR_A.
         */
        public static final int STYLEABLE_J = 0;
        public static final int STYLEABLE_K = 1;
        public static final int STYLEABLE_L = 2;
        public static final int STYLEABLE_M = 3;
        public static final int STYLEABLE_N = 4;
        public static final int STYLEABLE_O = 5;
        public static final int STYLEABLE_P = 6;
        public static final int STYLEABLE_Q = 7;
        public static final int STYLEABLE_R = 8;
        public static final int STYLEABLE_S = 9;
        private Styleable() {}

    }
}
