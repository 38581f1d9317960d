// Stand-in for JiGuang JVerification's VerifyListener: the result of a login request.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
