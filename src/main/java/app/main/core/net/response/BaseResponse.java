package app.main.core.net.response;

/**
 * The payload of a call whose data the app does not read: success carries no value.
 */
public class BaseResponse {
    private static final BaseResponse EMPTY = new BaseResponse();

    public static BaseResponse empty() {
        return EMPTY;
    }
}
