/*
 * Holds a server response's code and message, with the JSON key names for code, message and data
 * kept as static strings. isSuccess is true only when code equals "0"; a null code or any other
 * value gives false.
 */
package app.net.result;

/**
 * 服务器返回 code 代表的含义
 * <pre>
 * SUCCESS: 请求成功
 * </pre>
 *
 */
public class ServerResult {

    public static String SERVER_RESULT_CODE = "code";

    public static String SERVER_RESULT_MSG = "message";

    public static String SERVER_RESULT_DATA = "data";

    private static final String SUCCESS = "0";

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
