/*
 * Gathers the three server environments with one base URL each, the subscription submit path, and
 * the response keys plus success code string.
 */
package com.renvozo.global.billing.net.http;

public interface NetConstants {

    enum ServerType {
        DEV,
        PRE,
        PRO
    }

    String DEV_BASE_URL = "https://api-dev.billing.example";
    String PRE_BASE_URL = "https://api-stage.billing.example";
    String PRO_BASE_URL = "https://api.billing.example";

    String SUBMIT_SUB_INFO_PATH = "/subcenter/submit_android_sub_info";


    String SUCCESS = "0";

    String CODE_KEY = "code";
    String MESSAGE_KEY = "message";
    String DATA_KEY = "data";

}
