package app.main.core.net.response;

/**
 * The server's envelope {"code":0,"msg":"","data":…}: code 0 is success, any other code is an error
 * whose msg the screens show.
 */
public class ApiResponse<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
