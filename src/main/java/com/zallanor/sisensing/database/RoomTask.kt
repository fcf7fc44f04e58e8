/*
 * Runs RxJava Single and Completable work on the io scheduler and reports results to a
 * RoomResponseListener. singleTask delivers to the main thread, while singleSyncTask delivers on
 * the io worker thread. In both, an error reaches the listener as a null response. No subscription
 * handle is kept, so callers cannot cancel a task once it has started.
 */
package com.zallanor.sisensing.database

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.NonNull
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class RoomTask {

    companion object {
        // 异步执行操作并获取返回值
        @JvmStatic
        fun <T> singleTask(
                tSingle: Single<T>,
                listener: RoomResponseListener<T?>?
        ) {
            // Here observeOn moves onSuccess and onError to the Android main thread, so the
            // listener may touch views.
            tSingle.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<T> {
                        // The Disposable is ignored, so this subscription cannot be cancelled from
                        // here.
                        override fun onSubscribe(@NonNull d: Disposable) {
                        }

                        override fun onSuccess(result: T) {
                            listener?.response(result)
                        }

                        override fun onError(@NonNull e: Throwable) {
                            // A failure is reported as null, so the listener cannot tell it apart
                            // from a Single that succeeded with null.
                            listener?.response(null)
                        }
                    })
        }

        //异步查询获取返回值给监听方法
        fun <T : Any?> singleSyncTask(tSingle: Single<T>, listener: RoomResponseListener<T>?) {
            // Without observeOn, the listener runs on the io worker thread that produced the
            // value, not on the main thread.
            tSingle.subscribeOn(Schedulers.io())
                    .subscribe(object : SingleObserver<T> {
                        override fun onSubscribe(@NonNull d: Disposable) {
                        }

                        override fun onSuccess(o: T) {
                            listener?.response(o)
                        }

                        override fun onError(@NonNull e: Throwable) {
                            // As in singleTask, an error and a null success both reach the
                            // listener as null.
                            listener?.response(null)
                        }
                    })
        }

        // 异步执行完成
        fun CompletableTask(tCompletable: Completable) {
            // Nothing is notified on completion, so callers cannot wait for this write to finish. A
            // failed write, such as a constraint violation, is dropped and leaves the table as it was.
            tCompletable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, {})
        }
    }


}
