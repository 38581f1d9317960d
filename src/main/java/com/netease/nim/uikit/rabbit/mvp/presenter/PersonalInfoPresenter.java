/*
 * Presenter for a personal-info screen. It sends follow, unfollow, user-info and message or
 * account forbid/unforbid requests, and reports each outcome to the view. Every method follows one
 * pattern: it builds the API observable, subscribes it on the RxJava io scheduler and passes the
 * subscription to the base presenter's addSubscribe. A response reaches onNext, which calls the
 * matching success callback on the view. An error arrives as a message string and is shown as a
 * toast. Only loadUserInfo reads the response data; every other method ignores the BaseResponse
 * body.
 */
package com.netease.nim.uikit.rabbit.mvp.presenter;

import com.netease.nim.uikit.rabbit.mvp.mvpview.PersonalInfoMvpView;

import lib.common.base.ui.mvp.contract.MvpPresenter2;
import lib.app.core.api.ForbidApi;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;
import lib.app.core.net.rx.ApiSubscriber;
import app.main.core.net.response.BaseResponse;
import io.reactivex.schedulers.Schedulers;

public class PersonalInfoPresenter extends MvpPresenter2<PersonalInfoMvpView> {

    /**
     * The view goes to the base presenter, which exposes it as mView for every callback below.
     */
    public PersonalInfoPresenter(PersonalInfoMvpView mView) {
        super(mView);
    }


    /**
     * Follows the given user; success is reported only through followSuccess, and the response
     * body itself is not looked at.
     */
    public void follow(String userId){
        addSubscribe(UserApi.follow(userId)
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onError(String message) {
                        mView.showToast(message);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        mView.followSuccess();
                    }
                }));
    }

    /**
     * flag and extraInfo go to the API as given; a failure only toasts the message, and no failure
     * callback reaches the view.
     */
    public void forbidAccount(String accountId,int flag,String extraInfo){
        addSubscribe(ForbidApi.forbidAccount(accountId,flag,extraInfo)
                .subscribeOn(Schedulers.io()).subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onError(String message) {
                        mView.showToast(message);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        mView.forbidAccountSuccess();
                    }
                }));
    }

    /**
     * Same flow as forbidAccount but for messaging; success calls forbidMsgSuccess.
     */
    public void forbidMsg(String accountId,int flag,String extraInfo){
        addSubscribe(ForbidApi.forbidMsg(accountId,flag,extraInfo)
                .subscribeOn(Schedulers.io()).subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onError(String message) {
                        mView.showToast(message);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        mView.forbidMsgSuccess();
                    }
                }));
    }

    public void loadUserInfo(String userId){
        // The two trailing arguments are always sent as empty strings, and the returned UserInfo
        // is passed to the view unchanged.
        addSubscribe(UserApi.getUserInfo(userId,"","")
                .subscribeOn(Schedulers.io()).subscribeWith(new ApiSubscriber<UserInfo>() {
                    @Override
                    public void onError(String message) {
                        mView.showToast(message);
                    }

                    @Override
                    public void onNext(UserInfo userinfo) {
                        mView.loadUserInfoSuccess(userinfo);
                    }
                }));
    }



    /**
     * Reverse of follow, with the same error handling; success calls unFollowSuccess.
     */
    public void unFollow(String userId){
        addSubscribe(UserApi.unFollow(userId)
                .subscribeOn(Schedulers.io()).subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onError(String message) {
                        mView.showToast(message);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        mView.unFollowSuccess();
                    }
                }));
    }

    /**
     * Takes only the account id, unlike forbidAccount, which also sends a flag and extra info.
     */
    public void unForbidAccount(String accountId){
        addSubscribe(ForbidApi.unForbidAccount(accountId)
                .subscribeOn(Schedulers.io()).subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onError(String message) {
                        mView.showToast(message);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        mView.unForbidAccountSuccess();
                    }
                }));
    }

    /**
     * remark is passed straight to the API; success calls unForbidMsgSuccess.
     */
    public void unForbidMsg(String accountId,String remark){
        addSubscribe(ForbidApi.unForbidMsg(accountId,remark)
                .subscribeOn(Schedulers.io()).subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onError(String message) {
                        mView.showToast(message);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        mView.unForbidMsgSuccess();
                    }
                }));
    }
}
