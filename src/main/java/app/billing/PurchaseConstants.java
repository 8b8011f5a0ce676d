/*
 * Groups string and integer constants for store channels, product types and result codes in nested
 * annotation types, which serve only as namespaces here.
 */
package app.billing;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PurchaseConstants {

    /**
     * SOURCE retention keeps these annotations out of the compiled classes; the constant values
     * themselves are still usable at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface StoreType {
        // 谷歌渠道
        String GOOGLE_PLAY = "GOOGLE_PLAY";

        // 华为渠道
        String HUA_WEI = "HUA_WEI";
    }

    // 商品类型
    @Retention(RetentionPolicy.SOURCE)
    @interface ProductType {
        String IN_APP = "inapp";                // 一般商品
        String SUBSCRIPTION = "subs";           // 包月，包年等各种周期商品
    }


    /**
     * Code 102 is kept only as a string, while 105 exists both as a string and as an int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ResultCode {
        int CODE_NEG_3 = -3;
        int CODE_NEG_2 = -2;
        int CODE_NEG_1 = -1;
        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        String CODE_STRING_105 = "105";
        int CODE_105 = 105;
        int CODE_100 = 100;
        int CODE_101 = 101;
        String CODE_STRING_102 = "102";
        int CODE_103 = 103;
        int CODE_104 = 104;
        int CODE_106 = 106;
    }

}
