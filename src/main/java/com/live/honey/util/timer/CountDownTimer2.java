package com.live.honey.util.timer;

/**
 * CountDownTimer that starts at a one second interval, or with an interval and a total count-down
 * time given up front.
 */
public class CountDownTimer2 extends CountDownTimer {

    public CountDownTimer2() {
        super(1000);
    }

    public CountDownTimer2(long countDownInterval, long countDownTime) {
        super(countDownInterval);
        setCountDownTime(countDownTime);
    }
}
