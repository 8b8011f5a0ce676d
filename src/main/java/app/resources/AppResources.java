/*
 * Holds fixed integer values in nested holder classes that cannot be instantiated, one holder per
 * kind, and in StyleableIds a set of int arrays together with small index values; there are no
 * methods, so data moves only through reads of static fields. A field given its literal in its
 * declaration is a compile-time constant that javac copies into every class reading it, while a
 * field assigned in its holder's static block is read at run time, and the first such read runs
 * that whole block. In StyleableIds each array is followed by scalars holding 0 up to its length
 * minus one. For example, J has six entries and K through P hold 0 to 5.
 */
package app.resources;

/**
 * AppResources declares no fields or methods of its own; final plus the private constructor keep
 * it from being subclassed or created, so every value is reached as AppResources.Holder.field.
 * Each holder is a separate static nested class and is initialized on its own, so touching
 * StyleableIds does not run the static block of AttrIds or of any other holder.
 */
public final class AppResources {
    /**
     * Private and empty, and nothing in this file calls it, so no AppResources object is ever
     * created through normal Java code; the class acts only as an enclosing namespace for the
     * holders.
     */
    private AppResources() {}

    /**
     * Every field of AnimIds carries its literal in the declaration, so all are constant
     * variables: javac inlines each value into any class that reads it, and each can serve as a
     * case label or annotation value. There is no static block, so reading a field here never
     * triggers initialization of AnimIds, and a changed literal reaches other classes only when
     * they are recompiled.
     */
    public static final class AnimIds {
        /**
         * From a upward the values climb by one per field: a is 2130771968, b is 2130771969, and
         * so on up to l at 2130771979, twelve consecutive numbers.
         */
        public static final int a = 2130771968;
        public static final int b = 2130771969;
        public static final int c = 2130771970;
        public static final int d = 2130771971;
        public static final int e = 2130771972;
        public static final int f = 2130771973;
        public static final int g = 2130771974;
        public static final int h = 2130771975;
        public static final int i = 2130771976;
        public static final int j = 2130771977;
        public static final int k = 2130771978;
        public static final int l = 2130771979;
        /**
         * The run breaks here: l is 2130771979 but m is 2130771984, a step of 5, so no value can
         * be derived by adding an offset to a neighbour and each field must be read by name. From
         * m through B the step returns to one, from 2130771984 to 2130771999.
         */
        public static final int m = 2130771984;
        public static final int n = 2130771985;
        public static final int o = 2130771986;
        public static final int p = 2130771987;
        public static final int q = 2130771988;
        public static final int r = 2130771989;
        public static final int s = 2130771990;
        public static final int t = 2130771991;
        public static final int u = 2130771992;
        public static final int v = 2130771993;
        public static final int w = 2130771994;
        public static final int x = 2130771995;
        public static final int y = 2130771996;
        public static final int z = 2130771997;
        public static final int A = 2130771998;
        public static final int B = 2130771999;
        /**
         * A second break: B holds 2130771999 and C holds 2130772004, again 5 apart, after which C,
         * D and E are consecutive up to 2130772006, the largest value in AnimIds.
         */
        public static final int C = 2130772004;
        public static final int D = 2130772005;
        public static final int E = 2130772006;

        /**
         * The same private-constructor pattern as the outer class; every holder repeats it, so
         * none of them can be instantiated from outside.
         */
        private AnimIds() {}
    }

    /**
     * AnimatorIds mixes both kinds of field: a, d, e, f, g, k, l and m carry literals and are
     * constant variables, while b, c, h, i, j, n and o are blank finals filled by the static
     * block, so they are not constant expressions. For that reason case AppResources.AnimatorIds.a
     * compiles, but case AppResources.AnimatorIds.b is rejected.
     */
    public static final class AnimatorIds {
        /**
         * a is the smallest value here at 2130837504; b and c, though assigned later in the static
         * block, continue the run at 2130837505 and 2130837506.
         */
        public static final int a = 2130837504;
        /**
         * Blank final: javac requires the static block to assign it exactly once, so removing its
         * assignment there, or adding a second one, is a compile error rather than a silent zero.
         */
        public static final int b;
        public static final int c;
        /**
         * d jumps to 2130837513, seven above c's 2130837506, and d through g then rise by one to
         * 2130837516; h, i and j pick up at 2130837517 through 2130837519 from the static block.
         */
        public static final int d = 2130837513;
        public static final int e = 2130837514;
        public static final int f = 2130837515;
        public static final int g = 2130837516;
        /**
         * h has no initializer, so the first read of h or of any other blank final in AnimatorIds
         * initializes the class and runs the whole static block; reads of constants such as d do
         * not, because javac has already copied their values into the reader.
         */
        public static final int h;
        public static final int i;
        public static final int j;
        /**
         * k through m continue at 2130837520 to 2130837522, then n and o from the static block end
         * the run at 2130837523 and 2130837524; apart from the gap after c, the fifteen values
         * have no holes.
         */
        public static final int k = 2130837520;
        public static final int l = 2130837521;
        public static final int m = 2130837522;
        public static final int n;
        public static final int o;

        static {
            // Runs once, when AnimatorIds is first initialized; the JVM makes other threads wait
            // for class initialization to finish, so they never see b or any other field of this
            // block at its default 0. The order of the seven assignments does not matter, because
            // each one stores an independent literal.
            b = 2130837505;
            c = 2130837506;
            h = 2130837517;
            i = 2130837518;
            j = 2130837519;
            n = 2130837523;
            o = 2130837524;
        }

        /**
         * Private constructor, as in every holder; AnimatorIds is used only through its static
         * fields.
         */
        private AnimatorIds() {}
    }

    /**
     * AttrIds is the largest table of absolute values; a (2130968577) is its lowest and Pa
     * (2130969482) its highest. Many of its numbers reappear inside the StyleableIds arrays, but
     * there they are written as literals, not as references to these fields, so editing a value
     * here leaves every array unchanged.
     */
    public static final class AttrIds {
        /**
         * A is 2130968604, one above z (2130968603), so the run a to z carries straight on into A;
         * B is 2130968605, but C skips to 2130968607, leaving 2130968606 without a field here,
         * even though that number sits inside StyleableIds.w1.
         */
        public static final int A = 2130968604;
        /**
         * Declaration order is not value order: A0 at 2130968669 is larger than z0 at 2130968666,
         * and a0 at 2130968639 is the smallest of the fields whose names end in 0.
         */
        public static final int A0 = 2130968669;
        public static final int A1 = 2130968726;
        public static final int A2 = 2130968795;
        public static final int A3 = 2130968862;
        public static final int A4 = 2130968916;
        public static final int A5 = 2130968979;
        public static final int A6 = 2130969106;
        public static final int A7 = 2130969188;
        public static final int A8 = 2130969339;
        public static final int A9 = 2130969392;
        /**
         * Aa holds 2130969449, the same number that StyleableIds V9 and jd hold as their only
         * entry and that closes StyleableIds.Q9.
         */
        public static final int Aa = 2130969449;
        public static final int B = 2130968605;
        /**
         * B0 has no value here; the static block sets it to 2130968670, just after A0's
         * 2130968669, and C0, D0 and E0 follow the same path with 2130968671 to 2130968673. The
         * four fit the numeric sequence even though none of them is a constant variable.
         */
        public static final int B0;
        public static final int B1 = 2130968727;
        public static final int B2 = 2130968796;
        public static final int B3 = 2130968863;
        public static final int B4 = 2130968917;
        public static final int B5 = 2130968980;
        public static final int B6 = 2130969107;
        /**
         * B7 gets 2130969189 from the static block; the same number is written as a literal inside
         * StyleableIds.w1, so that array does not depend on AttrIds being initialized.
         */
        public static final int B7;
        public static final int B8 = 2130969340;
        public static final int B9 = 2130969393;
        public static final int Ba = 2130969450;
        public static final int C = 2130968607;
        public static final int C0;
        public static final int C1 = 2130968728;
        public static final int C2 = 2130968797;
        public static final int C3 = 2130968864;
        public static final int C4 = 2130968918;
        public static final int C5 = 2130968981;
        public static final int C6;
        public static final int C7 = 2130969190;
        public static final int C8 = 2130969341;
        public static final int C9;
        public static final int Ca = 2130969451;
        public static final int D = 2130968608;
        public static final int D0;
        public static final int D1 = 2130968729;
        public static final int D2 = 2130968798;
        public static final int D3;
        public static final int D4 = 2130968920;
        public static final int D5 = 2130968982;
        public static final int D6;
        public static final int D7 = 2130969191;
        public static final int D8 = 2130969342;
        public static final int D9 = 2130969395;
        public static final int Da = 2130969452;
        public static final int E = 2130968609;
        public static final int E0;
        public static final int E1 = 2130968730;
        public static final int E2 = 2130968799;
        public static final int E3 = 2130968866;
        public static final int E4 = 2130968921;
        public static final int E5 = 2130968983;
        public static final int E6 = 2130969110;
        public static final int E7 = 2130969192;
        public static final int E8 = 2130969343;
        public static final int E9 = 2130969396;
        public static final int Ea = 2130969453;
        public static final int F = 2130968610;
        public static final int F0 = 2130968674;
        public static final int F1 = 2130968731;
        public static final int F2 = 2130968800;
        public static final int F3;
        public static final int F4 = 2130968922;
        public static final int F5 = 2130968984;
        public static final int F6;
        public static final int F7 = 2130969193;
        public static final int F8 = 2130969344;
        public static final int F9 = 2130969397;
        public static final int Fa = 2130969454;
        public static final int G = 2130968611;
        public static final int G0 = 2130968675;
        public static final int G1;
        public static final int G2 = 2130968801;
        public static final int G3;
        public static final int G4 = 2130968924;
        public static final int G5 = 2130968985;
        public static final int G6 = 2130969112;
        public static final int G7 = 2130969194;
        public static final int G8 = 2130969345;
        public static final int G9 = 2130969398;
        /**
         * Fa ends at 2130969454 and Ga starts at 2130969459, four numbers higher than the next in
         * sequence would be; Ga through Ma then rise by one to 2130969465, which is also the last
         * entry of StyleableIds.w1.
         */
        public static final int Ga = 2130969459;
        public static final int H = 2130968612;
        public static final int H0 = 2130968676;
        public static final int H1 = 2130968733;
        public static final int H2 = 2130968802;
        public static final int H3 = 2130968870;
        public static final int H4 = 2130968926;
        public static final int H5 = 2130968986;
        public static final int H6 = 2130969113;
        public static final int H7 = 2130969195;
        public static final int H8 = 2130969346;
        public static final int H9 = 2130969399;
        public static final int Ha = 2130969460;
        public static final int I = 2130968613;
        public static final int I0 = 2130968677;
        public static final int I1 = 2130968734;
        public static final int I2 = 2130968803;
        public static final int I3 = 2130968871;
        public static final int I4 = 2130968927;
        public static final int I5 = 2130968987;
        public static final int I6 = 2130969114;
        public static final int I7 = 2130969198;
        public static final int I8 = 2130969347;
        public static final int I9 = 2130969400;
        public static final int Ia = 2130969461;
        public static final int J = 2130968619;
        public static final int J0 = 2130968678;
        public static final int J1 = 2130968735;
        public static final int J2 = 2130968804;
        public static final int J3 = 2130968872;
        public static final int J4 = 2130968928;
        public static final int J5 = 2130968988;
        public static final int J6 = 2130969115;
        public static final int J7 = 2130969215;
        public static final int J8 = 2130969348;
        public static final int J9 = 2130969401;
        public static final int Ja = 2130969462;
        public static final int K = 2130968620;
        public static final int K0 = 2130968679;
        public static final int K1;
        public static final int K2 = 2130968805;
        public static final int K3 = 2130968873;
        public static final int K4 = 2130968929;
        public static final int K5 = 2130968989;
        public static final int K6 = 2130969116;
        public static final int K7 = 2130969216;
        public static final int K8 = 2130969349;
        public static final int K9 = 2130969402;
        public static final int Ka = 2130969463;
        /**
         * L is assigned 2130968621 in the static block and lies between K (2130968620) and M
         * (2130968622); code that branches on L has to use if/else, because only K and M are
         * constant expressions usable as case labels.
         */
        public static final int L;
        public static final int L0 = 2130968680;
        public static final int L1 = 2130968737;
        public static final int L2 = 2130968806;
        public static final int L3 = 2130968874;
        public static final int L4 = 2130968930;
        public static final int L5 = 2130968990;
        public static final int L6 = 2130969117;
        public static final int L7 = 2130969217;
        public static final int L8 = 2130969350;
        public static final int L9 = 2130969403;
        public static final int La = 2130969464;
        public static final int M = 2130968622;
        public static final int M0 = 2130968681;
        public static final int M1 = 2130968739;
        public static final int M2 = 2130968807;
        public static final int M3 = 2130968875;
        public static final int M4 = 2130968931;
        public static final int M5 = 2130968992;
        public static final int M6;
        public static final int M7 = 2130969220;
        public static final int M8 = 2130969352;
        public static final int M9 = 2130969404;
        public static final int Ma = 2130969465;
        public static final int N = 2130968623;
        public static final int N0 = 2130968682;
        public static final int N1 = 2130968740;
        public static final int N2 = 2130968808;
        public static final int N3 = 2130968876;
        public static final int N4 = 2130968932;
        public static final int N5 = 2130968993;
        public static final int N6;
        public static final int N7 = 2130969221;
        public static final int N8 = 2130969353;
        public static final int N9 = 2130969405;
        /**
         * Na, Oa and Pa (2130969480 to 2130969482) are the three largest values in AttrIds and are
         * the final three entries of StyleableIds.k9; the 14 numbers between Ma (2130969465) and
         * Na have no field here.
         */
        public static final int Na = 2130969480;
        public static final int O = 2130968624;
        public static final int O0 = 2130968683;
        public static final int O1 = 2130968741;
        public static final int O2 = 2130968809;
        public static final int O3 = 2130968877;
        public static final int O4 = 2130968933;
        public static final int O5 = 2130968994;
        public static final int O6;
        public static final int O7 = 2130969222;
        public static final int O8;
        public static final int O9 = 2130969406;
        public static final int Oa = 2130969481;
        public static final int P = 2130968625;
        public static final int P0 = 2130968684;
        public static final int P1 = 2130968742;
        public static final int P2 = 2130968810;
        public static final int P3 = 2130968878;
        public static final int P4 = 2130968934;
        public static final int P5 = 2130968995;
        public static final int P6;
        public static final int P7 = 2130969223;
        public static final int P8 = 2130969355;
        public static final int P9 = 2130969407;
        public static final int Pa = 2130969482;
        public static final int Q = 2130968628;
        public static final int Q0 = 2130968685;
        public static final int Q1 = 2130968743;
        public static final int Q2 = 2130968811;
        public static final int Q3 = 2130968879;
        public static final int Q4 = 2130968935;
        public static final int Q5 = 2130968997;
        public static final int Q6 = 2130969122;
        public static final int Q7 = 2130969231;
        public static final int Q8 = 2130969356;
        public static final int Q9;
        /**
         * R gets 2130968629 in the static block; Q is 2130968628 and S is 2130968630, so R fills
         * the only slot between them.
         */
        public static final int R;
        public static final int R0 = 2130968686;
        public static final int R1 = 2130968744;
        public static final int R2 = 2130968812;
        public static final int R3 = 2130968880;
        public static final int R4 = 2130968936;
        public static final int R5 = 2130968998;
        public static final int R6 = 2130969124;
        public static final int R7 = 2130969232;
        public static final int R8 = 2130969357;
        public static final int R9 = 2130969409;
        public static final int S = 2130968630;
        public static final int S0 = 2130968687;
        public static final int S1 = 2130968745;
        public static final int S2 = 2130968813;
        public static final int S3 = 2130968881;
        public static final int S4 = 2130968937;
        public static final int S5 = 2130968999;
        public static final int S6 = 2130969125;
        public static final int S7 = 2130969233;
        public static final int S8 = 2130969358;
        public static final int S9 = 2130969410;
        public static final int T = 2130968631;
        public static final int T0 = 2130968688;
        public static final int T1 = 2130968746;
        public static final int T2 = 2130968814;
        public static final int T3 = 2130968882;
        public static final int T4 = 2130968938;
        public static final int T5 = 2130969001;
        public static final int T6 = 2130969126;
        public static final int T7 = 2130969234;
        public static final int T8 = 2130969359;
        public static final int T9;
        public static final int U = 2130968633;
        public static final int U0 = 2130968689;
        public static final int U1 = 2130968747;
        public static final int U2 = 2130968815;
        public static final int U3 = 2130968883;
        public static final int U4 = 2130968939;
        public static final int U5 = 2130969002;
        public static final int U6 = 2130969131;
        public static final int U7 = 2130969235;
        public static final int U8 = 2130969360;
        public static final int U9 = 2130969412;
        public static final int V = 2130968634;
        public static final int V0 = 2130968690;
        public static final int V1 = 2130968748;
        public static final int V2 = 2130968819;
        public static final int V3 = 2130968884;
        public static final int V4 = 2130968940;
        public static final int V5 = 2130969003;
        public static final int V6 = 2130969132;
        public static final int V7 = 2130969236;
        public static final int V8 = 2130969361;
        public static final int V9 = 2130969413;
        public static final int W = 2130968635;
        public static final int W0 = 2130968691;
        public static final int W1 = 2130968749;
        public static final int W2 = 2130968820;
        public static final int W3 = 2130968885;
        public static final int W4 = 2130968941;
        public static final int W5 = 2130969045;
        public static final int W6;
        public static final int W7 = 2130969237;
        public static final int W8 = 2130969362;
        public static final int W9 = 2130969418;
        public static final int X = 2130968636;
        public static final int X0 = 2130968692;
        public static final int X1 = 2130968750;
        public static final int X2 = 2130968821;
        public static final int X3 = 2130968886;
        public static final int X4 = 2130968942;
        public static final int X5 = 2130969055;
        public static final int X6 = 2130969142;
        public static final int X7 = 2130969239;
        public static final int X8 = 2130969363;
        public static final int X9 = 2130969419;
        public static final int Y = 2130968637;
        public static final int Y0 = 2130968694;
        public static final int Y1 = 2130968751;
        public static final int Y2 = 2130968822;
        public static final int Y3 = 2130968887;
        public static final int Y4 = 2130968943;
        public static final int Y5 = 2130969056;
        public static final int Y6 = 2130969143;
        public static final int Y7 = 2130969240;
        public static final int Y8 = 2130969364;
        public static final int Y9 = 2130969420;
        public static final int Z = 2130968638;
        public static final int Z0 = 2130968695;
        public static final int Z1 = 2130968752;
        public static final int Z2 = 2130968823;
        public static final int Z3 = 2130968888;
        public static final int Z4 = 2130968944;
        public static final int Z5 = 2130969065;
        public static final int Z6 = 2130969144;
        public static final int Z7 = 2130969242;
        public static final int Z8 = 2130969365;
        public static final int Z9 = 2130969422;
        /**
         * a, at 2130968577, is the lowest value in AttrIds and also the third entry of
         * StyleableIds.w1, after that array's two smaller numbers; b at 2130968578 is w1[3].
         */
        public static final int a = 2130968577;
        public static final int a0 = 2130968639;
        public static final int a1 = 2130968696;
        public static final int a2 = 2130968753;
        public static final int a3 = 2130968824;
        public static final int a4 = 2130968889;
        public static final int a5 = 2130968945;
        public static final int a6 = 2130969066;
        public static final int a7 = 2130969145;
        public static final int a8 = 2130969245;
        public static final int a9 = 2130969366;
        /**
         * Z9, aa and ba (2130969422 to 2130969424) are the last three entries of StyleableIds.N0,
         * in the same order.
         */
        public static final int aa = 2130969423;
        public static final int b = 2130968578;
        public static final int b0 = 2130968640;
        public static final int b1 = 2130968697;
        public static final int b2 = 2130968754;
        public static final int b3 = 2130968834;
        public static final int b4 = 2130968890;
        public static final int b5 = 2130968946;
        public static final int b6 = 2130969074;
        public static final int b7;
        public static final int b8 = 2130969246;
        public static final int b9 = 2130969367;
        public static final int ba = 2130969424;
        public static final int c = 2130968579;
        public static final int c0 = 2130968641;
        public static final int c1 = 2130968699;
        public static final int c2;
        public static final int c3 = 2130968836;
        public static final int c4 = 2130968891;
        public static final int c5 = 2130968947;
        public static final int c6 = 2130969075;
        public static final int c7 = 2130969147;
        public static final int c8 = 2130969248;
        public static final int c9 = 2130969368;
        public static final int ca = 2130969425;
        public static final int d = 2130968580;
        public static final int d0 = 2130968642;
        public static final int d1 = 2130968700;
        public static final int d2;
        public static final int d3 = 2130968837;
        public static final int d4 = 2130968892;
        public static final int d5 = 2130968948;
        public static final int d6 = 2130969078;
        public static final int d7 = 2130969148;
        public static final int d8 = 2130969249;
        public static final int d9 = 2130969369;
        public static final int da = 2130969426;
        public static final int e = 2130968581;
        public static final int e0 = 2130968643;
        public static final int e1 = 2130968701;
        public static final int e2 = 2130968757;
        public static final int e3 = 2130968838;
        public static final int e4 = 2130968893;
        public static final int e5 = 2130968949;
        public static final int e6 = 2130969079;
        public static final int e7 = 2130969154;
        public static final int e8 = 2130969250;
        public static final int e9 = 2130969370;
        public static final int ea = 2130969427;
        public static final int f = 2130968582;
        public static final int f0 = 2130968644;
        public static final int f1 = 2130968702;
        public static final int f2 = 2130968758;
        public static final int f3 = 2130968839;
        public static final int f4 = 2130968895;
        public static final int f5 = 2130968950;
        public static final int f6 = 2130969081;
        public static final int f7 = 2130969155;
        public static final int f8 = 2130969251;
        public static final int f9 = 2130969371;
        public static final int fa = 2130969428;
        public static final int g = 2130968583;
        public static final int g0 = 2130968645;
        public static final int g1 = 2130968703;
        public static final int g2 = 2130968759;
        public static final int g3 = 2130968840;
        public static final int g4;
        public static final int g5 = 2130968951;
        public static final int g6 = 2130969082;
        public static final int g7 = 2130969156;
        public static final int g8;
        public static final int g9 = 2130969372;
        public static final int ga = 2130969429;
        public static final int h = 2130968584;
        public static final int h0 = 2130968646;
        public static final int h1 = 2130968704;
        public static final int h2 = 2130968760;
        public static final int h3 = 2130968841;
        public static final int h4 = 2130968897;
        public static final int h5 = 2130968952;
        public static final int h6 = 2130969083;
        public static final int h7 = 2130969157;
        public static final int h8;
        public static final int h9 = 2130969373;
        public static final int ha = 2130969430;
        public static final int i = 2130968585;
        public static final int i0 = 2130968647;
        public static final int i1 = 2130968705;
        public static final int i2 = 2130968761;
        public static final int i3 = 2130968842;
        public static final int i4 = 2130968898;
        public static final int i5 = 2130968955;
        public static final int i6 = 2130969084;
        public static final int i7 = 2130969158;
        public static final int i8 = 2130969256;
        public static final int i9 = 2130969374;
        public static final int ia = 2130969431;
        public static final int j = 2130968586;
        public static final int j0 = 2130968648;
        public static final int j1 = 2130968706;
        public static final int j2 = 2130968762;
        public static final int j3 = 2130968843;
        public static final int j4 = 2130968899;
        public static final int j5 = 2130968959;
        public static final int j6 = 2130969085;
        public static final int j7 = 2130969163;
        public static final int j8 = 2130969257;
        public static final int j9 = 2130969375;
        public static final int ja = 2130969432;
        public static final int k = 2130968587;
        public static final int k0 = 2130968649;
        public static final int k1;
        public static final int k2 = 2130968763;
        public static final int k3 = 2130968844;
        public static final int k4 = 2130968900;
        public static final int k5 = 2130968962;
        public static final int k6 = 2130969086;
        public static final int k7 = 2130969164;
        public static final int k8 = 2130969258;
        public static final int k9 = 2130969376;
        public static final int ka = 2130969433;
        public static final int l = 2130968588;
        public static final int l0 = 2130968650;
        public static final int l1 = 2130968711;
        public static final int l2;
        public static final int l3 = 2130968845;
        public static final int l4 = 2130968901;
        public static final int l5 = 2130968963;
        public static final int l6 = 2130969087;
        public static final int l7 = 2130969165;
        public static final int l8 = 2130969259;
        public static final int l9 = 2130969377;
        public static final int la = 2130969434;
        public static final int m = 2130968589;
        public static final int m0;
        public static final int m1 = 2130968712;
        public static final int m2;
        public static final int m3 = 2130968846;
        public static final int m4 = 2130968902;
        public static final int m5 = 2130968965;
        public static final int m6 = 2130969088;
        public static final int m7 = 2130969166;
        public static final int m8 = 2130969260;
        public static final int m9;
        public static final int ma = 2130969435;
        public static final int n = 2130968590;
        public static final int n0 = 2130968652;
        public static final int n1 = 2130968713;
        public static final int n2 = 2130968766;
        public static final int n3 = 2130968847;
        public static final int n4 = 2130968903;
        public static final int n5;
        public static final int n6 = 2130969089;
        public static final int n7 = 2130969167;
        public static final int n8 = 2130969261;
        public static final int n9 = 2130969379;
        public static final int na = 2130969436;
        public static final int o = 2130968591;
        public static final int o0 = 2130968653;
        public static final int o1 = 2130968714;
        public static final int o2 = 2130968767;
        public static final int o3 = 2130968848;
        public static final int o4 = 2130968904;
        public static final int o5 = 2130968967;
        public static final int o6 = 2130969090;
        public static final int o7 = 2130969168;
        /**
         * o8 holds 2130969327, the closing entry of StyleableIds.Bb.
         */
        public static final int o8 = 2130969327;
        public static final int o9 = 2130969380;
        public static final int oa = 2130969437;
        public static final int p = 2130968592;
        public static final int p0 = 2130968656;
        public static final int p1 = 2130968715;
        public static final int p2;
        public static final int p3 = 2130968851;
        public static final int p4 = 2130968905;
        public static final int p5 = 2130968968;
        public static final int p6 = 2130969091;
        public static final int p7 = 2130969169;
        public static final int p8 = 2130969328;
        public static final int p9 = 2130969381;
        public static final int pa = 2130969438;
        public static final int q = 2130968593;
        public static final int q0 = 2130968657;
        public static final int q1 = 2130968716;
        public static final int q2 = 2130968770;
        public static final int q3 = 2130968852;
        public static final int q4 = 2130968906;
        public static final int q5 = 2130968969;
        public static final int q6 = 2130969092;
        public static final int q7 = 2130969170;
        public static final int q8 = 2130969329;
        public static final int q9 = 2130969382;
        public static final int qa = 2130969439;
        public static final int r = 2130968594;
        public static final int r0 = 2130968658;
        public static final int r1 = 2130968717;
        public static final int r2 = 2130968771;
        public static final int r3 = 2130968853;
        public static final int r4 = 2130968907;
        public static final int r5 = 2130968970;
        public static final int r6 = 2130969093;
        public static final int r7 = 2130969174;
        public static final int r8 = 2130969330;
        public static final int r9 = 2130969383;
        /**
         * ra gets 2130969440 from the static block, between qa (2130969439) and sa (2130969441);
         * all three numbers appear together inside StyleableIds.w1.
         */
        public static final int ra;
        public static final int s = 2130968596;
        public static final int s0 = 2130968659;
        public static final int s1 = 2130968718;
        public static final int s2;
        public static final int s3 = 2130968854;
        public static final int s4 = 2130968908;
        public static final int s5 = 2130968971;
        public static final int s6 = 2130969094;
        public static final int s7 = 2130969175;
        public static final int s8 = 2130969331;
        public static final int s9 = 2130969384;
        public static final int sa = 2130969441;
        public static final int t = 2130968597;
        public static final int t0 = 2130968660;
        public static final int t1 = 2130968719;
        public static final int t2 = 2130968773;
        public static final int t3 = 2130968855;
        public static final int t4 = 2130968909;
        public static final int t5 = 2130968972;
        public static final int t6 = 2130969095;
        public static final int t7 = 2130969176;
        public static final int t8 = 2130969332;
        public static final int t9 = 2130969385;
        public static final int ta = 2130969442;
        public static final int u = 2130968598;
        public static final int u0 = 2130968661;
        public static final int u1 = 2130968720;
        public static final int u2 = 2130968786;
        public static final int u3 = 2130968856;
        public static final int u4;
        public static final int u5 = 2130968973;
        public static final int u6 = 2130969096;
        public static final int u7 = 2130969177;
        public static final int u8 = 2130969333;
        public static final int u9 = 2130969386;
        public static final int ua = 2130969443;
        public static final int v = 2130968599;
        public static final int v0 = 2130968662;
        public static final int v1;
        public static final int v2 = 2130968790;
        public static final int v3 = 2130968857;
        public static final int v4 = 2130968911;
        public static final int v5 = 2130968974;
        public static final int v6 = 2130969097;
        public static final int v7 = 2130969178;
        public static final int v8;
        public static final int v9 = 2130969387;
        public static final int va = 2130969444;
        public static final int w = 2130968600;
        public static final int w0 = 2130968663;
        public static final int w1 = 2130968722;
        public static final int w2 = 2130968791;
        public static final int w3 = 2130968858;
        public static final int w4 = 2130968912;
        public static final int w5 = 2130968975;
        public static final int w6 = 2130969102;
        public static final int w7 = 2130969179;
        public static final int w8;
        public static final int w9 = 2130969388;
        public static final int wa = 2130969445;
        public static final int x = 2130968601;
        public static final int x0 = 2130968664;
        public static final int x1 = 2130968723;
        public static final int x2 = 2130968792;
        public static final int x3 = 2130968859;
        public static final int x4 = 2130968913;
        public static final int x5 = 2130968976;
        public static final int x6;
        public static final int x7 = 2130969181;
        public static final int x8;
        public static final int x9 = 2130969389;
        public static final int xa = 2130969446;
        public static final int y = 2130968602;
        public static final int y0 = 2130968665;
        public static final int y1 = 2130968724;
        public static final int y2 = 2130968793;
        public static final int y3 = 2130968860;
        public static final int y4 = 2130968914;
        public static final int y5 = 2130968977;
        public static final int y6 = 2130969104;
        public static final int y7 = 2130969182;
        public static final int y8;
        public static final int y9 = 2130969390;
        public static final int ya = 2130969447;
        public static final int z = 2130968603;
        public static final int z0 = 2130968666;
        public static final int z1 = 2130968725;
        public static final int z2 = 2130968794;
        public static final int z3 = 2130968861;
        public static final int z4 = 2130968915;
        public static final int z5 = 2130968978;
        public static final int z6 = 2130969105;
        public static final int z7 = 2130969187;
        public static final int z8;
        public static final int z9 = 2130969391;
        public static final int za = 2130969448;

        static {
            // Forty-seven blank finals of AttrIds get their values here, once, when the class is
            // first initialized. Each line stores a literal, so the order of the lines does not
            // matter. A field assigned here must not also have an initializer above, because javac
            // rejects a second assignment to a final, so a new value goes in exactly one of the
            // two places.
            B0 = 2130968670;
            B7 = 2130969189;
            C0 = 2130968671;
            C6 = 2130969108;
            C9 = 2130969394;
            D0 = 2130968672;
            D3 = 2130968865;
            D6 = 2130969109;
            E0 = 2130968673;
            F3 = 2130968867;
            F6 = 2130969111;
            G1 = 2130968732;
            G3 = 2130968868;
            K1 = 2130968736;
            L = 2130968621;
            // M6, N6, O6 and P6 take 2130969118 to 2130969121, four consecutive numbers that close
            // the gap between L6 (2130969117) and Q6 (2130969122).
            M6 = 2130969118;
            N6 = 2130969119;
            O6 = 2130969120;
            O8 = 2130969354;
            P6 = 2130969121;
            Q9 = 2130969408;
            R = 2130968629;
            T9 = 2130969411;
            W6 = 2130969138;
            b7 = 2130969146;
            c2 = 2130968755;
            d2 = 2130968756;
            g4 = 2130968896;
            g8 = 2130969254;
            h8 = 2130969255;
            k1 = 2130968708;
            l2 = 2130968764;
            m0 = 2130968651;
            m2 = 2130968765;
            m9 = 2130969378;
            n5 = 2130968966;
            p2 = 2130968768;
            ra = 2130969440;
            s2 = 2130968772;
            u4 = 2130968910;
            v1 = 2130968721;
            // v8 through z8 are 2130969334 to 2130969338; StyleableIds.A0 copies v8, w8, y8 and z8
            // but not x8 (2130969336), so membership in an array cannot be inferred from a field's
            // neighbours.
            v8 = 2130969334;
            w8 = 2130969335;
            x6 = 2130969103;
            x8 = 2130969336;
            y8 = 2130969337;
            z8 = 2130969338;
        }

        private AttrIds() {}
    }

    /**
     * BoolIds holds three constants: a and b are consecutive (2131034112, 2131034113), but c is
     * 2131034115, so the number between b and c has no field here.
     */
    public static final class BoolIds {
        public static final int a = 2131034112;
        public static final int b = 2131034113;
        public static final int c = 2131034115;

        private BoolIds() {}
    }

    /**
     * ColorIds follows the same split: most fields are constants, while K1, Q, c2, d2, g2 and s0
     * through z0, thirteen in all, are blank finals set in the static block. Values run from a at
     * 2131099648 up to G2 at 2131099889, with gaps, for example between e (2131099652) and f
     * (2131099655).
     */
    public static final class ColorIds {
        public static final int A = 2131099680;
        public static final int A0 = 2131099771;
        public static final int A1 = 2131099825;
        public static final int A2 = 2131099881;
        public static final int B = 2131099681;
        public static final int B0 = 2131099772;
        public static final int B1 = 2131099826;
        public static final int B2 = 2131099882;
        public static final int C = 2131099682;
        public static final int C0 = 2131099773;
        public static final int C1 = 2131099827;
        public static final int C2 = 2131099883;
        public static final int D = 2131099684;
        public static final int D0 = 2131099774;
        public static final int D1 = 2131099828;
        public static final int D2 = 2131099886;
        public static final int E = 2131099685;
        public static final int E0 = 2131099775;
        public static final int E1 = 2131099829;
        public static final int E2 = 2131099887;
        public static final int F = 2131099686;
        public static final int F0 = 2131099776;
        public static final int F1 = 2131099830;
        public static final int F2 = 2131099888;
        public static final int G = 2131099687;
        public static final int G0 = 2131099777;
        public static final int G1 = 2131099831;
        public static final int G2 = 2131099889;
        public static final int H = 2131099688;
        public static final int H0 = 2131099778;
        public static final int H1 = 2131099832;
        public static final int I = 2131099689;
        public static final int I0 = 2131099780;
        public static final int I1 = 2131099833;
        public static final int J = 2131099694;
        public static final int J0 = 2131099781;
        public static final int J1 = 2131099834;
        public static final int K = 2131099695;
        public static final int K0 = 2131099782;
        public static final int K1;
        public static final int L = 2131099697;
        public static final int L0 = 2131099783;
        public static final int L1 = 2131099836;
        public static final int M = 2131099698;
        public static final int M0 = 2131099785;
        public static final int M1 = 2131099837;
        public static final int N = 2131099699;
        public static final int N0 = 2131099786;
        public static final int N1 = 2131099838;
        public static final int O = 2131099700;
        public static final int O0 = 2131099787;
        public static final int O1 = 2131099839;
        public static final int P = 2131099701;
        public static final int P0 = 2131099788;
        public static final int P1 = 2131099840;
        /**
         * Q is set to 2131099735 in the static block, one below R's 2131099736, while P stops at
         * 2131099701, so the 33 numbers 2131099702 to 2131099734 have no field here.
         */
        public static final int Q;
        public static final int Q0 = 2131099789;
        public static final int Q1 = 2131099841;
        public static final int R = 2131099736;
        public static final int R0 = 2131099790;
        public static final int R1 = 2131099842;
        public static final int S = 2131099737;
        public static final int S0 = 2131099791;
        public static final int S1 = 2131099843;
        public static final int T = 2131099738;
        public static final int T0 = 2131099792;
        public static final int T1 = 2131099844;
        public static final int U = 2131099739;
        public static final int U0 = 2131099793;
        public static final int U1 = 2131099845;
        public static final int V = 2131099740;
        public static final int V0 = 2131099794;
        public static final int V1 = 2131099846;
        public static final int W = 2131099741;
        public static final int W0 = 2131099795;
        public static final int W1 = 2131099847;
        public static final int X = 2131099742;
        public static final int X0 = 2131099796;
        public static final int X1 = 2131099848;
        public static final int Y = 2131099743;
        public static final int Y0 = 2131099797;
        public static final int Y1 = 2131099849;
        public static final int Z = 2131099744;
        public static final int Z0 = 2131099798;
        public static final int Z1 = 2131099850;
        public static final int a = 2131099648;
        public static final int a0 = 2131099745;
        public static final int a1 = 2131099799;
        public static final int a2 = 2131099851;
        public static final int b = 2131099649;
        public static final int b0 = 2131099746;
        public static final int b1 = 2131099800;
        public static final int b2 = 2131099852;
        public static final int c = 2131099650;
        public static final int c0 = 2131099747;
        public static final int c1 = 2131099801;
        public static final int c2;
        public static final int d = 2131099651;
        public static final int d0 = 2131099748;
        public static final int d1 = 2131099802;
        public static final int d2;
        public static final int e = 2131099652;
        public static final int e0 = 2131099749;
        public static final int e1 = 2131099803;
        public static final int e2 = 2131099855;
        public static final int f = 2131099655;
        public static final int f0 = 2131099750;
        public static final int f1 = 2131099804;
        public static final int f2 = 2131099856;
        public static final int g = 2131099656;
        public static final int g0 = 2131099751;
        public static final int g1 = 2131099805;
        public static final int g2;
        public static final int h = 2131099657;
        public static final int h0 = 2131099752;
        public static final int h1 = 2131099806;
        public static final int h2 = 2131099858;
        public static final int i = 2131099658;
        public static final int i0 = 2131099753;
        public static final int i1 = 2131099807;
        public static final int i2 = 2131099859;
        public static final int j = 2131099659;
        public static final int j0 = 2131099754;
        public static final int j1 = 2131099808;
        public static final int j2 = 2131099861;
        public static final int k = 2131099660;
        public static final int k0 = 2131099755;
        public static final int k1 = 2131099809;
        public static final int k2 = 2131099862;
        public static final int l = 2131099661;
        public static final int l0 = 2131099756;
        public static final int l1 = 2131099810;
        public static final int l2 = 2131099863;
        public static final int m = 2131099662;
        public static final int m0 = 2131099757;
        public static final int m1 = 2131099811;
        public static final int m2 = 2131099864;
        public static final int n = 2131099663;
        public static final int n0 = 2131099758;
        public static final int n1 = 2131099812;
        public static final int n2 = 2131099865;
        public static final int o = 2131099664;
        public static final int o0 = 2131099759;
        public static final int o1 = 2131099813;
        public static final int o2 = 2131099866;
        public static final int p = 2131099665;
        public static final int p0 = 2131099760;
        public static final int p1 = 2131099814;
        public static final int p2 = 2131099867;
        public static final int q = 2131099666;
        public static final int q0 = 2131099761;
        public static final int q1 = 2131099815;
        public static final int q2 = 2131099868;
        public static final int r = 2131099667;
        public static final int r0 = 2131099762;
        public static final int r1 = 2131099816;
        public static final int r2 = 2131099871;
        public static final int s = 2131099668;
        /**
         * s0 through z0 are eight consecutive blank finals, 2131099763 to 2131099770; r0
         * (2131099762) just before them and A0 (2131099771) after are constants, so the split
         * between constant and blank fields follows no numeric boundary.
         */
        public static final int s0;
        public static final int s1 = 2131099817;
        public static final int s2 = 2131099872;
        public static final int t = 2131099669;
        public static final int t0;
        public static final int t1 = 2131099818;
        public static final int t2 = 2131099873;
        public static final int u = 2131099670;
        public static final int u0;
        public static final int u1 = 2131099819;
        public static final int u2 = 2131099874;
        public static final int v = 2131099671;
        public static final int v0;
        public static final int v1 = 2131099820;
        public static final int v2 = 2131099875;
        public static final int w = 2131099672;
        public static final int w0;
        public static final int w1 = 2131099821;
        public static final int w2 = 2131099876;
        public static final int x = 2131099673;
        public static final int x0;
        public static final int x1 = 2131099822;
        public static final int x2 = 2131099878;
        public static final int y = 2131099674;
        public static final int y0;
        public static final int y1 = 2131099823;
        public static final int y2 = 2131099879;
        public static final int z = 2131099679;
        public static final int z0;
        public static final int z1 = 2131099824;
        public static final int z2 = 2131099880;

        static {
            // Thirteen blank finals of ColorIds are filled here once during class initialization;
            // K1 at 2131099835 lands between J1 (2131099834) and L1 (2131099836).
            K1 = 2131099835;
            Q = 2131099735;
            c2 = 2131099853;
            d2 = 2131099854;
            g2 = 2131099857;
            s0 = 2131099763;
            t0 = 2131099764;
            u0 = 2131099765;
            v0 = 2131099766;
            w0 = 2131099767;
            x0 = 2131099768;
            y0 = 2131099769;
            z0 = 2131099770;
        }

        /**
         * Private constructor; ColorIds is used only through its static fields.
         */
        private ColorIds() {}
    }

    /**
     * DimenIds uses the same layout with a larger static block of 54 assignments; its values run
     * from a at 2131165184 up to n5 at 2131165534.
     */
    public static final class DimenIds {
        public static final int A = 2131165210;
        public static final int A0 = 2131165265;
        public static final int A1;
        public static final int A2 = 2131165387;
        public static final int A3 = 2131165439;
        public static final int A4 = 2131165491;
        public static final int B = 2131165211;
        public static final int B0 = 2131165266;
        public static final int B1 = 2131165336;
        public static final int B2 = 2131165388;
        public static final int B3 = 2131165440;
        public static final int B4;
        public static final int C = 2131165212;
        public static final int C0 = 2131165269;
        public static final int C1 = 2131165337;
        public static final int C2 = 2131165389;
        public static final int C3 = 2131165441;
        public static final int C4 = 2131165493;
        public static final int D = 2131165213;
        public static final int D0 = 2131165270;
        public static final int D1;
        public static final int D2 = 2131165390;
        public static final int D3;
        public static final int D4;
        public static final int E = 2131165214;
        public static final int E0 = 2131165271;
        public static final int E1 = 2131165339;
        public static final int E2 = 2131165391;
        public static final int E3;
        public static final int E4 = 2131165495;
        public static final int F = 2131165215;
        /**
         * F0 jumps to 2131165288 from E0's 2131165271, leaving 16 numbers without a field; C0
         * likewise follows B0 with a skip from 2131165266 to 2131165269.
         */
        public static final int F0 = 2131165288;
        public static final int F1;
        public static final int F2 = 2131165392;
        public static final int F3 = 2131165444;
        public static final int F4 = 2131165496;
        public static final int G = 2131165216;
        public static final int G0 = 2131165289;
        public static final int G1;
        public static final int G2 = 2131165393;
        public static final int G3 = 2131165445;
        public static final int G4;
        public static final int H = 2131165217;
        public static final int H0 = 2131165290;
        public static final int H1 = 2131165342;
        public static final int H2 = 2131165394;
        public static final int H3 = 2131165446;
        public static final int H4 = 2131165498;
        public static final int I = 2131165218;
        public static final int I0 = 2131165291;
        public static final int I1 = 2131165343;
        public static final int I2 = 2131165395;
        public static final int I3 = 2131165447;
        public static final int I4 = 2131165499;
        public static final int J = 2131165219;
        public static final int J0 = 2131165292;
        public static final int J1 = 2131165344;
        public static final int J2 = 2131165396;
        public static final int J3 = 2131165448;
        public static final int J4;
        public static final int K = 2131165220;
        public static final int K0 = 2131165293;
        public static final int K1 = 2131165345;
        public static final int K2 = 2131165397;
        public static final int K3 = 2131165449;
        public static final int K4;
        public static final int L = 2131165221;
        public static final int L0 = 2131165294;
        public static final int L1 = 2131165346;
        public static final int L2 = 2131165398;
        public static final int L3;
        public static final int L4;
        public static final int M = 2131165222;
        public static final int M0 = 2131165295;
        public static final int M1 = 2131165347;
        public static final int M2 = 2131165399;
        public static final int M3 = 2131165451;
        public static final int M4 = 2131165503;
        public static final int N = 2131165223;
        /**
         * N0, O0 and P0 (2131165296 to 2131165298) and S0 through X0 (2131165301 to 2131165306)
         * are blank finals, while Q0 and R0 between them are constants; check each field's
         * declaration before using it as a case label.
         */
        public static final int N0;
        public static final int N1 = 2131165348;
        public static final int N2 = 2131165400;
        public static final int N3;
        public static final int N4 = 2131165504;
        public static final int O = 2131165224;
        public static final int O0;
        public static final int O1 = 2131165349;
        public static final int O2 = 2131165401;
        public static final int O3 = 2131165453;
        public static final int O4 = 2131165505;
        public static final int P = 2131165225;
        public static final int P0;
        public static final int P1 = 2131165350;
        public static final int P2 = 2131165402;
        public static final int P3 = 2131165454;
        public static final int P4 = 2131165506;
        public static final int Q = 2131165226;
        public static final int Q0 = 2131165299;
        public static final int Q1 = 2131165351;
        public static final int Q2;
        public static final int Q3 = 2131165455;
        public static final int Q4 = 2131165507;
        public static final int R = 2131165227;
        public static final int R0 = 2131165300;
        public static final int R1 = 2131165352;
        public static final int R2;
        public static final int R3 = 2131165456;
        public static final int R4 = 2131165508;
        public static final int S = 2131165228;
        public static final int S0;
        public static final int S1 = 2131165353;
        public static final int S2 = 2131165405;
        public static final int S3 = 2131165457;
        public static final int S4 = 2131165509;
        public static final int T = 2131165229;
        public static final int T0;
        public static final int T1 = 2131165354;
        public static final int T2;
        public static final int T3 = 2131165458;
        public static final int T4 = 2131165510;
        public static final int U = 2131165230;
        public static final int U0;
        public static final int U1 = 2131165355;
        public static final int U2 = 2131165407;
        public static final int U3 = 2131165459;
        public static final int U4 = 2131165511;
        public static final int V = 2131165231;
        public static final int V0;
        public static final int V1 = 2131165356;
        public static final int V2 = 2131165408;
        public static final int V3 = 2131165460;
        public static final int V4 = 2131165512;
        public static final int W = 2131165232;
        public static final int W0;
        public static final int W1 = 2131165357;
        public static final int W2 = 2131165409;
        public static final int W3 = 2131165461;
        public static final int W4 = 2131165513;
        public static final int X = 2131165233;
        public static final int X0;
        public static final int X1 = 2131165358;
        public static final int X2;
        public static final int X3 = 2131165462;
        public static final int X4 = 2131165514;
        public static final int Y = 2131165234;
        public static final int Y0 = 2131165307;
        public static final int Y1 = 2131165359;
        public static final int Y2;
        public static final int Y3 = 2131165463;
        public static final int Y4 = 2131165515;
        public static final int Z = 2131165235;
        public static final int Z0 = 2131165308;
        public static final int Z1 = 2131165360;
        public static final int Z2;
        public static final int Z3 = 2131165464;
        public static final int Z4 = 2131165516;
        /**
         * a through z occupy 2131165184 to 2131165209 and A through Z continue at 2131165210 to
         * 2131165235, one unbroken run of 52 values that ends where a0 (2131165236) begins.
         */
        public static final int a = 2131165184;
        public static final int a0 = 2131165236;
        public static final int a1 = 2131165309;
        public static final int a2 = 2131165361;
        public static final int a3 = 2131165413;
        public static final int a4 = 2131165465;
        public static final int a5 = 2131165517;
        public static final int b = 2131165185;
        public static final int b0 = 2131165237;
        public static final int b1;
        public static final int b2;
        public static final int b3 = 2131165414;
        public static final int b4 = 2131165466;
        public static final int b5 = 2131165518;
        public static final int c = 2131165186;
        public static final int c0 = 2131165238;
        public static final int c1 = 2131165311;
        public static final int c2;
        public static final int c3 = 2131165415;
        public static final int c4 = 2131165467;
        public static final int c5 = 2131165519;
        public static final int d = 2131165187;
        public static final int d0 = 2131165239;
        public static final int d1 = 2131165312;
        public static final int d2;
        public static final int d3 = 2131165416;
        public static final int d4 = 2131165468;
        public static final int d5 = 2131165520;
        public static final int e = 2131165188;
        public static final int e0 = 2131165240;
        public static final int e1 = 2131165313;
        public static final int e2;
        public static final int e3 = 2131165417;
        public static final int e4 = 2131165469;
        public static final int e5 = 2131165521;
        public static final int f = 2131165189;
        public static final int f0 = 2131165241;
        public static final int f1;
        public static final int f2 = 2131165366;
        public static final int f3 = 2131165418;
        public static final int f4 = 2131165470;
        /**
         * e5 is 2131165521 and f5 is 2131165526, so four numbers between them have no field; f5
         * through n5 then rise by one to 2131165534, the largest value in DimenIds.
         */
        public static final int f5 = 2131165526;
        public static final int g = 2131165190;
        public static final int g0 = 2131165242;
        public static final int g1;
        public static final int g2;
        public static final int g3 = 2131165419;
        public static final int g4;
        public static final int g5 = 2131165527;
        public static final int h = 2131165191;
        public static final int h0 = 2131165246;
        public static final int h1 = 2131165316;
        public static final int h2;
        public static final int h3 = 2131165420;
        public static final int h4 = 2131165472;
        public static final int h5 = 2131165528;
        public static final int i = 2131165192;
        public static final int i0 = 2131165247;
        public static final int i1 = 2131165317;
        public static final int i2;
        public static final int i3 = 2131165421;
        public static final int i4 = 2131165473;
        public static final int i5 = 2131165529;
        public static final int j = 2131165193;
        public static final int j0 = 2131165248;
        public static final int j1 = 2131165318;
        public static final int j2;
        public static final int j3 = 2131165422;
        public static final int j4 = 2131165474;
        public static final int j5 = 2131165530;
        public static final int k = 2131165194;
        public static final int k0 = 2131165249;
        public static final int k1 = 2131165319;
        public static final int k2 = 2131165371;
        public static final int k3;
        public static final int k4 = 2131165475;
        public static final int k5 = 2131165531;
        public static final int l = 2131165195;
        public static final int l0 = 2131165250;
        public static final int l1;
        public static final int l2;
        public static final int l3;
        public static final int l4 = 2131165476;
        public static final int l5 = 2131165532;
        public static final int m = 2131165196;
        public static final int m0 = 2131165251;
        public static final int m1 = 2131165321;
        public static final int m2;
        public static final int m3;
        public static final int m4 = 2131165477;
        public static final int m5 = 2131165533;
        public static final int n = 2131165197;
        public static final int n0 = 2131165252;
        public static final int n1 = 2131165322;
        public static final int n2;
        public static final int n3;
        public static final int n4 = 2131165478;
        public static final int n5 = 2131165534;
        public static final int o = 2131165198;
        public static final int o0 = 2131165253;
        public static final int o1 = 2131165323;
        public static final int o2 = 2131165375;
        public static final int o3;
        public static final int o4 = 2131165479;
        public static final int p = 2131165199;
        public static final int p0 = 2131165254;
        public static final int p1 = 2131165324;
        public static final int p2 = 2131165376;
        public static final int p3;
        public static final int p4 = 2131165480;
        public static final int q = 2131165200;
        public static final int q0 = 2131165255;
        public static final int q1;
        public static final int q2 = 2131165377;
        public static final int q3 = 2131165429;
        public static final int q4 = 2131165481;
        public static final int r = 2131165201;
        public static final int r0 = 2131165256;
        public static final int r1 = 2131165326;
        public static final int r2 = 2131165378;
        public static final int r3 = 2131165430;
        public static final int r4 = 2131165482;
        public static final int s = 2131165202;
        public static final int s0 = 2131165257;
        public static final int s1 = 2131165327;
        public static final int s2 = 2131165379;
        public static final int s3 = 2131165431;
        public static final int s4;
        public static final int t = 2131165203;
        public static final int t0 = 2131165258;
        public static final int t1 = 2131165328;
        public static final int t2 = 2131165380;
        public static final int t3 = 2131165432;
        public static final int t4 = 2131165484;
        public static final int u = 2131165204;
        public static final int u0 = 2131165259;
        public static final int u1 = 2131165329;
        public static final int u2 = 2131165381;
        public static final int u3 = 2131165433;
        public static final int u4 = 2131165485;
        public static final int v = 2131165205;
        public static final int v0 = 2131165260;
        public static final int v1 = 2131165330;
        public static final int v2 = 2131165382;
        public static final int v3 = 2131165434;
        public static final int v4 = 2131165486;
        public static final int w = 2131165206;
        public static final int w0 = 2131165261;
        public static final int w1 = 2131165331;
        public static final int w2 = 2131165383;
        public static final int w3 = 2131165435;
        public static final int w4 = 2131165487;
        public static final int x = 2131165207;
        public static final int x0 = 2131165262;
        public static final int x1 = 2131165332;
        public static final int x2 = 2131165384;
        public static final int x3 = 2131165436;
        public static final int x4 = 2131165488;
        public static final int y = 2131165208;
        public static final int y0 = 2131165263;
        public static final int y1 = 2131165333;
        public static final int y2 = 2131165385;
        public static final int y3 = 2131165437;
        public static final int y4 = 2131165489;
        public static final int z = 2131165209;
        public static final int z0 = 2131165264;
        public static final int z1;
        public static final int z2 = 2131165386;
        public static final int z3 = 2131165438;
        public static final int z4 = 2131165490;

        static {
            // Fifty-four blank finals of DimenIds are filled here in one pass. They are listed by
            // name, not by value: A1 gets 2131165335, and the very next line gives B4 2131165492.
            A1 = 2131165335;
            B4 = 2131165492;
            D1 = 2131165338;
            D3 = 2131165442;
            D4 = 2131165494;
            E3 = 2131165443;
            F1 = 2131165340;
            G1 = 2131165341;
            G4 = 2131165497;
            J4 = 2131165500;
            K4 = 2131165501;
            L3 = 2131165450;
            L4 = 2131165502;
            N0 = 2131165296;
            N3 = 2131165452;
            O0 = 2131165297;
            P0 = 2131165298;
            Q2 = 2131165403;
            R2 = 2131165404;
            S0 = 2131165301;
            T0 = 2131165302;
            T2 = 2131165406;
            U0 = 2131165303;
            V0 = 2131165304;
            W0 = 2131165305;
            X0 = 2131165306;
            X2 = 2131165410;
            Y2 = 2131165411;
            Z2 = 2131165412;
            b1 = 2131165310;
            b2 = 2131165362;
            c2 = 2131165363;
            d2 = 2131165364;
            e2 = 2131165365;
            f1 = 2131165314;
            g1 = 2131165315;
            g2 = 2131165367;
            g4 = 2131165471;
            h2 = 2131165368;
            i2 = 2131165369;
            j2 = 2131165370;
            k3 = 2131165423;
            l1 = 2131165320;
            l2 = 2131165372;
            l3 = 2131165424;
            m2 = 2131165373;
            m3 = 2131165425;
            n2 = 2131165374;
            n3 = 2131165426;
            o3 = 2131165427;
            p3 = 2131165428;
            q1 = 2131165325;
            s4 = 2131165483;
            z1 = 2131165334;
        }

        private DimenIds() {}
    }

    /**
     * DrawableIds sets eight blank finals in its static block (G0, K0, M0, O0, Y0, Z0, b1, g1);
     * the rest are constants. Its values form a dense low band from a at 2131230726 to F0 at
     * 2131230815, then sparser values from G0 at 2131230880 up to v1 at 2131231198.
     */
    public static final class DrawableIds {
        public static final int A = 2131230752;
        public static final int A0 = 2131230810;
        public static final int B = 2131230753;
        public static final int B0 = 2131230811;
        public static final int C = 2131230754;
        public static final int C0 = 2131230812;
        public static final int D = 2131230755;
        public static final int D0 = 2131230813;
        public static final int E = 2131230756;
        public static final int E0 = 2131230814;
        public static final int F = 2131230757;
        public static final int F0 = 2131230815;
        public static final int G = 2131230758;
        public static final int G0;
        public static final int H = 2131230759;
        public static final int H0 = 2131230881;
        public static final int I = 2131230760;
        public static final int I0 = 2131230882;
        public static final int J = 2131230761;
        public static final int J0 = 2131230883;
        public static final int K = 2131230762;
        public static final int K0;
        public static final int L = 2131230763;
        public static final int L0 = 2131230885;
        public static final int M = 2131230764;
        public static final int M0;
        public static final int N = 2131230765;
        public static final int N0 = 2131230918;
        public static final int O = 2131230766;
        public static final int O0;
        public static final int P = 2131230767;
        public static final int P0 = 2131230947;
        public static final int Q = 2131230768;
        public static final int Q0 = 2131230948;
        public static final int R = 2131230769;
        public static final int R0 = 2131230953;
        public static final int S = 2131230770;
        public static final int S0 = 2131230954;
        public static final int T = 2131230771;
        public static final int T0 = 2131230956;
        public static final int U = 2131230772;
        public static final int U0 = 2131230957;
        public static final int V = 2131230773;
        public static final int V0 = 2131230958;
        public static final int W = 2131230774;
        public static final int W0 = 2131230959;
        public static final int X = 2131230775;
        /**
         * X0 leaps to 2131231144 from W0's 2131230959, a difference of 185; from X0 through s1
         * (2131231165) the values are consecutive, with Y0, Z0, b1 and g1 filling their slots from
         * the static block.
         */
        public static final int X0 = 2131231144;
        public static final int Y = 2131230776;
        public static final int Y0;
        public static final int Z = 2131230777;
        public static final int Z0;
        public static final int a = 2131230726;
        public static final int a0 = 2131230778;
        public static final int a1 = 2131231147;
        public static final int b = 2131230727;
        public static final int b0 = 2131230779;
        public static final int b1;
        public static final int c = 2131230728;
        public static final int c0 = 2131230780;
        public static final int c1 = 2131231149;
        public static final int d = 2131230729;
        public static final int d0 = 2131230781;
        public static final int d1 = 2131231150;
        public static final int e = 2131230730;
        public static final int e0 = 2131230782;
        public static final int e1 = 2131231151;
        public static final int f = 2131230731;
        public static final int f0 = 2131230783;
        public static final int f1 = 2131231152;
        public static final int g = 2131230732;
        public static final int g0 = 2131230784;
        public static final int g1;
        public static final int h = 2131230733;
        public static final int h0 = 2131230785;
        public static final int h1 = 2131231154;
        public static final int i = 2131230734;
        public static final int i0 = 2131230786;
        public static final int i1 = 2131231155;
        public static final int j = 2131230735;
        public static final int j0 = 2131230787;
        public static final int j1 = 2131231156;
        public static final int k = 2131230736;
        public static final int k0 = 2131230788;
        public static final int k1 = 2131231157;
        public static final int l = 2131230737;
        /**
         * l0 is 2131230791, three above k0's 2131230788, and q0 likewise skips from p0's
         * 2131230795 to 2131230799; neighbouring names are no guide to neighbouring values.
         */
        public static final int l0 = 2131230791;
        public static final int l1 = 2131231158;
        public static final int m = 2131230738;
        public static final int m0 = 2131230792;
        public static final int m1 = 2131231159;
        public static final int n = 2131230739;
        public static final int n0 = 2131230793;
        public static final int n1 = 2131231160;
        public static final int o = 2131230740;
        public static final int o0 = 2131230794;
        public static final int o1 = 2131231161;
        public static final int p = 2131230741;
        public static final int p0 = 2131230795;
        public static final int p1 = 2131231162;
        public static final int q = 2131230742;
        public static final int q0 = 2131230799;
        public static final int q1 = 2131231163;
        public static final int r = 2131230743;
        public static final int r0 = 2131230800;
        public static final int r1 = 2131231164;
        public static final int s = 2131230744;
        public static final int s0 = 2131230801;
        public static final int s1 = 2131231165;
        public static final int t = 2131230745;
        public static final int t0 = 2131230802;
        /**
         * t1 jumps 31 above s1, from 2131231165 to 2131231196; t1, u1 and v1 close the class at
         * 2131231196 to 2131231198.
         */
        public static final int t1 = 2131231196;
        public static final int u = 2131230746;
        public static final int u0 = 2131230803;
        public static final int u1 = 2131231197;
        public static final int v = 2131230747;
        public static final int v0 = 2131230804;
        public static final int v1 = 2131231198;
        public static final int w = 2131230748;
        public static final int w0 = 2131230806;
        public static final int x = 2131230749;
        public static final int x0 = 2131230807;
        public static final int y = 2131230750;
        public static final int y0 = 2131230808;
        public static final int z = 2131230751;
        public static final int z0 = 2131230809;

        static {
            // Eight assignments, one per blank final of DrawableIds; G0 (2131230880) comes just
            // before H0 (2131230881), which is a constant, so blank and constant fields alternate
            // within one numeric run.
            G0 = 2131230880;
            K0 = 2131230884;
            M0 = 2131230907;
            O0 = 2131230932;
            Y0 = 2131231145;
            Z0 = 2131231146;
            b1 = 2131231148;
            g1 = 2131231153;
        }

        private DrawableIds() {}
    }

    /**
     * Ids follows the same split, with 36 fields filled in its static block; its values run from a
     * at 2131296257 up to F3 at 2131297062.
     */
    public static final class Ids {
        public static final int A = 2131296293;
        public static final int A0 = 2131296389;
        public static final int A1 = 2131296668;
        public static final int A2 = 2131296809;
        public static final int A3 = 2131297021;
        public static final int B = 2131296294;
        public static final int B0 = 2131296396;
        public static final int B1 = 2131296669;
        public static final int B2 = 2131296810;
        public static final int B3 = 2131297023;
        public static final int C = 2131296295;
        public static final int C0 = 2131296397;
        public static final int C1;
        public static final int C2 = 2131296811;
        public static final int C3 = 2131297024;
        public static final int D = 2131296296;
        public static final int D0 = 2131296398;
        public static final int D1;
        public static final int D2 = 2131296812;
        public static final int D3;
        public static final int E = 2131296297;
        public static final int E0;
        public static final int E1;
        public static final int E2 = 2131296813;
        /**
         * z3, A3 and B3 span 2131297020 to 2131297023, but D3, E3 and F3 spread out to 2131297048,
         * 2131297052 and 2131297062; C3 (2131297024) is the last value before that spread.
         */
        public static final int E3 = 2131297052;
        public static final int F = 2131296298;
        public static final int F0 = 2131296400;
        public static final int F1;
        public static final int F2 = 2131296814;
        public static final int F3 = 2131297062;
        public static final int G = 2131296299;
        public static final int G0;
        public static final int G1 = 2131296674;
        public static final int G2 = 2131296820;
        public static final int H = 2131296300;
        public static final int H0;
        public static final int H1 = 2131296675;
        public static final int H2;
        public static final int I = 2131296301;
        public static final int I0 = 2131296403;
        public static final int I1;
        public static final int I2;
        public static final int J = 2131296302;
        public static final int J0 = 2131296404;
        public static final int J1 = 2131296677;
        public static final int J2;
        public static final int K = 2131296303;
        public static final int K0 = 2131296409;
        public static final int K1;
        public static final int K2 = 2131296829;
        public static final int L = 2131296305;
        public static final int L0 = 2131296412;
        public static final int L1;
        public static final int L2 = 2131296831;
        public static final int M = 2131296306;
        public static final int M0 = 2131296413;
        public static final int M1;
        public static final int M2 = 2131296834;
        public static final int N = 2131296307;
        public static final int N0 = 2131296427;
        public static final int N1;
        public static final int N2 = 2131296835;
        public static final int O = 2131296308;
        public static final int O0 = 2131296428;
        public static final int O1;
        public static final int O2 = 2131296836;
        public static final int P = 2131296309;
        public static final int P0 = 2131296429;
        public static final int P1 = 2131296684;
        public static final int P2 = 2131296843;
        public static final int Q = 2131296310;
        public static final int Q0 = 2131296430;
        public static final int Q1 = 2131296685;
        public static final int Q2 = 2131296845;
        public static final int R = 2131296311;
        public static final int R0 = 2131296433;
        public static final int R1 = 2131296689;
        public static final int R2 = 2131296846;
        public static final int S = 2131296312;
        public static final int S0 = 2131296434;
        public static final int S1 = 2131296690;
        public static final int S2 = 2131296847;
        public static final int T = 2131296313;
        public static final int T0 = 2131296439;
        public static final int T1 = 2131296691;
        public static final int T2 = 2131296851;
        public static final int U = 2131296314;
        public static final int U0 = 2131296478;
        public static final int U1 = 2131296692;
        public static final int U2 = 2131296852;
        public static final int V = 2131296315;
        public static final int V0 = 2131296480;
        public static final int V1 = 2131296693;
        public static final int V2 = 2131296853;
        public static final int W = 2131296316;
        public static final int W0 = 2131296481;
        public static final int W1 = 2131296694;
        public static final int W2 = 2131296854;
        public static final int X = 2131296317;
        public static final int X0 = 2131296485;
        public static final int X1 = 2131296695;
        public static final int X2 = 2131296855;
        public static final int Y = 2131296318;
        public static final int Y0 = 2131296488;
        public static final int Y1 = 2131296700;
        public static final int Y2 = 2131296859;
        public static final int Z = 2131296319;
        public static final int Z0;
        public static final int Z1 = 2131296703;
        public static final int Z2 = 2131296861;
        public static final int a = 2131296257;
        public static final int a0 = 2131296320;
        public static final int a1 = 2131296492;
        public static final int a2 = 2131296705;
        public static final int a3 = 2131296862;
        public static final int b = 2131296258;
        public static final int b0 = 2131296321;
        public static final int b1 = 2131296495;
        public static final int b2 = 2131296706;
        public static final int b3 = 2131296863;
        /**
         * b is 2131296258 and c is 2131296268, so nine numbers between them have no field; d
         * (2131296269) follows c directly, but e skips to 2131296271.
         */
        public static final int c = 2131296268;
        public static final int c0 = 2131296322;
        public static final int c1 = 2131296506;
        public static final int c2 = 2131296707;
        public static final int c3 = 2131296875;
        public static final int d = 2131296269;
        public static final int d0 = 2131296323;
        public static final int d1 = 2131296509;
        public static final int d2 = 2131296715;
        public static final int d3 = 2131296876;
        public static final int e = 2131296271;
        public static final int e0 = 2131296324;
        public static final int e1 = 2131296511;
        public static final int e2 = 2131296718;
        public static final int e3 = 2131296877;
        public static final int f = 2131296272;
        public static final int f0 = 2131296329;
        public static final int f1 = 2131296614;
        public static final int f2 = 2131296719;
        public static final int f3 = 2131296878;
        public static final int g = 2131296273;
        public static final int g0 = 2131296333;
        public static final int g1;
        public static final int g2 = 2131296720;
        public static final int g3 = 2131296880;
        public static final int h = 2131296274;
        public static final int h0 = 2131296334;
        public static final int h1 = 2131296617;
        public static final int h2 = 2131296735;
        public static final int h3 = 2131296881;
        public static final int i = 2131296275;
        public static final int i0 = 2131296339;
        public static final int i1 = 2131296619;
        public static final int i2 = 2131296736;
        public static final int i3 = 2131296884;
        public static final int j = 2131296276;
        public static final int j0 = 2131296340;
        public static final int j1 = 2131296620;
        public static final int j2 = 2131296737;
        public static final int j3 = 2131296885;
        public static final int k = 2131296277;
        public static final int k0 = 2131296348;
        public static final int k1 = 2131296621;
        public static final int k2 = 2131296771;
        public static final int k3;
        public static final int l = 2131296278;
        public static final int l0;
        public static final int l1 = 2131296622;
        public static final int l2 = 2131296788;
        public static final int l3;
        public static final int m = 2131296279;
        public static final int m0 = 2131296354;
        public static final int m1 = 2131296651;
        public static final int m2 = 2131296789;
        public static final int m3;
        public static final int n = 2131296280;
        public static final int n0 = 2131296359;
        public static final int n1 = 2131296653;
        public static final int n2 = 2131296795;
        public static final int n3 = 2131296889;
        public static final int o = 2131296281;
        public static final int o0 = 2131296360;
        public static final int o1 = 2131296656;
        public static final int o2 = 2131296796;
        public static final int o3 = 2131296890;
        public static final int p = 2131296282;
        public static final int p0 = 2131296361;
        public static final int p1;
        public static final int p2 = 2131296798;
        public static final int p3 = 2131296891;
        public static final int q = 2131296283;
        public static final int q0 = 2131296362;
        public static final int q1 = 2131296658;
        public static final int q2 = 2131296799;
        public static final int q3 = 2131296892;
        public static final int r = 2131296284;
        public static final int r0 = 2131296363;
        public static final int r1;
        public static final int r2 = 2131296800;
        public static final int r3 = 2131296893;
        public static final int s = 2131296285;
        public static final int s0 = 2131296366;
        public static final int s1;
        public static final int s2 = 2131296801;
        public static final int s3 = 2131296894;
        public static final int t = 2131296286;
        public static final int t0;
        public static final int t1;
        public static final int t2 = 2131296802;
        public static final int t3;
        public static final int u = 2131296287;
        public static final int u0 = 2131296382;
        public static final int u1;
        public static final int u2 = 2131296803;
        public static final int u3 = 2131296896;
        public static final int v = 2131296288;
        public static final int v0 = 2131296383;
        public static final int v1;
        public static final int v2 = 2131296804;
        public static final int v3 = 2131296897;
        public static final int w = 2131296289;
        public static final int w0 = 2131296384;
        public static final int w1;
        public static final int w2 = 2131296805;
        public static final int w3 = 2131296898;
        public static final int x = 2131296290;
        public static final int x0;
        public static final int x1;
        public static final int x2 = 2131296806;
        public static final int x3 = 2131296899;
        public static final int y = 2131296291;
        public static final int y0 = 2131296387;
        public static final int y1;
        public static final int y2 = 2131296807;
        public static final int y3 = 2131296900;
        public static final int z = 2131296292;
        public static final int z0 = 2131296388;
        public static final int z1;
        public static final int z2 = 2131296808;
        public static final int z3 = 2131297020;

        static {
            // Thirty-six blank finals of Ids are set here. C1 through O1 get 2131296670 to
            // 2131296682, except G1, H1 and J1, which are constants declared with their values, so
            // one numeric run mixes both kinds of field.
            C1 = 2131296670;
            D1 = 2131296671;
            D3 = 2131297048;
            E0 = 2131296399;
            E1 = 2131296672;
            F1 = 2131296673;
            G0 = 2131296401;
            H0 = 2131296402;
            H2 = 2131296822;
            I1 = 2131296676;
            I2 = 2131296823;
            J2 = 2131296824;
            K1 = 2131296678;
            L1 = 2131296679;
            M1 = 2131296680;
            N1 = 2131296681;
            O1 = 2131296682;
            Z0 = 2131296491;
            g1 = 2131296616;
            k3 = 2131296886;
            l0 = 2131296350;
            l3 = 2131296887;
            m3 = 2131296888;
            p1 = 2131296657;
            r1 = 2131296659;
            s1 = 2131296660;
            t0 = 2131296380;
            t1 = 2131296661;
            t3 = 2131296895;
            u1 = 2131296662;
            v1 = 2131296663;
            w1 = 2131296664;
            x0 = 2131296385;
            x1 = 2131296665;
            y1 = 2131296666;
            z1 = 2131296667;
        }

        /**
         * Private constructor; Ids is used only through its static fields.
         */
        private Ids() {}
    }

    /**
     * IntegerIds has 21 fields, a through u, all constants except c and o, whose values come from
     * the static block; its values run from 2131361792 to 2131361814.
     */
    public static final class IntegerIds {
        public static final int a = 2131361792;
        public static final int b = 2131361793;
        public static final int c;
        public static final int d = 2131361795;
        public static final int e = 2131361796;
        public static final int f = 2131361797;
        public static final int g = 2131361798;
        public static final int h = 2131361799;
        /**
         * h ends the first run at 2131361799 and i resumes at 2131361802, skipping two numbers;
         * from i to u the values climb by one, with o's 2131361808 supplied by the static block.
         */
        public static final int i = 2131361802;
        public static final int j = 2131361803;
        public static final int k = 2131361804;
        public static final int l = 2131361805;
        public static final int m = 2131361806;
        public static final int n = 2131361807;
        public static final int o;
        public static final int p = 2131361809;
        public static final int q = 2131361810;
        public static final int r = 2131361811;
        public static final int s = 2131361812;
        public static final int t = 2131361813;
        public static final int u = 2131361814;

        static {
            // c receives 2131361794 and o receives 2131361808; each is the only value between its
            // neighbours (b and d, n and p), so the runs a to h and i to u have no gaps.
            c = 2131361794;
            o = 2131361808;
        }

        private IntegerIds() {}
    }

    /**
     * Eleven constants, a through k, hold 2131427328 to 2131427338 consecutively with no static
     * block, so every field here is inlined by javac and can serve as a case label.
     */
    public static final class InterpolatorIds {
        public static final int a = 2131427328;
        public static final int b = 2131427329;
        public static final int c = 2131427330;
        public static final int d = 2131427331;
        public static final int e = 2131427332;
        public static final int f = 2131427333;
        public static final int g = 2131427334;
        public static final int h = 2131427335;
        public static final int i = 2131427336;
        public static final int j = 2131427337;
        public static final int k = 2131427338;

        private InterpolatorIds() {}
    }

    public static final class LayoutIds {
        public static final int A = 2131492890;
        public static final int A0 = 2131493074;
        public static final int B = 2131492891;
        public static final int B0 = 2131493075;
        public static final int C = 2131492915;
        public static final int C0 = 2131493076;
        public static final int D;
        public static final int D0 = 2131493079;
        public static final int E;
        public static final int E0 = 2131493080;
        public static final int F;
        public static final int F0 = 2131493081;
        public static final int G;
        public static final int G0 = 2131493082;
        public static final int H;
        public static final int H0 = 2131493083;
        public static final int I;
        public static final int I0 = 2131493084;
        public static final int J = 2131492922;
        public static final int J0 = 2131493085;
        public static final int K;
        public static final int K0 = 2131493086;
        public static final int L;
        public static final int L0 = 2131493087;
        public static final int M;
        public static final int M0 = 2131493088;
        public static final int N;
        public static final int N0 = 2131493089;
        public static final int O;
        public static final int O0 = 2131493090;
        public static final int P;
        public static final int P0 = 2131493091;
        public static final int Q;
        public static final int R;
        /**
         * After R's 2131492930, the next value is S at 2131493031, 101 higher. S through Z run
         * consecutively to 2131493038, and a0 through v0 continue from 2131493039 to 2131493060
         * before w0 jumps to 2131493067.
         */
        public static final int S = 2131493031;
        public static final int T = 2131493032;
        public static final int U = 2131493033;
        public static final int V = 2131493034;
        public static final int W = 2131493035;
        public static final int X = 2131493036;
        public static final int Y;
        public static final int Z;
        /**
         * a through z are consecutive from 2131492864 to 2131492889, and A and B extend that run
         * to 2131492891.
         */
        public static final int a = 2131492864;
        public static final int a0 = 2131493039;
        public static final int b = 2131492865;
        public static final int b0;
        public static final int c = 2131492866;
        public static final int c0 = 2131493041;
        public static final int d = 2131492867;
        public static final int d0;
        public static final int e = 2131492868;
        public static final int e0 = 2131493043;
        public static final int f = 2131492869;
        public static final int f0 = 2131493044;
        public static final int g = 2131492870;
        public static final int g0;
        public static final int h = 2131492871;
        public static final int h0;
        public static final int i = 2131492872;
        public static final int i0;
        public static final int j = 2131492873;
        public static final int j0;
        public static final int k = 2131492874;
        public static final int k0 = 2131493049;
        public static final int l = 2131492875;
        public static final int l0;
        public static final int m = 2131492876;
        public static final int m0;
        public static final int n = 2131492877;
        public static final int n0 = 2131493052;
        public static final int o = 2131492878;
        public static final int o0 = 2131493053;
        public static final int p = 2131492879;
        public static final int p0 = 2131493054;
        public static final int q = 2131492880;
        public static final int q0 = 2131493055;
        public static final int r = 2131492881;
        public static final int r0 = 2131493056;
        public static final int s = 2131492882;
        public static final int s0;
        public static final int t = 2131492883;
        public static final int t0;
        public static final int u = 2131492884;
        public static final int u0 = 2131493059;
        public static final int v = 2131492885;
        public static final int v0 = 2131493060;
        public static final int w = 2131492886;
        public static final int w0 = 2131493067;
        public static final int x = 2131492887;
        public static final int x0 = 2131493068;
        public static final int y = 2131492888;
        public static final int y0 = 2131493072;
        public static final int z = 2131492889;
        public static final int z0 = 2131493073;

        static {
            // Twenty-six blank finals of LayoutIds are set here; the values are literals, so this
            // block reads nothing and cannot fail apart from normal class initialization.
            D = 2131492916;
            E = 2131492917;
            F = 2131492918;
            G = 2131492919;
            H = 2131492920;
            I = 2131492921;
            K = 2131492923;
            L = 2131492924;
            M = 2131492925;
            N = 2131492926;
            O = 2131492927;
            P = 2131492928;
            Q = 2131492929;
            R = 2131492930;
            Y = 2131493037;
            Z = 2131493038;
            b0 = 2131493040;
            d0 = 2131493042;
            g0 = 2131493045;
            h0 = 2131493046;
            i0 = 2131493047;
            j0 = 2131493048;
            l0 = 2131493050;
            m0 = 2131493051;
            s0 = 2131493057;
            t0 = 2131493058;
        }

        private LayoutIds() {}
    }

    /**
     * RawIds has a single field and no constants: a is assigned only in the static block, so every
     * read is a real field access, and the first read initializes RawIds.
     */
    public static final class RawIds {
        public static final int a;

        static {
            // 2131623936 is the only value this holder produces; because a is not a constant
            // expression, it cannot appear as a case label.
            a = 2131623936;
        }

        private RawIds() {}
    }

    /**
     * StringIds assigns 33 blank finals in its static block; a through z are constants from
     * 2131755008 to 2131755033, and A follows at 2131755034.
     */
    public static final class StringIds {
        public static final int A = 2131755034;
        public static final int A0 = 2131755198;
        public static final int B = 2131755037;
        public static final int B0 = 2131755212;
        public static final int C = 2131755039;
        public static final int C0 = 2131755235;
        public static final int D;
        public static final int E;
        public static final int F;
        public static final int G = 2131755049;
        public static final int H;
        /**
         * H (2131755050) and I (2131755110) are 60 apart, the widest step among the capital-letter
         * fields of StringIds; J, K and L then sit at 2131755115 to 2131755117.
         */
        public static final int I;
        public static final int J;
        public static final int K = 2131755116;
        public static final int L = 2131755117;
        public static final int M = 2131755133;
        public static final int N = 2131755142;
        public static final int O;
        public static final int P;
        public static final int Q;
        public static final int R = 2131755160;
        public static final int S = 2131755161;
        public static final int T;
        public static final int U = 2131755163;
        public static final int V = 2131755164;
        public static final int W;
        public static final int X;
        public static final int Y;
        public static final int Z;
        public static final int a = 2131755008;
        public static final int a0;
        public static final int b = 2131755009;
        public static final int b0;
        public static final int c = 2131755010;
        public static final int c0;
        public static final int d = 2131755011;
        public static final int d0;
        public static final int e = 2131755012;
        public static final int e0;
        public static final int f = 2131755013;
        public static final int f0;
        public static final int g = 2131755014;
        public static final int g0;
        public static final int h = 2131755015;
        public static final int h0;
        public static final int i = 2131755016;
        public static final int i0;
        public static final int j = 2131755017;
        public static final int j0;
        public static final int k = 2131755018;
        public static final int k0;
        public static final int l = 2131755019;
        /**
         * From W (2131755165) through v0 (2131755190) the values are consecutive, yet l0 to o0
         * (2131755180 to 2131755183) are constants while their neighbours k0 and p0 come from the
         * static block; w0 then jumps to 2131755194.
         */
        public static final int l0 = 2131755180;
        public static final int m = 2131755020;
        public static final int m0 = 2131755181;
        public static final int n = 2131755021;
        public static final int n0 = 2131755182;
        public static final int o = 2131755022;
        public static final int o0 = 2131755183;
        public static final int p = 2131755023;
        public static final int p0;
        public static final int q = 2131755024;
        public static final int q0;
        public static final int r = 2131755025;
        public static final int r0;
        public static final int s = 2131755026;
        public static final int s0;
        public static final int t = 2131755027;
        public static final int t0;
        public static final int u = 2131755028;
        public static final int u0;
        public static final int v = 2131755029;
        public static final int v0;
        public static final int w = 2131755030;
        public static final int w0;
        public static final int x = 2131755031;
        /**
         * x0 through A0 run from 2131755195 to 2131755198, then B0 and C0 spread out to 2131755212
         * and 2131755235, the largest value in StringIds.
         */
        public static final int x0 = 2131755195;
        public static final int y = 2131755032;
        public static final int y0 = 2131755196;
        public static final int z = 2131755033;
        public static final int z0 = 2131755197;

        static {
            // Thirty-three blank finals of StringIds are filled here in one pass when the class is
            // first initialized; each is an independent literal.
            D = 2131755044;
            E = 2131755045;
            F = 2131755046;
            H = 2131755050;
            I = 2131755110;
            J = 2131755115;
            O = 2131755157;
            P = 2131755158;
            Q = 2131755159;
            T = 2131755162;
            W = 2131755165;
            X = 2131755166;
            Y = 2131755167;
            Z = 2131755168;
            a0 = 2131755169;
            b0 = 2131755170;
            c0 = 2131755171;
            d0 = 2131755172;
            e0 = 2131755173;
            f0 = 2131755174;
            g0 = 2131755175;
            h0 = 2131755176;
            i0 = 2131755177;
            j0 = 2131755178;
            k0 = 2131755179;
            p0 = 2131755184;
            q0 = 2131755185;
            r0 = 2131755186;
            s0 = 2131755187;
            t0 = 2131755188;
            u0 = 2131755189;
            v0 = 2131755190;
            w0 = 2131755194;
        }

        private StringIds() {}
    }

    /**
     * StyleIds is the holder whose value order strays furthest from declaration order, for example
     * A6 is 2131821040 while A7 is 2131820971. Its 31 blank finals are set in its static block,
     * and its values run from a at 2131820548 up to Tb at 2131821243.
     */
    public static final class StyleIds {
        public static final int A = 2131820576;
        public static final int A0 = 2131820661;
        public static final int A1 = 2131820680;
        public static final int A2 = 2131820732;
        public static final int A3 = 2131820802;
        public static final int A4 = 2131820859;
        public static final int A5 = 2131820906;
        /**
         * A6 (2131821040) is 69 above A7 (2131820971). h6 through Z6 (2131821021 to 2131821065)
         * all lie above every field whose name ends in 7, the highest of which is W7 at
         * 2131821000, so sorting the names does not sort the values.
         */
        public static final int A6 = 2131821040;
        public static final int A7 = 2131820971;
        public static final int A8 = 2131821068;
        public static final int A9 = 2131821120;
        public static final int Aa = 2131821172;
        /**
         * Ab through Tb climb from 2131821224 to 2131821243, the largest value in StyleIds; Pb, at
         * 2131821239, is set in the static block.
         */
        public static final int Ab = 2131821224;
        public static final int B = 2131820577;
        public static final int B0 = 2131820662;
        public static final int B1 = 2131820681;
        public static final int B2 = 2131820733;
        public static final int B3 = 2131820803;
        /**
         * B4 at 2131820849 is ten below A4 at 2131820859, another place where adjacent names give
         * neither adjacent nor ascending values.
         */
        public static final int B4 = 2131820849;
        public static final int B5 = 2131820907;
        public static final int B6 = 2131821041;
        public static final int B7 = 2131820972;
        public static final int B8 = 2131821069;
        public static final int B9 = 2131821121;
        public static final int Ba = 2131821173;
        public static final int Bb = 2131821225;
        public static final int C = 2131820578;
        /**
         * C0 drops to 2131820620, 42 below B0 (2131820662); values in this holder cannot be
         * bounded by looking at a neighbouring declaration.
         */
        public static final int C0 = 2131820620;
        public static final int C1 = 2131820682;
        public static final int C2 = 2131820734;
        public static final int C3 = 2131820804;
        public static final int C4 = 2131820850;
        public static final int C5 = 2131820908;
        public static final int C6 = 2131821042;
        public static final int C7 = 2131820973;
        public static final int C8 = 2131821070;
        public static final int C9 = 2131821122;
        public static final int Ca = 2131821174;
        public static final int Cb = 2131821226;
        public static final int D = 2131820579;
        public static final int D0 = 2131820621;
        public static final int D1 = 2131820683;
        public static final int D2 = 2131820735;
        public static final int D3 = 2131820805;
        public static final int D4 = 2131820851;
        public static final int D5 = 2131820909;
        public static final int D6 = 2131821043;
        public static final int D7 = 2131820974;
        public static final int D8 = 2131821071;
        public static final int D9 = 2131821123;
        public static final int Da = 2131821175;
        public static final int Db = 2131821227;
        public static final int E = 2131820580;
        public static final int E0 = 2131820622;
        public static final int E1 = 2131820684;
        public static final int E2 = 2131820736;
        public static final int E3 = 2131820806;
        public static final int E4 = 2131820852;
        public static final int E5 = 2131820911;
        public static final int E6 = 2131821044;
        public static final int E7 = 2131820975;
        public static final int E8 = 2131821072;
        public static final int E9 = 2131821124;
        public static final int Ea = 2131821176;
        public static final int Eb = 2131821228;
        public static final int F = 2131820581;
        public static final int F0 = 2131820626;
        public static final int F1 = 2131820685;
        public static final int F2 = 2131820737;
        public static final int F3 = 2131820807;
        public static final int F4 = 2131820853;
        public static final int F5 = 2131820914;
        public static final int F6 = 2131821045;
        public static final int F7 = 2131820976;
        public static final int F8 = 2131821073;
        public static final int F9 = 2131821125;
        public static final int Fa = 2131821177;
        public static final int Fb = 2131821229;
        public static final int G = 2131820582;
        public static final int G0 = 2131820623;
        public static final int G1 = 2131820686;
        public static final int G2 = 2131820738;
        public static final int G3 = 2131820808;
        public static final int G4 = 2131820860;
        public static final int G5 = 2131820916;
        public static final int G6 = 2131821046;
        public static final int G7 = 2131820977;
        public static final int G8 = 2131821074;
        public static final int G9 = 2131821126;
        public static final int Ga = 2131821178;
        public static final int Gb = 2131821230;
        public static final int H = 2131820583;
        public static final int H0 = 2131820624;
        public static final int H1 = 2131820687;
        public static final int H2 = 2131820739;
        public static final int H3 = 2131820809;
        public static final int H4 = 2131820861;
        public static final int H5;
        public static final int H6 = 2131821047;
        public static final int H7 = 2131820978;
        public static final int H8 = 2131821075;
        public static final int H9 = 2131821127;
        public static final int Ha = 2131821179;
        public static final int Hb = 2131821231;
        public static final int I = 2131820584;
        public static final int I0 = 2131820625;
        public static final int I1 = 2131820688;
        public static final int I2 = 2131820740;
        public static final int I3 = 2131820810;
        public static final int I4 = 2131820862;
        public static final int I5 = 2131820919;
        public static final int I6 = 2131821048;
        public static final int I7 = 2131820979;
        public static final int I8 = 2131821076;
        public static final int I9 = 2131821128;
        public static final int Ia = 2131821180;
        public static final int Ib = 2131821232;
        public static final int J = 2131820585;
        public static final int J0 = 2131820627;
        public static final int J1 = 2131820693;
        public static final int J2 = 2131820741;
        public static final int J3 = 2131820811;
        public static final int J4 = 2131820863;
        public static final int J5 = 2131820920;
        public static final int J6 = 2131821049;
        public static final int J7 = 2131820980;
        public static final int J8 = 2131821077;
        public static final int J9 = 2131821129;
        public static final int Ja = 2131821181;
        public static final int Jb = 2131821233;
        public static final int K = 2131820586;
        public static final int K0 = 2131820628;
        public static final int K1 = 2131820689;
        public static final int K2 = 2131820742;
        public static final int K3 = 2131820812;
        public static final int K4;
        public static final int K5 = 2131820921;
        public static final int K6 = 2131821050;
        public static final int K7 = 2131820981;
        public static final int K8 = 2131821083;
        public static final int K9 = 2131821130;
        public static final int Ka = 2131821182;
        public static final int Kb = 2131821234;
        public static final int L = 2131820587;
        public static final int L0 = 2131820629;
        public static final int L1 = 2131820690;
        public static final int L2 = 2131820743;
        public static final int L3 = 2131820813;
        public static final int L4 = 2131820865;
        public static final int L5 = 2131820922;
        public static final int L6 = 2131821051;
        public static final int L7 = 2131820989;
        public static final int L8 = 2131821084;
        public static final int L9 = 2131821131;
        public static final int La;
        public static final int Lb = 2131821235;
        public static final int M = 2131820588;
        public static final int M0 = 2131820633;
        public static final int M1 = 2131820691;
        public static final int M2 = 2131820744;
        public static final int M3 = 2131820814;
        public static final int M4 = 2131820866;
        public static final int M5 = 2131820923;
        public static final int M6 = 2131821052;
        public static final int M7 = 2131820982;
        public static final int M8 = 2131821078;
        public static final int M9 = 2131821132;
        public static final int Ma = 2131821184;
        public static final int Mb = 2131821236;
        public static final int N = 2131820589;
        public static final int N0 = 2131820630;
        public static final int N1 = 2131820692;
        public static final int N2 = 2131820745;
        public static final int N3 = 2131820815;
        public static final int N4 = 2131820867;
        public static final int N5 = 2131820924;
        public static final int N6 = 2131821053;
        public static final int N7 = 2131820983;
        public static final int N8 = 2131821079;
        public static final int N9 = 2131821133;
        public static final int Na;
        public static final int Nb = 2131821237;
        public static final int O = 2131820590;
        public static final int O0 = 2131820631;
        public static final int O1 = 2131820694;
        public static final int O2 = 2131820746;
        public static final int O3 = 2131820816;
        public static final int O4 = 2131820868;
        public static final int O5;
        public static final int O6 = 2131821054;
        public static final int O7 = 2131820984;
        public static final int O8 = 2131821080;
        public static final int O9 = 2131821134;
        public static final int Oa;
        public static final int Ob = 2131821238;
        public static final int P = 2131820591;
        public static final int P0 = 2131820632;
        public static final int P1 = 2131820695;
        public static final int P2 = 2131820747;
        public static final int P3 = 2131820817;
        public static final int P4 = 2131820869;
        public static final int P5;
        public static final int P6 = 2131821055;
        public static final int P7 = 2131820985;
        public static final int P8 = 2131821081;
        public static final int P9 = 2131821135;
        public static final int Pa = 2131821186;
        public static final int Pb;
        public static final int Q = 2131820592;
        public static final int Q0 = 2131820634;
        public static final int Q1 = 2131820696;
        public static final int Q2 = 2131820748;
        public static final int Q3 = 2131820818;
        public static final int Q4 = 2131820870;
        public static final int Q5 = 2131820927;
        public static final int Q6 = 2131821056;
        public static final int Q7 = 2131820986;
        public static final int Q8 = 2131821082;
        public static final int Q9 = 2131821136;
        public static final int Qa;
        public static final int Qb = 2131821240;
        public static final int R = 2131820593;
        public static final int R0 = 2131820635;
        public static final int R1 = 2131820697;
        public static final int R2 = 2131820749;
        public static final int R3 = 2131820819;
        public static final int R4 = 2131820871;
        public static final int R5 = 2131820928;
        public static final int R6 = 2131821057;
        public static final int R7 = 2131820987;
        public static final int R8 = 2131821085;
        public static final int R9 = 2131821137;
        public static final int Ra = 2131821188;
        public static final int Rb = 2131821241;
        public static final int S = 2131820594;
        public static final int S0 = 2131820636;
        public static final int S1 = 2131820698;
        public static final int S2 = 2131820750;
        public static final int S3 = 2131820820;
        public static final int S4 = 2131820872;
        public static final int S5 = 2131820929;
        public static final int S6 = 2131821058;
        public static final int S7 = 2131820988;
        public static final int S8 = 2131821086;
        public static final int S9 = 2131821138;
        public static final int Sa;
        public static final int Sb = 2131821242;
        public static final int T = 2131820595;
        public static final int T0 = 2131820637;
        public static final int T1 = 2131820699;
        public static final int T2 = 2131820751;
        public static final int T3 = 2131820826;
        public static final int T4 = 2131820873;
        public static final int T5 = 2131820930;
        public static final int T6 = 2131821059;
        public static final int T7 = 2131820990;
        public static final int T8 = 2131821087;
        public static final int T9 = 2131821139;
        public static final int Ta;
        public static final int Tb = 2131821243;
        public static final int U = 2131820596;
        public static final int U0 = 2131820642;
        public static final int U1 = 2131820700;
        public static final int U2 = 2131820752;
        public static final int U3 = 2131820821;
        public static final int U4 = 2131820874;
        public static final int U5 = 2131820931;
        public static final int U6 = 2131821060;
        public static final int U7 = 2131820991;
        public static final int U8 = 2131821088;
        public static final int U9 = 2131821140;
        public static final int Ua;
        public static final int V = 2131820597;
        public static final int V0 = 2131820638;
        public static final int V1 = 2131820701;
        public static final int V2 = 2131820753;
        public static final int V3 = 2131820822;
        public static final int V4 = 2131820875;
        public static final int V5 = 2131820932;
        public static final int V6 = 2131821061;
        public static final int V7 = 2131820992;
        public static final int V8 = 2131821089;
        public static final int V9;
        public static final int Va = 2131821193;
        public static final int W = 2131820598;
        public static final int W0 = 2131820639;
        public static final int W1 = 2131820702;
        public static final int W2 = 2131820754;
        public static final int W3 = 2131820823;
        public static final int W4 = 2131820876;
        public static final int W5 = 2131820933;
        public static final int W6 = 2131821062;
        public static final int W7 = 2131821000;
        public static final int W8 = 2131821090;
        public static final int W9;
        public static final int Wa;
        public static final int X = 2131820599;
        public static final int X0 = 2131820640;
        public static final int X1 = 2131820703;
        public static final int X2 = 2131820755;
        public static final int X3 = 2131820824;
        public static final int X4 = 2131820877;
        public static final int X5 = 2131820934;
        public static final int X6 = 2131821063;
        public static final int X7 = 2131820993;
        public static final int X8 = 2131821091;
        public static final int X9;
        public static final int Xa = 2131821195;
        public static final int Y = 2131820600;
        public static final int Y0 = 2131820641;
        public static final int Y1 = 2131820704;
        public static final int Y2 = 2131820756;
        public static final int Y3 = 2131820825;
        public static final int Y4 = 2131820878;
        public static final int Y5 = 2131820935;
        public static final int Y6 = 2131821064;
        public static final int Y7 = 2131820994;
        public static final int Y8 = 2131821092;
        public static final int Y9;
        public static final int Ya = 2131821196;
        public static final int Z = 2131820601;
        public static final int Z0 = 2131820643;
        public static final int Z1 = 2131820705;
        public static final int Z2 = 2131820757;
        public static final int Z3 = 2131820827;
        public static final int Z4 = 2131820879;
        public static final int Z5 = 2131820936;
        public static final int Z6 = 2131821065;
        public static final int Z7 = 2131820995;
        public static final int Z8 = 2131821093;
        public static final int Z9;
        public static final int Za;
        /**
         * a is 2131820548, the smallest value in StyleIds; g is 2131820554 but h skips to
         * 2131820557, and n (2131820564) is one above o (2131820563).
         */
        public static final int a = 2131820548;
        public static final int a0 = 2131820602;
        public static final int a1 = 2131820644;
        public static final int a2 = 2131820706;
        public static final int a3 = 2131820758;
        public static final int a4 = 2131820828;
        public static final int a5 = 2131820880;
        public static final int a6 = 2131820937;
        public static final int a7 = 2131820944;
        public static final int a8 = 2131820996;
        public static final int a9 = 2131821094;
        public static final int aa;
        public static final int ab;
        public static final int b = 2131820549;
        public static final int b0 = 2131820603;
        public static final int b1 = 2131820645;
        public static final int b2 = 2131820707;
        public static final int b3 = 2131820759;
        public static final int b4 = 2131820834;
        public static final int b5 = 2131820881;
        public static final int b6 = 2131820938;
        public static final int b7 = 2131820945;
        public static final int b8 = 2131820997;
        public static final int b9 = 2131821095;
        public static final int ba;
        public static final int bb = 2131821199;
        public static final int c = 2131820550;
        public static final int c0 = 2131820604;
        public static final int c1 = 2131820646;
        public static final int c2 = 2131820708;
        public static final int c3 = 2131820760;
        public static final int c4 = 2131820835;
        public static final int c5 = 2131820882;
        public static final int c6 = 2131820939;
        public static final int c7 = 2131820946;
        public static final int c8 = 2131820998;
        public static final int c9 = 2131821096;
        public static final int ca = 2131821148;
        public static final int cb = 2131821203;
        public static final int d = 2131820551;
        public static final int d0 = 2131820605;
        public static final int d1 = 2131820647;
        public static final int d2 = 2131820714;
        public static final int d3 = 2131820761;
        public static final int d4 = 2131820836;
        public static final int d5 = 2131820883;
        public static final int d6 = 2131820940;
        public static final int d7 = 2131820947;
        public static final int d8 = 2131820999;
        public static final int d9 = 2131821097;
        public static final int da;
        public static final int db = 2131821200;
        public static final int e = 2131820552;
        public static final int e0 = 2131820606;
        public static final int e1 = 2131820652;
        public static final int e2 = 2131820715;
        public static final int e3 = 2131820762;
        public static final int e4 = 2131820837;
        public static final int e5 = 2131820884;
        public static final int e6 = 2131820941;
        public static final int e7 = 2131820948;
        public static final int e8 = 2131821001;
        public static final int e9 = 2131821098;
        public static final int ea;
        public static final int eb = 2131821201;
        public static final int f = 2131820553;
        public static final int f0 = 2131820607;
        public static final int f1 = 2131820648;
        public static final int f2 = 2131820709;
        public static final int f3 = 2131820763;
        public static final int f4 = 2131820838;
        public static final int f5 = 2131820885;
        public static final int f6 = 2131820942;
        public static final int f7 = 2131820951;
        public static final int f8 = 2131821002;
        public static final int f9 = 2131821099;
        public static final int fa = 2131821151;
        public static final int fb = 2131821202;
        public static final int g = 2131820554;
        public static final int g0 = 2131820608;
        public static final int g1 = 2131820649;
        public static final int g2 = 2131820710;
        public static final int g3 = 2131820764;
        public static final int g4 = 2131820839;
        public static final int g5 = 2131820886;
        public static final int g6 = 2131820943;
        public static final int g7 = 2131820949;
        public static final int g8 = 2131821003;
        public static final int g9 = 2131821100;
        public static final int ga = 2131821152;
        public static final int gb = 2131821204;
        public static final int h = 2131820557;
        public static final int h0 = 2131820609;
        public static final int h1 = 2131820650;
        public static final int h2 = 2131820711;
        public static final int h3 = 2131820765;
        public static final int h4 = 2131820840;
        public static final int h5 = 2131820887;
        public static final int h6 = 2131821021;
        public static final int h7 = 2131820950;
        public static final int h8 = 2131821004;
        public static final int h9 = 2131821101;
        public static final int ha = 2131821153;
        public static final int hb = 2131821205;
        public static final int i = 2131820558;
        public static final int i0 = 2131820610;
        public static final int i1 = 2131820651;
        public static final int i2 = 2131820712;
        public static final int i3;
        public static final int i4 = 2131820841;
        public static final int i5 = 2131820888;
        public static final int i6 = 2131821022;
        public static final int i7 = 2131820952;
        public static final int i8 = 2131821005;
        public static final int i9 = 2131821102;
        public static final int ia = 2131821154;
        public static final int ib = 2131821206;
        public static final int j = 2131820559;
        public static final int j0 = 2131820611;
        public static final int j1 = 2131820672;
        public static final int j2 = 2131820713;
        public static final int j3 = 2131820767;
        public static final int j4 = 2131820842;
        public static final int j5 = 2131820889;
        public static final int j6 = 2131821023;
        public static final int j7 = 2131820953;
        public static final int j8 = 2131821006;
        public static final int j9 = 2131821103;
        public static final int ja = 2131821155;
        public static final int jb = 2131821207;
        public static final int k = 2131820560;
        public static final int k0 = 2131820612;
        public static final int k1 = 2131820673;
        public static final int k2 = 2131820716;
        public static final int k3 = 2131820768;
        public static final int k4 = 2131820843;
        public static final int k5 = 2131820890;
        public static final int k6 = 2131821024;
        public static final int k7 = 2131820956;
        public static final int k8 = 2131821007;
        public static final int k9 = 2131821104;
        public static final int ka = 2131821156;
        public static final int kb = 2131821208;
        public static final int l = 2131820561;
        public static final int l0 = 2131820613;
        public static final int l1 = 2131820674;
        public static final int l2 = 2131820717;
        public static final int l3 = 2131820770;
        public static final int l4 = 2131820844;
        public static final int l5 = 2131820891;
        public static final int l6 = 2131821025;
        public static final int l7 = 2131820954;
        public static final int l8 = 2131821015;
        public static final int l9 = 2131821105;
        public static final int la = 2131821157;
        public static final int lb = 2131821209;
        public static final int m = 2131820562;
        public static final int m0 = 2131820614;
        /**
         * m1 through u1 (2131820663 to 2131820671) are lower than j1, k1 and l1 (2131820672 to
         * 2131820674), and v1 jumps higher again at 2131820679.
         */
        public static final int m1 = 2131820663;
        public static final int m2 = 2131820718;
        public static final int m3;
        public static final int m4 = 2131820845;
        public static final int m5 = 2131820892;
        public static final int m6 = 2131821026;
        public static final int m7 = 2131820955;
        public static final int m8 = 2131821008;
        public static final int m9 = 2131821106;
        public static final int ma = 2131821158;
        public static final int mb = 2131821210;
        public static final int n = 2131820564;
        public static final int n0 = 2131820615;
        public static final int n1 = 2131820664;
        public static final int n2 = 2131820719;
        public static final int n3 = 2131820773;
        public static final int n4 = 2131820846;
        public static final int n5 = 2131820893;
        public static final int n6 = 2131821027;
        public static final int n7 = 2131820958;
        public static final int n8 = 2131821009;
        public static final int n9 = 2131821107;
        public static final int na = 2131821159;
        public static final int nb = 2131821211;
        public static final int o = 2131820563;
        public static final int o0 = 2131820616;
        public static final int o1 = 2131820665;
        public static final int o2 = 2131820720;
        public static final int o3 = 2131820774;
        public static final int o4 = 2131820847;
        public static final int o5 = 2131820894;
        public static final int o6 = 2131821028;
        public static final int o7 = 2131820959;
        public static final int o8 = 2131821010;
        public static final int o9 = 2131821108;
        public static final int oa = 2131821160;
        public static final int ob = 2131821212;
        public static final int p = 2131820565;
        public static final int p0 = 2131820617;
        public static final int p1 = 2131820666;
        public static final int p2 = 2131820721;
        public static final int p3;
        public static final int p4 = 2131820848;
        public static final int p5 = 2131820895;
        public static final int p6 = 2131821029;
        public static final int p7 = 2131820960;
        public static final int p8 = 2131821011;
        public static final int p9 = 2131821109;
        public static final int pa = 2131821161;
        public static final int pb = 2131821213;
        public static final int q = 2131820566;
        public static final int q0 = 2131820618;
        public static final int q1 = 2131820667;
        public static final int q2 = 2131820722;
        public static final int q3 = 2131820776;
        public static final int q4 = 2131820829;
        public static final int q5 = 2131820896;
        public static final int q6 = 2131821030;
        public static final int q7 = 2131820963;
        public static final int q8 = 2131821012;
        public static final int q9 = 2131821110;
        public static final int qa;
        public static final int qb = 2131821214;
        public static final int r = 2131820567;
        public static final int r0 = 2131820619;
        public static final int r1 = 2131820668;
        public static final int r2 = 2131820723;
        public static final int r3 = 2131820777;
        public static final int r4 = 2131820830;
        public static final int r5 = 2131820897;
        public static final int r6 = 2131821031;
        public static final int r7 = 2131820961;
        public static final int r8 = 2131821013;
        public static final int r9 = 2131821111;
        public static final int ra;
        public static final int rb = 2131821215;
        public static final int s = 2131820568;
        public static final int s0 = 2131820653;
        public static final int s1 = 2131820669;
        public static final int s2 = 2131820724;
        public static final int s3 = 2131820778;
        public static final int s4 = 2131820831;
        public static final int s5 = 2131820898;
        public static final int s6 = 2131821032;
        public static final int s7 = 2131820962;
        public static final int s8 = 2131821014;
        public static final int s9 = 2131821112;
        public static final int sa = 2131821164;
        public static final int sb = 2131821216;
        public static final int t = 2131820569;
        public static final int t0 = 2131820654;
        public static final int t1 = 2131820670;
        public static final int t2 = 2131820725;
        public static final int t3 = 2131820779;
        public static final int t4 = 2131820832;
        public static final int t5 = 2131820899;
        public static final int t6 = 2131821033;
        public static final int t7 = 2131820964;
        public static final int t8 = 2131821016;
        public static final int t9 = 2131821113;
        public static final int ta = 2131821165;
        public static final int tb = 2131821217;
        public static final int u = 2131820570;
        public static final int u0 = 2131820655;
        public static final int u1 = 2131820671;
        public static final int u2 = 2131820726;
        public static final int u3 = 2131820780;
        public static final int u4 = 2131820833;
        public static final int u5 = 2131820900;
        public static final int u6 = 2131821034;
        public static final int u7 = 2131820965;
        public static final int u8 = 2131821017;
        public static final int u9 = 2131821114;
        public static final int ua = 2131821166;
        public static final int ub = 2131821218;
        public static final int v = 2131820571;
        public static final int v0 = 2131820656;
        public static final int v1 = 2131820679;
        public static final int v2 = 2131820727;
        public static final int v3 = 2131820781;
        public static final int v4 = 2131820854;
        public static final int v5 = 2131820901;
        public static final int v6 = 2131821035;
        public static final int v7 = 2131820966;
        public static final int v8 = 2131821018;
        public static final int v9 = 2131821115;
        public static final int va = 2131821167;
        public static final int vb = 2131821219;
        public static final int w = 2131820572;
        public static final int w0 = 2131820657;
        public static final int w1 = 2131820675;
        public static final int w2 = 2131820728;
        public static final int w3 = 2131820798;
        public static final int w4 = 2131820855;
        public static final int w5 = 2131820902;
        public static final int w6 = 2131821036;
        public static final int w7 = 2131820967;
        public static final int w8 = 2131821019;
        public static final int w9 = 2131821116;
        public static final int wa = 2131821168;
        public static final int wb = 2131821220;
        public static final int x = 2131820573;
        public static final int x0 = 2131820658;
        public static final int x1 = 2131820676;
        public static final int x2 = 2131820729;
        public static final int x3 = 2131820799;
        public static final int x4 = 2131820856;
        public static final int x5 = 2131820903;
        public static final int x6 = 2131821037;
        public static final int x7 = 2131820968;
        public static final int x8 = 2131821020;
        public static final int x9 = 2131821117;
        public static final int xa = 2131821169;
        public static final int xb = 2131821221;
        public static final int y = 2131820574;
        public static final int y0 = 2131820659;
        public static final int y1 = 2131820677;
        public static final int y2 = 2131820730;
        public static final int y3 = 2131820800;
        public static final int y4 = 2131820857;
        public static final int y5 = 2131820904;
        public static final int y6 = 2131821038;
        public static final int y7;
        public static final int y8 = 2131821066;
        public static final int y9 = 2131821118;
        public static final int ya = 2131821170;
        public static final int yb = 2131821222;
        public static final int z = 2131820575;
        public static final int z0 = 2131820660;
        public static final int z1 = 2131820678;
        public static final int z2 = 2131820731;
        public static final int z3 = 2131820801;
        public static final int z4 = 2131820858;
        public static final int z5 = 2131820905;
        public static final int z6 = 2131821039;
        public static final int z7 = 2131820970;
        public static final int z8 = 2131821067;
        public static final int z9 = 2131821119;
        public static final int za;
        public static final int zb = 2131821223;

        static {
            // Thirty-one blank finals of StyleIds are set here; for example, H5 gets 2131820918,
            // which sits between G5 (2131820916) and I5 (2131820919).
            H5 = 2131820918;
            K4 = 2131820864;
            La = 2131821183;
            Na = 2131821189;
            O5 = 2131820925;
            Oa = 2131821185;
            P5 = 2131820926;
            Pb = 2131821239;
            Qa = 2131821187;
            Sa = 2131821190;
            Ta = 2131821191;
            Ua = 2131821192;
            V9 = 2131821141;
            W9 = 2131821142;
            Wa = 2131821194;
            X9 = 2131821143;
            Y9 = 2131821144;
            Z9 = 2131821145;
            Za = 2131821197;
            aa = 2131821146;
            ab = 2131821198;
            ba = 2131821147;
            da = 2131821149;
            ea = 2131821150;
            i3 = 2131820766;
            m3 = 2131820772;
            p3 = 2131820775;
            qa = 2131821162;
            ra = 2131821163;
            y7 = 2131820969;
            za = 2131821171;
        }

        private StyleIds() {}
    }

    /**
     * StyleableIds pairs int arrays with index values: each array is followed by scalars holding
     * 0, 1, 2 and so on up to its length minus one. The scalars repeat values freely (F, H, K and
     * R are all 0), so two of them in one switch give a duplicate-label compile error, and they
     * cannot act as unique keys. An index means something only together with the array it follows.
     */
    public static final class StyleableIds {
        /**
         * A is 25; together with b (0) through D (28) it covers the 29 positions of array a, and
         * a[A] is a[25], which is 2130969346, the value of AttrIds.H8.
         */
        public static final int A = 25;
        public static final int A1 = 3;
        public static final int A2 = 55;
        public static final int A3 = 107;
        public static final int A4;
        public static final int A5;
        public static final int A7 = 3;
        public static final int A8 = 1;
        public static final int A9;
        public static final int Aa = 11;
        public static final int Ab = 1;
        public static final int Ac;
        public static final int Ad;
        public static final int Ae;
        /**
         * Af is 16: kf through zf take 0 to 15, and Af through Nf continue at 16 to 29, all of
         * them positions in jf.
         */
        public static final int Af = 16;
        public static final int B = 26;
        /**
         * B0 through E0 give A0's four positions; E0 is 3, so A0[E0] is 2130969338, the value of
         * AttrIds.z8.
         */
        public static final int B0 = 0;
        public static final int B1 = 4;
        public static final int B2 = 56;
        public static final int B3 = 108;
        public static final int B4;
        public static final int B5;
        public static final int B6 = 0;
        public static final int B7 = 4;
        public static final int B9;
        public static final int Ba = 12;
        public static final int Bc;
        public static final int Bd;
        public static final int Be;
        public static final int Bf = 17;
        public static final int C = 27;
        public static final int C0 = 1;
        public static final int C1 = 5;
        public static final int C2 = 57;
        public static final int C3 = 109;
        public static final int C4;
        public static final int C5;
        public static final int C6 = 1;
        public static final int C7 = 5;
        public static final int C8;
        public static final int C9;
        public static final int Ca = 13;
        public static final int Cb = 0;
        public static final int Cc;
        public static final int Cd;
        public static final int Ce;
        public static final int Cf = 18;
        /**
         * D is 28, the last valid index of a; a[D] is 2130969437, the value of AttrIds.oa, and no
         * index paired with a goes higher.
         */
        public static final int D = 28;
        public static final int D0 = 2;
        public static final int D1 = 6;
        public static final int D2 = 58;
        public static final int D3 = 110;
        public static final int D4;
        public static final int D5;
        public static final int D6 = 2;
        public static final int D7 = 6;
        public static final int D8;
        public static final int D9;
        public static final int Da = 14;
        public static final int Db = 1;
        public static final int Dc;
        public static final int Dd;
        public static final int De;
        public static final int Df = 19;
        public static final int E0 = 3;
        public static final int E1 = 7;
        public static final int E2 = 59;
        public static final int E3 = 111;
        public static final int E4;
        public static final int E5;
        public static final int E6 = 3;
        public static final int E8;
        public static final int E9;
        public static final int Ea = 15;
        public static final int Eb = 2;
        public static final int Ec;
        public static final int Ed;
        public static final int Ee;
        public static final int Ef = 20;
        /**
         * F is 0, the only valid position in the one-entry array E; E[F] is 16842931.
         */
        public static final int F = 0;
        public static final int F1 = 8;
        public static final int F2 = 60;
        public static final int F3 = 112;
        public static final int F4;
        public static final int F5;
        public static final int F6 = 4;
        public static final int F7 = 0;
        public static final int F8;
        public static final int Fa = 16;
        public static final int Fb = 3;
        public static final int Fd;
        public static final int Fe;
        public static final int Ff = 21;
        public static final int G0;
        public static final int G1 = 9;
        public static final int G2 = 61;
        public static final int G3 = 113;
        public static final int G4;
        public static final int G5;
        public static final int G6 = 5;
        public static final int G7 = 1;
        public static final int G9;
        public static final int Ga = 17;
        public static final int Gb = 4;
        public static final int Gc = 0;
        public static final int Gd;
        public static final int Ge;
        public static final int Gf = 22;
        /**
         * H is 0, the index for G's single entry 16843071; that number also opens K4, and no field
         * of this file holds it.
         */
        public static final int H = 0;
        public static final int H0;
        public static final int H1 = 10;
        public static final int H2 = 62;
        public static final int H3 = 114;
        public static final int H4 = 10;
        public static final int H5;
        public static final int H6 = 6;
        public static final int H7 = 2;
        public static final int H8 = 0;
        public static final int H9;
        public static final int Ha = 18;
        public static final int Hb = 5;
        public static final int Hc = 1;
        public static final int Hd;
        public static final int He;
        public static final int Hf = 23;
        public static final int I1 = 11;
        public static final int I2 = 63;
        public static final int I3 = 115;
        public static final int I5;
        public static final int I7 = 3;
        public static final int I8 = 1;
        public static final int I9;
        public static final int Ia = 19;
        public static final int Ib = 6;
        public static final int Ic = 2;
        public static final int Id;
        public static final int Ie;
        public static final int If = 24;
        public static final int J0 = 0;
        public static final int J1 = 12;
        public static final int J2 = 64;
        public static final int J3 = 116;
        public static final int J4 = 0;
        public static final int J5 = 36;
        public static final int J6 = 0;
        public static final int J7 = 4;
        public static final int J8 = 2;
        public static final int J9;
        public static final int Ja = 20;
        public static final int Jb = 7;
        public static final int Jc = 3;
        public static final int Jd;
        public static final int Je;
        public static final int Jf = 25;
        /**
         * K through P hold 0 to 5 for J; with J's six entries, J[M] is J[2], which is 2130968746,
         * the value of AttrIds.T1.
         */
        public static final int K = 0;
        public static final int K0 = 1;
        public static final int K1 = 13;
        public static final int K2 = 65;
        public static final int K3 = 117;
        public static final int K5;
        public static final int K6 = 1;
        public static final int K7 = 5;
        public static final int K8 = 3;
        public static final int K9;
        public static final int Ka = 21;
        public static final int Kb = 8;
        public static final int Kc = 4;
        public static final int Kd;
        public static final int Ke;
        public static final int Kf = 26;
        public static final int L = 1;
        public static final int L0 = 2;
        public static final int L1 = 14;
        public static final int L2 = 66;
        public static final int L3 = 118;
        public static final int L4 = 0;
        public static final int L5;
        public static final int L6 = 2;
        public static final int L7 = 6;
        public static final int L8 = 4;
        public static final int L9 = 5;
        public static final int La = 22;
        public static final int Lb = 9;
        public static final int Ld;
        public static final int Le;
        public static final int Lf = 27;
        public static final int M = 2;
        public static final int M0 = 3;
        public static final int M1 = 15;
        public static final int M2 = 67;
        public static final int M3 = 119;
        public static final int M4 = 1;
        public static final int M5;
        public static final int M6 = 3;
        public static final int M7 = 7;
        public static final int M9 = 6;
        public static final int Mb = 10;
        public static final int Mc = 0;
        public static final int Md;
        public static final int Me;
        public static final int Mf = 28;
        public static final int N = 3;
        public static final int N1 = 16;
        public static final int N2 = 68;
        public static final int N3 = 120;
        public static final int N4 = 2;
        public static final int N6 = 4;
        public static final int N7 = 8;
        public static final int N8;
        public static final int N9 = 7;
        /**
         * Na is 0 and indexes Ma, whose first entry 16842926 is also w1[1], so Ma[Na] and w1[y1]
         * give the same number.
         */
        public static final int Na = 0;
        public static final int Nb = 11;
        public static final int Nc = 1;
        public static final int Nd;
        public static final int Ne;
        public static final int Nf = 29;
        public static final int O = 4;
        public static final int O0 = 0;
        public static final int O1 = 17;
        public static final int O2 = 69;
        public static final int O3 = 121;
        public static final int O4;
        public static final int O5;
        public static final int O6 = 5;
        public static final int O7 = 9;
        public static final int O8;
        public static final int O9;
        public static final int Oa = 1;
        public static final int Oc = 2;
        public static final int Od;
        public static final int Oe;
        public static final int P = 5;
        public static final int P0 = 1;
        public static final int P1 = 18;
        public static final int P2 = 70;
        public static final int P3 = 122;
        public static final int P4 = 4;
        public static final int P5;
        public static final int P6 = 6;
        public static final int P8;
        public static final int P9;
        public static final int Pa = 2;
        public static final int Pb;
        public static final int Pc = 3;
        public static final int Pe;
        public static final int Pf = 0;
        public static final int Q0 = 2;
        public static final int Q1 = 19;
        public static final int Q2 = 71;
        public static final int Q3 = 123;
        public static final int Q4 = 5;
        public static final int Q5;
        public static final int Q6 = 7;
        public static final int Q7;
        public static final int Q8;
        public static final int Qa = 3;
        public static final int Qc = 4;
        public static final int Qd;
        public static final int Qe;
        public static final int Qf = 1;
        public static final int R = 0;
        public static final int R0 = 3;
        public static final int R1 = 20;
        public static final int R2 = 72;
        public static final int R3 = 124;
        public static final int R4 = 6;
        public static final int R5;
        public static final int R7;
        public static final int R8;
        public static final int R9;
        public static final int Ra = 4;
        public static final int Rb;
        public static final int Rc = 5;
        public static final int Rd;
        public static final int Re;
        public static final int Rf = 2;
        public static final int S = 1;
        public static final int S1 = 21;
        public static final int S2 = 73;
        public static final int S3 = 125;
        public static final int S4 = 7;
        public static final int S5;
        public static final int S6 = 0;
        public static final int S7;
        public static final int S8;
        public static final int S9 = 1;
        public static final int Sa = 5;
        public static final int Sd;
        public static final int Se;
        public static final int Sf = 3;
        public static final int T0 = 0;
        public static final int T1 = 22;
        public static final int T2 = 74;
        public static final int T3 = 126;
        public static final int T4 = 8;
        public static final int T5;
        public static final int T6;
        public static final int T8;
        public static final int T9 = 2;
        public static final int Ta = 6;
        public static final int Tb = 0;
        public static final int Tc = 0;
        public static final int Td;
        public static final int Te;
        public static final int Tf = 4;
        public static final int U = 0;
        public static final int U0 = 1;
        public static final int U1 = 23;
        public static final int U2 = 75;
        public static final int U4 = 9;
        public static final int U6;
        public static final int U7 = 0;
        public static final int U8;
        public static final int U9;
        public static final int Ua = 7;
        public static final int Ub = 1;
        public static final int Ud;
        public static final int Ue;
        public static final int V = 1;
        public static final int V0 = 2;
        public static final int V1 = 24;
        public static final int V2 = 76;
        public static final int V3;
        public static final int V4 = 10;
        public static final int V5;
        public static final int V6;
        public static final int V7 = 1;
        public static final int V8;
        public static final int Va = 8;
        public static final int Vb = 2;
        public static final int Vc = 0;
        public static final int Vd;
        public static final int Ve;
        public static final int Vf = 0;
        public static final int W = 2;
        public static final int W0 = 3;
        public static final int W1 = 25;
        public static final int W2 = 77;
        public static final int W3;
        public static final int W4 = 11;
        public static final int W5;
        public static final int W6;
        public static final int W7 = 2;
        public static final int W8;
        public static final int W9;
        public static final int Wb = 3;
        public static final int Wc = 1;
        public static final int Wd;
        public static final int We;
        public static final int Wf = 1;
        public static final int X = 3;
        public static final int X0 = 4;
        public static final int X1 = 26;
        public static final int X2 = 78;
        public static final int X3;
        public static final int X4 = 12;
        public static final int X5;
        public static final int X7 = 3;
        public static final int X8;
        public static final int Xa;
        public static final int Xb = 4;
        public static final int Xc = 2;
        public static final int Xd;
        public static final int Xe;
        public static final int Xf = 2;
        public static final int Y = 4;
        public static final int Y0 = 5;
        public static final int Y1 = 27;
        public static final int Y2 = 79;
        public static final int Y3;
        public static final int Y5;
        public static final int Y6;
        public static final int Y7 = 4;
        public static final int Y8;
        public static final int Y9;
        public static final int Ya;
        public static final int Yb = 5;
        public static final int Yc = 3;
        public static final int Yd;
        /**
         * Ye (43) and Ze (44) are declared with their values, while neighbours such as Xe (42) and
         * af (45) are set in the static block; all of them are positions in ge.
         */
        public static final int Ye = 43;
        public static final int Z = 5;
        public static final int Z0 = 6;
        public static final int Z1 = 28;
        public static final int Z2 = 80;
        public static final int Z3;
        public static final int Z4;
        public static final int Z5;
        public static final int Z6;
        public static final int Z7 = 5;
        public static final int Z8;
        public static final int Z9;
        public static final int Za;
        public static final int Zb = 6;
        public static final int Zc = 4;
        public static final int Zd;
        public static final int Ze = 44;
        public static final int Zf = 0;
        public static final int a0 = 6;
        public static final int a2 = 29;
        public static final int a3 = 81;
        public static final int a5;
        public static final int a6;
        public static final int a8 = 6;
        public static final int a9;
        public static final int ab;
        public static final int ac = 7;
        public static final int ad = 5;
        public static final int ae;
        public static final int af;
        public static final int b = 0;
        public static final int b0 = 7;
        public static final int b1 = 0;
        public static final int b2 = 30;
        public static final int b3 = 82;
        public static final int b4;
        public static final int b5;
        public static final int b6;
        public static final int b7;
        public static final int b8 = 7;
        public static final int b9;
        public static final int ba;
        public static final int bb;
        public static final int bc = 8;
        public static final int bd = 6;
        public static final int be = 11;
        public static final int bf;
        public static final int bg = 0;
        public static final int c = 1;
        public static final int c1 = 1;
        public static final int c2 = 31;
        public static final int c3 = 83;
        public static final int c4;
        public static final int c5;
        public static final int c6;
        public static final int c7;
        public static final int c8 = 8;
        public static final int c9;
        public static final int ca;
        public static final int cb;
        public static final int cc = 9;
        public static final int cd = 7;
        public static final int ce;
        public static final int cf;
        public static final int cg = 1;
        public static final int d = 2;
        public static final int d0 = 0;
        public static final int d1 = 2;
        public static final int d2 = 32;
        public static final int d3 = 84;
        public static final int d4;
        public static final int d5;
        public static final int d6;
        public static final int d7;
        public static final int d8 = 9;
        public static final int d9 = 16;
        public static final int db;
        public static final int dc = 10;
        public static final int dd = 8;
        public static final int de = 13;
        public static final int df;
        public static final int dg = 2;
        public static final int e = 3;
        public static final int e0 = 1;
        public static final int e1 = 3;
        public static final int e2 = 33;
        public static final int e3 = 85;
        public static final int e4;
        public static final int e5;
        public static final int e6;
        public static final int e7;
        public static final int e8 = 10;
        public static final int e9 = 17;
        public static final int ea;
        public static final int eb;
        public static final int ec = 11;
        public static final int ed = 9;
        public static final int ee;
        public static final int ef;
        public static final int f = 4;
        public static final int f0 = 2;
        public static final int f1 = 4;
        public static final int f2 = 34;
        public static final int f3 = 86;
        public static final int f4;
        public static final int f5;
        public static final int f6;
        public static final int f7;
        public static final int f8 = 11;
        public static final int f9;
        public static final int fa;
        public static final int fb;
        public static final int fc = 12;
        public static final int fd = 10;
        public static final int fe = 15;
        public static final int g = 5;
        public static final int g0 = 3;
        public static final int g1 = 5;
        public static final int g2 = 35;
        public static final int g3 = 87;
        public static final int g4;
        public static final int g5;
        public static final int g6;
        public static final int g7;
        public static final int g9;
        public static final int ga;
        public static final int gb;
        public static final int gc = 13;
        public static final int gd = 11;
        public static final int gf;
        public static final int h = 6;
        public static final int h0 = 4;
        public static final int h1 = 6;
        public static final int h2 = 36;
        public static final int h3 = 88;
        public static final int h4;
        public static final int h5;
        public static final int h6;
        public static final int h7;
        public static final int h8 = 0;
        public static final int hb;
        public static final int hc = 14;
        public static final int hd = 12;
        public static final int he;
        public static final int hf;
        public static final int i = 7;
        public static final int i0 = 5;
        public static final int i1 = 7;
        public static final int i2 = 37;
        public static final int i3 = 89;
        public static final int i4;
        public static final int i5;
        public static final int i6;
        public static final int i7;
        public static final int i8 = 1;
        public static final int i9;
        public static final int ia = 0;
        public static final int ib;
        public static final int ic = 15;
        public static final int id = 13;
        public static final int ie;
        /**
         * if_ is assigned 2 in the static block and, with gf (0) and hf (1), covers the three
         * positions of ff.
         */
        public static final int if_;
        public static final int j = 8;
        public static final int j1 = 8;
        public static final int j2 = 38;
        public static final int j3 = 90;
        public static final int j5;
        public static final int j6;
        public static final int j7;
        public static final int j9;
        public static final int ja = 1;
        public static final int jb;
        public static final int jc = 16;
        public static final int je;
        public static final int k = 9;
        public static final int k0 = 0;
        public static final int k1 = 9;
        public static final int k2 = 39;
        public static final int k3 = 91;
        public static final int k4;
        public static final int k5;
        public static final int k6;
        public static final int k7;
        public static final int k8 = 0;
        public static final int ka = 2;
        public static final int kb;
        public static final int kd;
        public static final int ke;
        public static final int kf = 0;
        public static final int l = 10;
        public static final int l0 = 1;
        public static final int l1 = 10;
        public static final int l2 = 40;
        public static final int l3 = 92;
        public static final int l4;
        public static final int l5;
        public static final int l7;
        public static final int l8 = 1;
        public static final int l9 = 0;
        public static final int la = 3;
        public static final int lb;
        public static final int lc;
        public static final int le;
        public static final int lf = 1;
        public static final int m = 11;
        public static final int m1 = 11;
        public static final int m2 = 41;
        public static final int m3 = 93;
        public static final int m4;
        public static final int m5;
        public static final int m6;
        public static final int m7;
        public static final int m8 = 2;
        public static final int m9;
        public static final int ma = 4;
        public static final int mb;
        public static final int mc;
        public static final int md;
        public static final int me;
        public static final int mf = 2;
        public static final int n = 12;
        public static final int n0 = 0;
        public static final int n1 = 12;
        public static final int n2 = 42;
        public static final int n3 = 94;
        public static final int n4;
        public static final int n5;
        public static final int n6;
        public static final int n7 = 12;
        public static final int n8 = 3;
        public static final int n9;
        public static final int na = 5;
        public static final int nb;
        public static final int nc;
        public static final int nd;
        public static final int ne;
        public static final int nf = 3;
        public static final int o = 13;
        public static final int o0 = 1;
        public static final int o1 = 13;
        public static final int o2 = 43;
        public static final int o3 = 95;
        public static final int o4;
        public static final int o5;
        public static final int o7 = 13;
        public static final int o8 = 4;
        public static final int o9;
        public static final int ob;
        public static final int oc;
        public static final int od;
        public static final int oe;
        public static final int of = 4;
        public static final int p = 14;
        public static final int p0 = 2;
        public static final int p1 = 14;
        public static final int p2 = 44;
        public static final int p3 = 96;
        public static final int p4;
        public static final int p5;
        public static final int p6 = 0;
        public static final int p7;
        public static final int p8 = 5;
        public static final int p9;
        public static final int pa = 0;
        public static final int pb;
        public static final int pc;
        public static final int pe;
        public static final int pf = 5;
        public static final int q = 15;
        public static final int q0 = 3;
        public static final int q1 = 15;
        public static final int q2 = 45;
        public static final int q3 = 97;
        public static final int q4;
        public static final int q5;
        public static final int q6 = 1;
        public static final int q7;
        public static final int q8 = 6;
        public static final int q9;
        public static final int qa = 1;
        public static final int qb;
        public static final int qc;
        public static final int qd;
        public static final int qe;
        public static final int qf = 6;
        public static final int r = 16;
        public static final int r1 = 16;
        public static final int r2 = 46;
        public static final int r3 = 98;
        public static final int r4;
        public static final int r5;
        public static final int r6 = 2;
        public static final int r8 = 7;
        public static final int r9;
        public static final int ra = 2;
        public static final int rb;
        public static final int rc;
        public static final int rd;
        public static final int re;
        public static final int rf = 7;
        public static final int s = 17;
        public static final int s0;
        public static final int s1 = 17;
        public static final int s2 = 47;
        public static final int s3 = 99;
        public static final int s4;
        public static final int s5;
        public static final int s7;
        public static final int s8 = 8;
        public static final int s9;
        public static final int sa = 3;
        public static final int sc;
        public static final int sd;
        public static final int se;
        public static final int sf = 8;
        public static final int t = 18;
        public static final int t0;
        public static final int t1 = 18;
        public static final int t2 = 48;
        public static final int t3 = 100;
        public static final int t4;
        public static final int t5;
        public static final int t6 = 0;
        public static final int t9;
        public static final int ta = 4;
        public static final int tb = 0;
        public static final int tc;
        public static final int td;
        public static final int te;
        public static final int tf = 9;
        public static final int u = 19;
        public static final int u0;
        public static final int u1 = 19;
        public static final int u2 = 49;
        public static final int u3 = 101;
        public static final int u4;
        public static final int u5;
        public static final int u6 = 1;
        public static final int u7;
        public static final int u8 = 0;
        public static final int ua = 5;
        public static final int ub = 1;
        public static final int uc;
        public static final int ud;
        public static final int ue;
        public static final int uf = 10;
        public static final int v = 20;
        public static final int v0;
        public static final int v1 = 20;
        public static final int v2 = 50;
        public static final int v3 = 102;
        public static final int v4;
        public static final int v5;
        public static final int v6 = 2;
        public static final int v7;
        public static final int v8 = 1;
        public static final int v9;
        public static final int va = 6;
        public static final int vb = 2;
        public static final int vd;
        public static final int ve;
        public static final int vf = 11;
        public static final int w = 21;
        public static final int w0;
        public static final int w2 = 51;
        public static final int w3 = 103;
        public static final int w5;
        public static final int w6 = 3;
        public static final int w8 = 2;
        public static final int w9;
        public static final int wa = 7;
        public static final int wc = 0;
        public static final int wd;
        public static final int we;
        public static final int wf = 12;
        public static final int x = 22;
        public static final int x0;
        public static final int x1 = 0;
        public static final int x2 = 52;
        public static final int x3 = 104;
        public static final int x4;
        public static final int x5;
        public static final int x7 = 0;
        public static final int x8 = 3;
        public static final int x9;
        public static final int xa = 8;
        public static final int xb = 0;
        public static final int xc = 1;
        public static final int xd;
        public static final int xe;
        public static final int xf = 13;
        public static final int y = 23;
        public static final int y0;
        public static final int y1 = 1;
        public static final int y2 = 53;
        public static final int y3 = 105;
        public static final int y4;
        public static final int y5;
        public static final int y6 = 0;
        public static final int y7 = 1;
        public static final int y9;
        public static final int ya = 9;
        public static final int yd;
        public static final int ye;
        public static final int yf = 14;
        public static final int z = 24;
        public static final int z0;
        public static final int z1 = 2;
        public static final int z2 = 54;
        public static final int z3 = 106;
        public static final int z4;
        public static final int z5;
        public static final int z6 = 1;
        public static final int z7 = 2;
        public static final int z8 = 0;
        public static final int z9;
        public static final int za = 10;
        public static final int zb = 0;
        public static final int zc;
        public static final int zd;
        public static final int ze;
        public static final int zf = 15;
        /**
         * The arrays are declared blank and built in the static block, so each is a single object
         * created during class initialization and shared by every reader; unlike the int scalars,
         * none of them can be inlined by javac.
         */
        public static final int[] a;
        public static final int[] E;
        public static final int[] G;
        public static final int[] I;
        public static final int[] J;
        public static final int[] Q;
        public static final int[] T;
        public static final int[] c0;
        public static final int[] j0;
        public static final int[] m0;
        public static final int[] r0;
        public static final int[] A0;
        public static final int[] F0;
        public static final int[] I0;
        public static final int[] N0;
        public static final int[] S0;
        public static final int[] a1;
        public static final int[] w1;
        public static final int[] U3;
        public static final int[] a4;
        public static final int[] j4;
        public static final int[] w4;
        public static final int[] I4;
        public static final int[] K4;
        public static final int[] Y4;
        public static final int[] N5;
        public static final int[] U5;
        public static final int[] l6;
        public static final int[] o6;
        public static final int[] s6;
        public static final int[] x6;
        public static final int[] A6;
        public static final int[] I6;
        public static final int[] R6;
        public static final int[] X6;
        public static final int[] a7;
        public static final int[] r7;
        public static final int[] t7;
        public static final int[] w7;
        public static final int[] E7;
        public static final int[] P7;
        public static final int[] T7;
        public static final int[] g8;
        public static final int[] j8;
        public static final int[] t8;
        public static final int[] y8;
        public static final int[] B8;
        public static final int[] G8;
        public static final int[] M8;
        public static final int[] h9;
        public static final int[] k9;
        public static final int[] u9;
        public static final int[] F9;
        public static final int[] Q9;
        public static final int[] V9;
        public static final int[] X9;
        public static final int[] aa;
        public static final int[] da;
        public static final int[] ha;
        public static final int[] oa;
        public static final int[] Ma;
        public static final int[] Wa;
        public static final int[] sb;
        public static final int[] wb;
        public static final int[] yb;
        public static final int[] Bb;
        public static final int[] Ob;
        public static final int[] Qb;
        public static final int[] Sb;
        public static final int[] kc;
        public static final int[] vc;
        public static final int[] yc;
        public static final int[] Fc;
        public static final int[] Lc;
        public static final int[] Sc;
        public static final int[] Uc;
        public static final int[] jd;
        public static final int[] ld;
        public static final int[] pd;
        public static final int[] Pd;
        public static final int[] ge;
        public static final int[] ff;
        public static final int[] jf;
        public static final int[] Of;
        public static final int[] Uf;
        public static final int[] Yf;
        public static final int[] ag;

        static {
            // Scalars without a declared value get it here, each from a literal; these blank
            // finals are not constant expressions, so unlike A1 = 3 declared above they cannot be
            // case labels. The scalars and the arrays below do not refer to one another, so the
            // order of the two groups changes nothing.
            A4 = 3;
            A5 = 27;
            A9 = 5;
            Ac = 1;
            Ad = 10;
            Ae = 19;
            B4 = 4;
            B5 = 28;
            B9 = 6;
            Bc = 2;
            Bd = 11;
            Be = 20;
            C4 = 5;
            C5 = 29;
            C8 = 0;
            C9 = 7;
            Cc = 3;
            Cd = 12;
            Ce = 21;
            D4 = 6;
            D5 = 30;
            D8 = 1;
            D9 = 8;
            Dc = 4;
            Dd = 13;
            De = 22;
            E4 = 7;
            E5 = 31;
            E8 = 2;
            E9 = 9;
            Ec = 5;
            Ed = 14;
            Ee = 23;
            F4 = 8;
            F5 = 32;
            F8 = 3;
            Fd = 15;
            Fe = 24;
            // G0 = 0 and H0 = 1 are the two indices of F0; both are blank finals, so code that
            // needs them as compile-time constants cannot use them.
            G0 = 0;
            G4 = 9;
            G5 = 33;
            G9 = 0;
            Gd = 16;
            Ge = 25;
            H0 = 1;
            H5 = 34;
            H9 = 1;
            Hd = 17;
            He = 26;
            I5 = 35;
            I9 = 2;
            Id = 18;
            Ie = 27;
            J9 = 3;
            Jd = 19;
            Je = 28;
            K5 = 37;
            K9 = 4;
            Kd = 20;
            Ke = 29;
            L5 = 38;
            Ld = 21;
            Le = 30;
            M5 = 39;
            Md = 22;
            Me = 31;
            // N8 = 0 starts the 20 indices of M8, which run through g9 = 19; among them d9 (16)
            // and e9 (17) are declared with values, while the rest are set here.
            N8 = 0;
            Nd = 23;
            Ne = 32;
            O4 = 3;
            O5 = 0;
            O8 = 1;
            O9 = 8;
            Od = 24;
            Oe = 33;
            P5 = 1;
            P8 = 2;
            P9 = 9;
            Pb = 0;
            Pe = 34;
            Q5 = 2;
            Q7 = 0;
            Q8 = 3;
            Qd = 0;
            Qe = 35;
            R5 = 3;
            R7 = 1;
            R8 = 4;
            R9 = 0;
            Rb = 0;
            Rd = 1;
            Re = 36;
            S5 = 4;
            S7 = 2;
            S8 = 5;
            Sd = 2;
            Se = 37;
            T5 = 5;
            T6 = 1;
            T8 = 6;
            Td = 3;
            Te = 38;
            U6 = 2;
            U8 = 7;
            U9 = 3;
            Ud = 4;
            Ue = 39;
            V3 = 0;
            V5 = 0;
            V6 = 3;
            V8 = 8;
            Vd = 5;
            Ve = 40;
            W3 = 1;
            W5 = 1;
            W6 = 4;
            W8 = 9;
            W9 = 0;
            Wd = 6;
            We = 41;
            X3 = 2;
            X5 = 2;
            X8 = 10;
            Xa = 0;
            Xd = 7;
            Xe = 42;
            Y3 = 3;
            Y5 = 3;
            Y6 = 0;
            Y8 = 11;
            Y9 = 0;
            Ya = 1;
            Yd = 8;
            Z3 = 4;
            Z4 = 0;
            Z5 = 4;
            Z6 = 1;
            Z8 = 12;
            Z9 = 1;
            Za = 2;
            Zd = 9;
            a5 = 1;
            a6 = 5;
            a9 = 13;
            ab = 3;
            ae = 10;
            af = 45;
            b4 = 0;
            b5 = 2;
            b6 = 6;
            b7 = 0;
            b9 = 14;
            ba = 0;
            bb = 4;
            bf = 46;
            c4 = 1;
            c5 = 3;
            c6 = 7;
            c7 = 1;
            c9 = 15;
            ca = 1;
            cb = 5;
            ce = 12;
            cf = 47;
            d4 = 2;
            d5 = 4;
            d6 = 8;
            d7 = 2;
            db = 6;
            df = 48;
            e4 = 3;
            e5 = 5;
            e6 = 9;
            e7 = 3;
            ea = 0;
            eb = 7;
            ee = 14;
            ef = 49;
            f4 = 4;
            f5 = 6;
            f6 = 10;
            f7 = 4;
            f9 = 18;
            fa = 1;
            fb = 8;
            g4 = 5;
            g5 = 7;
            g6 = 11;
            g7 = 5;
            g9 = 19;
            ga = 2;
            gb = 9;
            gf = 0;
            h4 = 6;
            h5 = 8;
            h6 = 12;
            h7 = 6;
            hb = 10;
            he = 0;
            hf = 1;
            i4 = 7;
            i5 = 9;
            i6 = 13;
            i7 = 7;
            i9 = 0;
            ib = 11;
            ie = 1;
            // if_ receives 2 here, completing ff's three indices.
            if_ = 2;
            j5 = 10;
            j6 = 14;
            j7 = 8;
            j9 = 1;
            jb = 12;
            je = 2;
            k4 = 0;
            k5 = 11;
            k6 = 15;
            k7 = 9;
            kb = 13;
            kd = 0;
            ke = 3;
            l4 = 1;
            l5 = 12;
            l7 = 10;
            lb = 14;
            lc = 0;
            le = 4;
            m4 = 2;
            m5 = 13;
            m6 = 0;
            m7 = 11;
            m9 = 1;
            mb = 15;
            mc = 1;
            md = 0;
            me = 5;
            n4 = 3;
            n5 = 14;
            n6 = 1;
            n9 = 2;
            nb = 16;
            nc = 2;
            nd = 1;
            ne = 6;
            o4 = 4;
            o5 = 15;
            o9 = 3;
            ob = 17;
            oc = 3;
            od = 2;
            oe = 7;
            p4 = 5;
            p5 = 16;
            p7 = 14;
            p9 = 4;
            pb = 18;
            pc = 4;
            pe = 8;
            q4 = 6;
            q5 = 17;
            q7 = 15;
            q9 = 5;
            qb = 19;
            qc = 5;
            qd = 0;
            qe = 9;
            r4 = 7;
            r5 = 18;
            r9 = 6;
            rb = 20;
            rc = 6;
            rd = 1;
            re = 10;
            // s0 through z0 take 0 to 7 in this block and are the indices of r0; none of the eight
            // is declared with a value.
            s0 = 0;
            s4 = 8;
            s5 = 19;
            s7 = 0;
            s9 = 7;
            sc = 7;
            sd = 2;
            se = 11;
            t0 = 1;
            t4 = 9;
            t5 = 20;
            t9 = 8;
            tc = 8;
            td = 3;
            te = 12;
            u0 = 2;
            u4 = 10;
            u5 = 21;
            u7 = 0;
            uc = 9;
            ud = 4;
            ue = 13;
            v0 = 3;
            v4 = 11;
            v5 = 22;
            v7 = 1;
            v9 = 0;
            vd = 5;
            ve = 14;
            w0 = 4;
            w5 = 23;
            w9 = 1;
            wd = 6;
            we = 15;
            x0 = 5;
            x4 = 0;
            x5 = 24;
            x9 = 2;
            xd = 7;
            xe = 16;
            y0 = 6;
            y4 = 1;
            y5 = 25;
            y9 = 3;
            yd = 8;
            ye = 17;
            z0 = 7;
            z4 = 2;
            z5 = 26;
            z9 = 4;
            zc = 0;
            zd = 9;
            ze = 18;
            // 29 entries in ascending order, each a literal that matches an AttrIds field: the
            // first, 2130968639, is AttrIds.a0, and the last, 2130969437, is AttrIds.oa. b through
            // D index it from 0 to 28.
            a = new int[]{2130968639, 2130968646, 2130968647, 2130968791, 2130968792, 2130968793, 2130968794,
                    2130968795, 2130968796, 2130968834, 2130968844, 2130968845, 2130968866, 2130968929, 2130968935,
                    2130968941, 2130968942, 2130968944, 2130968959, 2130968975, 2130969096, 2130969145, 2130969176,
                    2130969181, 2130969182, 2130969346, 2130969349, 2130969427, 2130969437};
            // One entry, 16842931, below the AttrIds range; the same number opens A6 and t8.
            E = new int[]{16842931};
            G = new int[]{16843071};
            I = new int[0];
            // Six entries: AttrIds a0 (2130968639), h0 (2130968646), T1 (2130968746), K4
            // (2130968929), K8 (2130969349) and oa (2130969437). The first two and the last also
            // open and close array a, so one number can sit at different positions in different
            // arrays.
            J = new int[]{2130968639, 2130968646, 2130968746, 2130968929, 2130969349, 2130969437};
            // Two entries, AttrIds.W3 (2130968885) and AttrIds.k5 (2130968962); R (0) and S (1)
            // are its indices.
            Q = new int[]{2130968885, 2130968962};
            // Eight ascending entries: one number below the AttrIds range (16842994), then seven
            // that match AttrIds fields, from W0 (2130968691) to d8 (2130969249). U through b0
            // hold 0 to 7, so T[U] is 16842994.
            T = new int[]{16842994, 2130968691, 2130968692, 2130969085, 2130969086, 2130969142, 2130969246, 2130969249};
            // Six numbers, all below the AttrIds range. Lc further down holds exactly the same six
            // in the same order, but as a separate array object, so c0 == Lc is false while
            // Arrays.equals(c0, Lc) is true; d0 to i0 index c0.
            c0 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            // Two numbers, 16842960 and 16843161, indexed by k0 (0) and l0 (1); 16843161 is also
            // the first entry of m0 and the only entry of Sc.
            j0 = new int[]{16842960, 16843161};
            // Four entries indexed by n0 to q0 (0 to 3); m0[q0] is 16843851.
            m0 = new int[]{16843161, 16843849, 16843850, 16843851};
            // Eight entries: three numbers below the AttrIds range, then AttrIds E3, X3, b6, c6
            // and B8, from 2130968866 to 2130969340. s0 to z0 index it, and every one of those
            // scalars is set in the static block.
            r0 = new int[]{16842964, 16843919, 16844096, 2130968866, 2130968886, 2130969074, 2130969075, 2130969340};
            // Four entries equal to AttrIds v8, w8, y8 and z8; x8 (2130969336) is left out, so
            // A0[2] is 2130969337, not 2130969336.
            A0 = new int[]{2130969334, 2130969335, 2130969337, 2130969338};
            // AttrIds Z5 and a6 (2130969065, 2130969066); G0 and H0, both set in the static block,
            // hold 0 and 1.
            F0 = new int[]{2130969065, 2130969066};
            // One low number, then AttrIds n8 (2130969261), ca (2130969425) and da (2130969426);
            // J0 to M0 give 0 to 3.
            I0 = new int[]{16843033, 2130969261, 2130969425, 2130969426};
            // One low number, then AttrIds Z9, aa and ba (2130969422 to 2130969424); O0 to R0 give
            // 0 to 3.
            N0 = new int[]{16843074, 2130969422, 2130969423, 2130969424};
            // Seven numbers, none in the AttrIds range; T0 to Z0 give 0 to 6, so S0[Z0] is
            // 16843667.
            S0 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
            // 21 entries: 16842804, which also opens S0, followed by 20 AttrIds values from V
            // (2130968634) to R9 (2130969409). b1 is 0 and v1 is 20, so b1 through v1 name every
            // position.
            a1 = new int[]{16842804, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968851, 2130968852,
                    2130968853, 2130968854, 2130968856, 2130968857, 2130968858, 2130968859, 2130968909, 2130968912,
                    2130968921, 2130968994, 2130969078, 2130969382, 2130969409};
            // The longest array, with 127 entries: two numbers below the AttrIds range, then 125
            // ascending values from 2130968577 (AttrIds.a) to 2130969465 (AttrIds.Ma). Not every
            // entry has an AttrIds field; 2130968595 and 2130968606 have none. x1 (0) through T3
            // (126) index it, so w1[A1] is w1[3], which is 2130968578, AttrIds.b.
            w1 = new int[]{16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
                    2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591,
                    2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
                    2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
                    2130968608, 2130968609, 2130968613, 2130968619, 2130968620, 2130968621, 2130968622, 2130968633,
                    2130968669, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968694, 2130968695,
                    2130968708, 2130968717, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757,
                    2130968758, 2130968765, 2130968766, 2130968773, 2130968803, 2130968841, 2130968842, 2130968843,
                    2130968846, 2130968848, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968941,
                    2130968955, 2130969081, 2130969082, 2130969083, 2130969084, 2130969087, 2130969088, 2130969089,
                    2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969163, 2130969164,
                    2130969165, 2130969175, 2130969177, 2130969189, 2130969191, 2130969192, 2130969193, 2130969222,
                    2130969223, 2130969231, 2130969232, 2130969258, 2130969259, 2130969354, 2130969393, 2130969395,
                    2130969396, 2130969397, 2130969399, 2130969400, 2130969401, 2130969402, 2130969405, 2130969406,
                    2130969439, 2130969440, 2130969441, 2130969442, 2130969450, 2130969452, 2130969453, 2130969454,
                    2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465};
            // AttrIds b0, l0, n0, S6 and c7; V3 to Z3, all set in the static block, index 0 to 4.
            U3 = new int[]{2130968640, 2130968650, 2130968652, 2130969125, 2130969147};
            // Eight AttrIds values: j0 (2130968648), E3 (2130968866), the consecutive h4 through
            // l4 (2130968897 to 2130968901) and R4. g4 (2130968896) is not included; b4 to i4 hold
            // 0 to 7.
            a4 = new int[]{2130968648, 2130968866, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901,
                    2130968936};
            // Twelve AttrIds values indexed by k4 to v4 (0 to 11); its first two entries,
            // 2130968648 and 2130968866, are also a4's first two, so j4[k4] and a4[b4] both give
            // 2130968648.
            j4 = new int[]{2130968648, 2130968866, 2130968967, 2130968970, 2130968972, 2130968973, 2130968976,
                    2130968988, 2130968989, 2130968990, 2130968993, 2130969132};
            // One low number, then ten AttrIds values ending with S7 and V7 (2130969233,
            // 2130969236), the same pair that makes up X9. x4 to G4 are set in the static block,
            // while H4 = 10, the last index, is declared with its value.
            w4 = new int[]{16843840, 2130968648, 2130968658, 2130968659, 2130968660, 2130968661, 2130968663, 2130968664,
                    2130968665, 2130969233, 2130969236};
            // A single entry, AttrIds.N (2130968623); J4 = 0 is its only valid index.
            I4 = new int[]{2130968623};
            // Two low numbers (16843071, 16843072), then eleven AttrIds values; L4 to X4 hold 0 to
            // 12, so K4[X4] is 2130968801, AttrIds.G2.
            K4 = new int[]{16843071, 16843072, 2130968699, 2130968700, 2130968701, 2130968703, 2130968704, 2130968705,
                    2130968797, 2130968798, 2130968799, 2130968800, 2130968801};
            // 40 entries: six low numbers, then 34 AttrIds values from n1 (2130968713) to S9
            // (2130969410). Z4 is 0, a5 through z5 are 1 to 26 and A5 through M5 are 27 to 39, so
            // Y4[M5] is 2130969410.
            Y4 = new int[]{16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968713, 2130968714,
                    2130968716, 2130968718, 2130968719, 2130968720, 2130968722, 2130968723, 2130968724, 2130968725,
                    2130968726, 2130968727, 2130968728, 2130968733, 2130968734, 2130968735, 2130968737, 2130968739,
                    2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968878, 2130968934,
                    2130968945, 2130968949, 2130969198, 2130969233, 2130969236, 2130969242, 2130969407, 2130969410};
            // Six AttrIds values: m1, D1, E1, F1, e8 and f8. O5 to T5, all set in the static
            // block, are 0 to 5.
            N5 = new int[]{2130968712, 2130968729, 2130968730, 2130968731, 2130969250, 2130969251};
            // 16 AttrIds values, all above 2130968748; V5 to Z5 and a6 to k6 index it from 0 to
            // 15, so U5[k6] is 2130969438, AttrIds.pa.
            U5 = new int[]{2130968749, 2130968750, 2130968802, 2130968887, 2130968888, 2130968889, 2130968890,
                    2130968891, 2130968892, 2130968893, 2130969215, 2130969217, 2130969341, 2130969427, 2130969428,
                    2130969438};
            // AttrIds U5 and V5 (2130969002, 2130969003), indexed by m6 = 0 and n6 = 1.
            l6 = new int[]{2130969002, 2130969003};
            // Two low numbers and AttrIds.O (2130968624); p6 to r6 give 0 to 2. Its first entry,
            // 16843173, also opens g8.
            o6 = new int[]{16843173, 16843551, 2130968624};
            // One low number, then AttrIds U0, a1 and b1; t6 to w6 index 0 to 3.
            s6 = new int[]{16843015, 2130968689, 2130968696, 2130968697};
            // AttrIds M5 and A8 (2130968992, 2130969339), indexed by y6 = 0 and z6 = 1; the two
            // values lie far apart in AttrIds even though they are neighbours here.
            x6 = new int[]{2130968992, 2130969339};
            // Starts with 16842931, E's single entry, then AttrIds R5, S5, T5, W5, X5 and Y5
            // (2130968998 to 2130969056, with gaps); B6 to H6 give 0 to 6.
            A6 = new int[]{16842931, 2130968998, 2130968999, 2130969001, 2130969045, 2130969055, 2130969056};
            // Eight AttrIds values from S (2130968630) to V9 (2130969413); J6 through Q6 index 0
            // to 7.
            I6 = new int[]{2130968630, 2130968631, 2130968653, 2130968751, 2130968855, 2130968926, 2130969257,
                    2130969413};
            // AttrIds E3, f4, P4, Z7 and c8; S6 is declared as 0, while T6 to W6, set in the
            // static block, are 1 to 4.
            R6 = new int[]{2130968866, 2130968895, 2130968934, 2130969242, 2130969248};
            // AttrIds p0 and q0; r7 below holds p0 alone, so X6[Y6] and r7[s7] both give
            // 2130968656.
            X6 = new int[]{2130968656, 2130968657};
            a7 = new int[]{2130968648, 2130968649, 2130968666, 2130968866, 2130968878, 2130968902, 2130968903,
                    2130968934, 2130968943, 2130969126, 2130969179, 2130969198, 2130969233, 2130969236, 2130969242,
                    2130969448};
            // A single entry, AttrIds.p0; s7 = 0, set in the static block, is its index.
            r7 = new int[]{2130968656};
            // AttrIds F5 (2130968984) and e6 (2130969079); u7 = 0 and v7 = 1.
            t7 = new int[]{2130968984, 2130969079};
            // Seven consecutive numbers, 2130968913 to 2130968919; the first six are AttrIds x4 to
            // C4, but 2130968919 has no AttrIds field. x7 to D7 give 0 to 6.
            w7 = new int[]{2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919};
            // Five numbers below the AttrIds range, then AttrIds v4, D4, E4, F4 and ya; F7 through
            // O7 index 0 to 9.
            E7 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968911, 2130968920, 2130968921,
                    2130968922, 2130969447};
            // Two low numbers and AttrIds.G4 (2130968924); Q7, R7 and S7 hold 0, 1 and 2.
            P7 = new int[]{16843017, 16843264, 2130968924};
            // Twelve numbers, all below the AttrIds range; U7 to Z7 and a8 to f8 index 0 to 11, so
            // T7[f8] is 16844051.
            T7 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                    16844049, 16844050, 16844051};
            // Two low numbers, indexed by h8 = 0 and i8 = 1; 16843173 also opens o6.
            g8 = new int[]{16843173, 16844052};
            // Five low numbers, then AttrIds l3, n3, U6 and Y7; k8 to s8 hold 0 to 8.
            j8 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968845, 2130968847, 2130969131,
                    2130969240};
            // Four low numbers, the first being E's 16842931 again; u8 to x8 give 0 to 3.
            t8 = new int[]{16842931, 16842996, 16842997, 16843137};
            // Two consecutive low numbers, indexed by z8 = 0 and A8 = 1.
            y8 = new int[]{16843436, 16843437};
            // AttrIds c0 to f0, four consecutive values from 2130968641 to 2130968644; C8 to F8,
            // set in the static block, are 0 to 3.
            B8 = new int[]{2130968641, 2130968642, 2130968643, 2130968644};
            // AttrIds w6, x6, y6, z6 and A6 (2130969102 to 2130969106). x6 is a blank final in
            // AttrIds, but its number is copied here as a literal, so building G8 does not
            // initialize AttrIds. H8 to L8 are 0 to 4.
            G8 = new int[]{2130969102, 2130969103, 2130969104, 2130969105, 2130969106};
            // 20 entries: five low numbers, then fifteen AttrIds values ending with S7, V7, D8 and
            // E8; N8 through g9 give 0 to 19.
            M8 = new int[]{16843191, 16843192, 16843193, 16843194, 16843237, 2130968648, 2130968649, 2130968810,
                    2130968866, 2130968944, 2130968946, 2130968947, 2130968948, 2130968950, 2130968951, 2130969198,
                    2130969233, 2130969236, 2130969342, 2130969343};
            // AttrIds l1 and f8, indexed by i9 = 0 and j9 = 1; f8 also closes N5.
            h9 = new int[]{2130968711, 2130969251};
            // One low number, then AttrIds d3 to g3, C7, and Na, Oa and Pa (2130969480 to
            // 2130969482, the top of the AttrIds values); l9 to t9 give 0 to 8.
            k9 = new int[]{16843277, 2130968836, 2130968837, 2130968838, 2130968839, 2130969190, 2130969480, 2130969481,
                    2130969482};
            // Starts with the same four low numbers as M8 (16843191 to 16843194), then six AttrIds
            // values; v9 to E9 index 0 to 9.
            u9 = new int[]{16843191, 16843192, 16843193, 16843194, 2130968968, 2130968977, 2130968978, 2130968985,
                    2130968986, 2130968990};
            // One low number and nine AttrIds values from f1 (2130968702) to E8 (2130969343); G9
            // to P9 give 0 to 9.
            F9 = new int[]{16843237, 2130968702, 2130968713, 2130968715, 2130969198, 2130969233, 2130969236, 2130969336,
                    2130969342, 2130969343};
            // AttrIds a1 (2130968696), then 2130968709 and 2130968710, which have no AttrIds
            // field, then Aa (2130969449), the same number that V9 and jd hold alone. R9 to U9
            // index 0 to 3.
            Q9 = new int[]{2130968696, 2130968709, 2130968710, 2130969449};
            // Holds only 2130969449 (AttrIds.Aa); jd holds the same number, but V9 and jd are
            // distinct objects. W9 = 0 is its index.
            V9 = new int[]{2130969449};
            // AttrIds S7 and V7; the pair also closes w4 and appears inside Y4, a7, M8, F9 and ge.
            // Y9 = 0 and Z9 = 1 are its indices.
            X9 = new int[]{2130969233, 2130969236};
            // One low number and AttrIds d6 (2130969078); da below is aa with 16842804 added in
            // front, so aa[ca] and da[ga] both give 2130969078.
            aa = new int[]{16844159, 2130969078};
            da = new int[]{16842804, 16844159, 2130969078};
            // Six low numbers; ia to na hold 0 to 5. The first five also appear in oa, but
            // 16843232 does not.
            ha = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
            // 23 entries: thirteen low numbers, then ten AttrIds values from n (2130968590) to ua
            // (2130969443); pa through za and Aa through La give 0 to 22.
            oa = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                    16843235, 16843236, 16843237, 16843375, 2130968590, 2130968610, 2130968612, 2130968625, 2130968790,
                    2130968950, 2130968951, 2130969148, 2130969239, 2130969443};
            // Seven low numbers, then AttrIds v7 and F8; Na to Va give 0 to 8.
            Ma = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969178, 2130969344};
            // 21 entries: three low numbers, then 18 AttrIds values; Xa is 0, Ya is 1, Za is 2,
            // and ab through rb are 3 to 20.
            Wa = new int[]{16842964, 16842973, 16843039, 2130968866, 2130968928, 2130968967, 2130968969, 2130968971,
                    2130968972, 2130968973, 2130968974, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981,
                    2130968982, 2130968983, 2130968987, 2130968990, 2130969132};
            // Two low numbers and AttrIds e7 (2130969154); tb, ub and vb give 0 to 2.
            sb = new int[]{16843126, 16843465, 2130969154};
            // AttrIds.u8 alone; xb = 0 is its only index.
            wb = new int[]{2130969333};
            // AttrIds f7 and i7, indexed by zb = 0 and Ab = 1.
            yb = new int[]{2130969155, 2130969158};
            // Three low numbers and nine AttrIds values, the last being o8 (2130969327); Cb to Nb
            // index 0 to 11.
            Bb = new int[]{16842948, 16842987, 16842993, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908,
                    2130968997, 2130969195, 2130969256, 2130969327};
            // AttrIds.l5 alone; its index Pb = 0 is a blank final set in the static block.
            Ob = new int[]{2130968963};
            // AttrIds.v0 alone; Rb = 0, also set in the static block.
            Qb = new int[]{2130968662};
            // 17 entries: four low numbers, then thirteen AttrIds values up to Ca (2130969451); Tb
            // through jc give 0 to 16.
            Sb = new int[]{16842970, 16843039, 16843296, 16843364, 2130968739, 2130968786, 2130968840, 2130968927,
                    2130968952, 2130968995, 2130969187, 2130969188, 2130969220, 2130969221, 2130969345, 2130969350,
                    2130969451};
            // Ten values from AttrIds K2 through U2, leaving out P2 (2130968810), so kc[pc] (pc is
            // 4) is 2130968809 and kc[qc] jumps to 2130968811.
            kc = new int[]{2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968811, 2130968812,
                    2130968813, 2130968814, 2130968815};
            // AttrIds g8 and h8, both blank finals in AttrIds; here the numbers are literals, and
            // wc = 0 and xc = 1 are constants.
            vc = new int[]{2130969254, 2130969255};
            // One low number, then AttrIds G, Q, g0, E3 and Q6; zc to Ec give 0 to 5.
            yc = new int[]{16843039, 2130968611, 2130968628, 2130968645, 2130968866, 2130969122};
            // Four low numbers and AttrIds t7; Gc to Kc hold 0 to 4.
            Fc = new int[]{16842930, 16843126, 16843131, 16843362, 2130969176};
            // The same six numbers as c0, in a separate array; Mc to Rc index it.
            Lc = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            // A single entry, 16843161, which also ends j0 and opens m0; Tc = 0.
            Sc = new int[]{16843161};
            // 14 entries; Vc to Zc and ad to id give 0 to 13, so Uc[id] is 2130969446, AttrIds.xa.
            Uc = new int[]{16843044, 16843045, 16843074, 2130969245, 2130969260, 2130969352, 2130969353, 2130969355,
                    2130969418, 2130969419, 2130969420, 2130969444, 2130969445, 2130969446};
            // Another one-entry array holding 2130969449, equal in content to V9; kd = 0.
            jd = new int[]{2130969449};
            // Three low numbers; md, nd and od give 0 to 2.
            ld = new int[]{16842754, 16842994, 16843087};
            // 25 values from AttrIds Q8 (2130969356) to p9 (2130969381), skipping only 2130969378
            // (AttrIds.m9), so pd[Nd] (Nd is 23) is 2130969380. qd to Od index 0 to 24.
            pd = new int[]{2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362,
                    2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370,
                    2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969379,
                    2130969380, 2130969381};
            // Twelve low numbers, then AttrIds w4, E4, q9 and R9; Qd to Zd and ae to fe give 0 to
            // 15. The closing pair 2130969382 and 2130969409 also ends a1.
            Pd = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                    16843108, 16843692, 16844165, 2130968912, 2130968921, 2130969382, 2130969409};
            // 50 entries: two low numbers, then 48 AttrIds values from F0 (2130968674) to t8
            // (2130969332); he through ze, Ae through Ze and af through ef hold 0 to 49.
            ge = new int[]{16842906, 16843088, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679,
                    2130968680, 2130968681, 2130968682, 2130968683, 2130968819, 2130968820, 2130968821, 2130968822,
                    2130968823, 2130968824, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875,
                    2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968930, 2130968931,
                    2130968932, 2130968933, 2130968937, 2130968938, 2130968939, 2130968940, 2130969166, 2130969167,
                    2130969168, 2130969169, 2130969170, 2130969233, 2130969236, 2130969328, 2130969329, 2130969330,
                    2130969331, 2130969332};
            // One low number and AttrIds N3 and O3; gf, hf and if_ give 0 to 2.
            ff = new int[]{16842804, 2130968876, 2130968877};
            // 30 entries; kf through zf and Af through Nf hold 0 to 29, so jf[Nf] is 2130969436,
            // AttrIds.na.
            jf = new int[]{16842927, 16843072, 2130968690, 2130968747, 2130968748, 2130968791, 2130968792, 2130968793,
                    2130968794, 2130968795, 2130968796, 2130969096, 2130969097, 2130969124, 2130969132, 2130969143,
                    2130969144, 2130969176, 2130969346, 2130969347, 2130969348, 2130969427, 2130969429, 2130969430,
                    2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436};
            // Two low numbers, then AttrIds g7, h7 and T9 (T9 is a blank final in AttrIds); Pf to
            // Tf give 0 to 4.
            Of = new int[]{16842752, 16842970, 2130969156, 2130969157, 2130969411};
            // One low number and AttrIds j0 and k0; Vf to Xf index 0 to 2.
            Uf = new int[]{16842964, 2130968648, 2130968649};
            // Only 16842948; Zf = 0.
            Yf = new int[]{16842948};
            // Three low numbers, indexed by bg, cg and dg (0 to 2). This is the last array built
            // here; the whole block, with every array, runs once, when StyleableIds is first
            // reached through a member that is not a constant variable.
            ag = new int[]{16842960, 16842994, 16842995};
        }

        private StyleableIds() {}
    }

    /**
     * XmlIds holds four consecutive constants, 2131951618 to 2131951621, with no static block, so
     * all four are inlined by javac wherever they are read.
     */
    public static final class XmlIds {
        public static final int a = 2131951618;
        public static final int b = 2131951619;
        public static final int c = 2131951620;
        public static final int d = 2131951621;

        private XmlIds() {}
    }
}
