/*
 * Countdown that disables a bound TextView and shows the remaining whole seconds on each tick, for
 * example 59500 ms shows "59秒", then re-enables it with a retry label. setCodeView must be called
 * before start.
 */
package com.dalsanex.arocklite.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class LYTimeCountUtil extends CountDownTimer{
    TextView getCode;

    public LYTimeCountUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setCodeView(TextView v){
        this.getCode = v;
    }


    @Override
    public void onFinish() {//计时完毕时触发
        getCode.setText("重新获取");
        getCode.setClickable(true);
    }
    @Override
    public void onTick(long millisUntilFinished){//计时过程显示
        getCode.setClickable(false);
        getCode.setText(millisUntilFinished /1000+"秒");
    }


}
