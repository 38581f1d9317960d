package lib.app.data.net.callback;

import core.app.data.net.callback.ApiCallback2;

/** The same observer of one network result as ApiCallback2, under the name DynamicListView uses. */
public abstract class ApiResultCallback<T> extends ApiCallback2<T> {
}
