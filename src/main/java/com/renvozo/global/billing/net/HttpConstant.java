package com.renvozo.global.billing.net;

/**
 * Http constants
 */
public class HttpConstant {

    /**
     * Error message type enum {@link  ErrorMsg}
     * <p>
     */
    public enum ErrorMsg {

        //正常类
        /**
         * The success
         */
        SUCCESS(ErrorCodes.SUCCESS_CODE, "SUCCESS"),

        //未知错误
        /**
         * Unknown error
         */
        UNKNOWN_ERROR(ErrorCodes.UNKNOWN_ERROR_CODE, "UNKNOWN_ERROR"),

        //请求失败
        /**
         * Inner error
         */
        INNER_ERROR(ErrorCodes.InnerErrorCodes.INNER_ERROR_CODE, "INNER_ERROR"),

        /**
         * Server error
         */
        SERVER_ERROR(ErrorCodes.ServerErrorCodes.SERVER_ERROR_CODE, "SERVER_ERROR"),

        /**
         * Net error
         */
        NET_ERROR(ErrorCodes.CertificateErrorCodes.NET_ERROR_CODE, "NET_ERROR"),

        /**
         * Certificate error
         */
        CERTIFICATE_ERROR(ErrorCodes.CertificateErrorCodes.CERTIFICATE_ERROR_CODE, "CERTIFICATE_ERROR"),

        /**
         * Certificate not yet valid error
         */
        CERTIFICATE_NOT_YET_VALID_ERROR(ErrorCodes.CertificateErrorCodes.CERTIFICATE_NOT_YET_VALID_CODE, "CERTIFICATE_NOT_YET_VALID_ERROR"),

        /**
         * Certificate expired error
         */
        CERTIFICATE_EXPIRED_ERROR(ErrorCodes.CertificateErrorCodes.CERTIFICATE_EXPIRED_CODE, "CERTIFICATE_EXPIRED_ERROR"),

        //请求失败
        /**
         * Io error
         */
        IO_ERROR(ErrorCodes.IoErrorCodes.IO_ERROR_CODE, "IO_ERROR");

        /**
         * errorCode comes from ErrorCodes; errorStr is always the constant's own name.
         */
        private int errorCode;
        private String errorStr;

        ErrorMsg(int errorCode, String errorStr) {
            this.errorCode = errorCode;
            this.errorStr = errorStr;
        }

        /**
         * error code
         *
         * @return return errorCode
         */
        public int errorCode() {
            return errorCode;
        }

        /**
         * error message
         *
         * @return return errorStr
         */
        public String errorMsg() {
            return errorStr;
        }
    }

    /**
     * Error codes
     * <p>
     */
    public class ErrorCodes {
        /**
         * These are this library's codes, not HTTP status codes. 200 means unknown error here, and
         * 400 covers any unsuccessful server response.
         */
        static final int SUCCESS_CODE = 0;
        static final int UNKNOWN_ERROR_CODE = 200;

        /**
         * Inner error codes
         * <p>
         */
        class InnerErrorCodes {
            /**
             * Codes are grouped by hundreds: 300 inner, 400 server, 500 network, 600 IO.
             */
            static final int INNER_ERROR_CODE = 300;
        }

        /**
         * Server error codes
         * <p>
         */
        class ServerErrorCodes {
            static final int SERVER_ERROR_CODE = 400;
        }

        /**
         * Net and certificate error codes
         * <p>
         */
        class CertificateErrorCodes {
            /**
             * Certificate failures share the 5xx network range. 550 is the generic case, and 551
             * and 552 are its specific subtypes.
             */
            static final int NET_ERROR_CODE = 500;
            static final int CERTIFICATE_ERROR_CODE = 550;
            static final int CERTIFICATE_NOT_YET_VALID_CODE = 551;
            static final int CERTIFICATE_EXPIRED_CODE = 552;

        }

        /**
         * Io error codes
         * <p>
         */
        class IoErrorCodes {
            static final int IO_ERROR_CODE = 600;
        }
    }

}
