/*
 * Holds integer ID constants grouped into two nested holder classes. No class here can be
 * instantiated, because every constructor is private.
 */
package com.renvozo.library.migration;

/**
 * SDK 内部使用的资源 ID 常量类。
 */
public final class ResourceIds
{
    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private ResourceIds() {}

    /**
     * Five int constants, read through the qualified nested class name.
     */
    public static final class ResourceIdsSecondary
    {
        public static final int ID_1
                = 0x7f10001c;

        public static final int ID_2
                = 0x7f1000ef;
        public static final int ID_3
                = 0x7f1000f0;
        public static final int ID_4
                = 0x7f1000f1;
        public static final int ID_5
                = 0x7f1000f2;

        private ResourceIdsSecondary() {}
    }

    /**
     * Two int constants, kept apart from the secondary group.
     */
    public static final class ResourceIdsPrimary
    {
        public static final int FIRST_ID
                = 0x7f0a0017;

        public static final int SECOND_ID
                = 0x7f0a0018;

        private ResourceIdsPrimary() {}
    }
}
