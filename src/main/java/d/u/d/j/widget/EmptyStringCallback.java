/*
 * A StringCallback whose success and error handlers do nothing.
 */
package d.u.d.j.widget;

public class EmptyStringCallback extends app.http.request.callback.StringCallback {
    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(String errMsg) {
    }
}
