package com.cn.belvonor.checaiduo.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class RxCountDown {

    static int countTime;

    private static final PublishSubject<Integer> stop = PublishSubject.create();

    public static Observable<Integer> countdown(int time) {
        // Negative times are clamped to 0, so the stream then emits a single 0.
        countTime = time < 0 ? 0 : time;
        // Each stream keeps its own count, so a later countdown does not change an earlier one.
        final int count = countTime;

        return Observable.interval(0,1,TimeUnit.SECONDS)
                //long类型转化为int类型
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        // The first tick fires at once, so countdown(3) emits 3, 2, 1, 0 a second
                        // apart; take(count+1) stops after the 0.
                        return count-increaseTime.intValue();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(count+1)
                .takeUntil(stop);
    }

    /**
     * Ends every running countdown at once.
     */
    public static void shutDown(){
        stop.onNext(countTime);
    }
}
