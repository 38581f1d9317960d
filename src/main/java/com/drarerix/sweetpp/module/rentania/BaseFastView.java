/*
 * Base for the fast video screen's views. It holds the CallBack through which a view asks its
 * screen to close or to send the state of the accept switch.
 */
package com.drarerix.sweetpp.module.rentania;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.baselibs.base.BaseFrameView;

/**
 * A view of the fast video screen; its taps go to the screen through callBack.
 */
public abstract class BaseFastView extends BaseFrameView {
    public interface CallBack {
        void closeActivity();

        void setAcceptedState(String state);
    }

    /**
     * Null until setCallBack is called; FastVideoActivity sets it in initView.
     */
    public CallBack callBack;

    public BaseFastView(Context context) {
        super(context);
    }

    public BaseFastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
