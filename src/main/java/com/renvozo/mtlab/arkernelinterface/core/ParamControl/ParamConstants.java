/*
 * Holds two groups of int codes, ParamTypes and ParamKeys, as public static final fields with no
 * behaviour. Because they are compile-time constants, Java copies their values into the classes
 * that use them, so changing a value here requires recompiling those classes too. The two groups
 * overlap numerically (Type0 and Key0 are both 0), so an int alone does not show which group it
 * came from.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

public class ParamConstants {

    /**
     * Twelve consecutive codes, 0x0 through 0xb, with no gaps, so a value v matches one of them
     * exactly when 0 <= v <= 11.
     */
    public static class ParamTypes {
        public final static int Type0 = 0x0000;
        public final static int Type1 = 0x0001;
        public final static int Type2 = 0x0002;
        public final static int Type3 = 0x0003;
        public final static int Type4 = 0x0004;
        public final static int Type5 = 0x0005;
        public final static int Type6 = 0x0006;
        public final static int Type7 = 0x0007;
        public final static int Type8 = 0x0008;
        public final static int Type9 = 0x0009;

        /**
         * From here on the name suffix is decimal while the literal is hex: Type10 is 0x000a and
         * Type11 is 0x000b. Reading the suffix as hex, as for the keys below, would give the wrong
         * value.
         */
        public final static int Type10 = 0x000a;
        public final static int Type11 = 0x000b;
    }

    /**
     * Key names carry their value in hex, so Key100A equals 0x100a. Apart from Key0, the values
     * fall into blocks by their top hex digit: 0x1, 0x2, 0x3 and 0x4. Every value in this class is
     * distinct, so any of these keys can serve as a case label in the same switch.
     */
    public static class ParamKeys {
        /**
         * Zero stands apart from every block, below the lowest block value, 0x1001.
         */
        public final static int Key0 = 0x0000;

        /**
         * First block: 53 keys with no break, from 0x1001 up to Key1035 (0x1035).
         */
        public final static int Key1001 = 0x1001;
        public final static int Key1002 = 0x1002;
        public final static int Key1003 = 0x1003;
        public final static int Key1004 = 0x1004;
        public final static int Key1005 = 0x1005;
        public final static int Key1006 = 0x1006;
        public final static int Key1007 = 0x1007;
        public final static int Key1008 = 0x1008;
        public final static int Key1009 = 0x1009;
        public final static int Key100A = 0x100a;
        public final static int Key100B = 0x100b;
        public final static int Key100C = 0x100c;
        public final static int Key100D = 0x100d;
        public final static int Key100E = 0x100e;
        public final static int Key100F = 0x100f;
        public final static int Key1010 = 0x1010;
        public final static int Key1011 = 0x1011;
        public final static int Key1012 = 0x1012;
        public final static int Key1013 = 0x1013;
        public final static int Key1014 = 0x1014;
        public final static int Key1015 = 0x1015;
        public final static int Key1016 = 0x1016;
        public final static int Key1017 = 0x1017;
        public final static int Key1018 = 0x1018;
        public final static int Key1019 = 0x1019;
        public final static int Key101A = 0x101a;
        public final static int Key101B = 0x101b;
        public final static int Key101C = 0x101c;
        public final static int Key101D = 0x101d;
        public final static int Key101E = 0x101e;
        public final static int Key101F = 0x101f;
        public final static int Key1020 = 0x1020;
        public final static int Key1021 = 0x1021;
        public final static int Key1022 = 0x1022;
        public final static int Key1023 = 0x1023;
        public final static int Key1024 = 0x1024;
        public final static int Key1025 = 0x1025;
        public final static int Key1026 = 0x1026;
        public final static int Key1027 = 0x1027;
        public final static int Key1028 = 0x1028;
        public final static int Key1029 = 0x1029;
        public final static int Key102A = 0x102a;
        public final static int Key102B = 0x102b;
        public final static int Key102C = 0x102c;
        public final static int Key102D = 0x102d;
        public final static int Key102E = 0x102e;
        public final static int Key102F = 0x102f;
        public final static int Key1030 = 0x1030;
        public final static int Key1031 = 0x1031;
        public final static int Key1032 = 0x1032;
        public final static int Key1033 = 0x1033;
        public final static int Key1034 = 0x1034;
        public final static int Key1035 = 0x1035;
        /**
         * The sequence skips 0x1036 and 0x1038. Key1035 is followed by Key1037 and Key1039, then
         * by an unbroken run of seven keys from 0x103a to 0x1040, giving 62 keys in this block.
         */
        public final static int Key1037 = 0x1037;
        public final static int Key1039 = 0x1039;
        public final static int Key103A = 0x103a;
        public final static int Key103B = 0x103b;
        public final static int Key103C = 0x103c;
        public final static int Key103D = 0x103d;
        public final static int Key103E = 0x103e;
        public final static int Key103F = 0x103f;
        public final static int Key1040 = 0x1040;

        /**
         * Second block: 37 keys with no break, from 0x2001 to 0x2025 (Key2025).
         */
        public final static int Key2001 = 0x2001;
        public final static int Key2002 = 0x2002;
        public final static int Key2003 = 0x2003;
        public final static int Key2004 = 0x2004;
        public final static int Key2005 = 0x2005;
        public final static int Key2006 = 0x2006;
        public final static int Key2007 = 0x2007;
        public final static int Key2008 = 0x2008;
        public final static int Key2009 = 0x2009;
        public final static int Key200A = 0x200a;
        public final static int Key200B = 0x200b;
        public final static int Key200C = 0x200c;
        public final static int Key200D = 0x200d;
        public final static int Key200E = 0x200e;
        public final static int Key200F = 0x200f;
        public final static int Key2010 = 0x2010;
        public final static int Key2011 = 0x2011;
        public final static int Key2012 = 0x2012;
        public final static int Key2013 = 0x2013;
        public final static int Key2014 = 0x2014;
        public final static int Key2015 = 0x2015;
        public final static int Key2016 = 0x2016;
        public final static int Key2017 = 0x2017;
        public final static int Key2018 = 0x2018;
        public final static int Key2019 = 0x2019;
        public final static int Key201A = 0x201a;
        public final static int Key201B = 0x201b;
        public final static int Key201C = 0x201c;
        public final static int Key201D = 0x201d;
        public final static int Key201E = 0x201e;
        public final static int Key201F = 0x201f;
        public final static int Key2020 = 0x2020;
        public final static int Key2021 = 0x2021;
        public final static int Key2022 = 0x2022;
        public final static int Key2023 = 0x2023;
        public final static int Key2024 = 0x2024;
        public final static int Key2025 = 0x2025;
        /**
         * After 0x2025 the values jump to 0x2030 and run to 0x2033, so no key in this block has a
         * value from 0x2026 to 0x202f.
         */
        public final static int Key2030 = 0x2030;
        public final static int Key2031 = 0x2031;
        public final static int Key2032 = 0x2032;
        public final static int Key2033 = 0x2033;
        /**
         * A further run of 11 keys from 0x2100 to 0x210a. Their top digit is still 2, so a check
         * on the top hex digit alone groups them with 0x2001 and the rest of this block.
         */
        public final static int Key2100 = 0x2100;
        public final static int Key2101 = 0x2101;
        public final static int Key2102 = 0x2102;
        public final static int Key2103 = 0x2103;
        public final static int Key2104 = 0x2104;
        public final static int Key2105 = 0x2105;
        public final static int Key2106 = 0x2106;
        public final static int Key2107 = 0x2107;
        public final static int Key2108 = 0x2108;
        public final static int Key2109 = 0x2109;
        public final static int Key210A = 0x210a;

        /**
         * Third block: 21 keys from 0x3001 to 0x3015, with no value skipped.
         */
        public final static int Key3001 = 0x3001;
        public final static int Key3002 = 0x3002;
        public final static int Key3003 = 0x3003;
        public final static int Key3004 = 0x3004;
        public final static int Key3005 = 0x3005;
        public final static int Key3006 = 0x3006;
        public final static int Key3007 = 0x3007;
        public final static int Key3008 = 0x3008;
        public final static int Key3009 = 0x3009;
        public final static int Key300A = 0x300a;
        public final static int Key300B = 0x300b;
        public final static int Key300C = 0x300c;
        public final static int Key300D = 0x300d;
        public final static int Key300E = 0x300e;
        public final static int Key300F = 0x300f;
        public final static int Key3010 = 0x3010;
        public final static int Key3011 = 0x3011;
        public final static int Key3012 = 0x3012;
        public final static int Key3013 = 0x3013;
        public final static int Key3014 = 0x3014;
        public final static int Key3015 = 0x3015;

        /**
         * Fourth block, which opens with four keys from 0x4001 to 0x4004.
         */
        public final static int Key4001 = 0x4001;
        public final static int Key4002 = 0x4002;
        public final static int Key4003 = 0x4003;
        public final static int Key4004 = 0x4004;
        /**
         * The values jump from 0x4004 to 0x4010, then run without a break to 0x401a. That is 11
         * more keys, and 0x401a is the largest value in the class.
         */
        public final static int Key4010 = 0x4010;
        public final static int Key4011 = 0x4011;
        public final static int Key4012 = 0x4012;
        public final static int Key4013 = 0x4013;
        public final static int Key4014 = 0x4014;
        public final static int Key4015 = 0x4015;
        public final static int Key4016 = 0x4016;
        public final static int Key4017 = 0x4017;
        public final static int Key4018 = 0x4018;
        public final static int Key4019 = 0x4019;
        public final static int Key401A = 0x401a;
    }

}
