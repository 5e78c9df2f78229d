package com.cn.belvonor.checaiduo.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RxCountDown {

    static int countTime;

    public static Observable<Integer> countdown(int time) {
        // Negative times are clamped to 0, so the stream then emits a single 0.
        countTime = time < 0 ? 0 : time;

        return Observable.interval(0,1,TimeUnit.SECONDS)
                //long类型转化为int类型
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        // The first tick fires at once, so countdown(3) emits 3, 2, 1, 0 a second
                        // apart; take(countTime+1) stops after the 0.
                        return countTime-increaseTime.intValue();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(countTime+1);
    }

    public static void shutDown(){
        Subscription subscription=Observable.just(countTime).subscribe();
        subscription.unsubscribe();
    }
}
