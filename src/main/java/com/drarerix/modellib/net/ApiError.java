/*
 * An exception that carries a server error code and its message. The message is kept both in the
 * Exception and in msg, and toString prints the code in quotes as though it were a string.
 */
package com.drarerix.modellib.net;

/**
 * @description 服务器返回数据的时候，发生了错误
 */
public class ApiError extends Exception {
    public String msg;
    public int code;


    public ApiError(int code, String message) {
        super(message);
        this.code = code;
        this.msg = message;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ApiError{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
