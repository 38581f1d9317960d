package com.app.base.data.contract;

/**
 * Stored send-message settings that delete their linked button together with themselves.
 */
public interface SendMsgContract {
    void releaseButtons();
}
