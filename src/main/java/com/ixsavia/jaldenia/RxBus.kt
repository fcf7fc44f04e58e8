/*
 * A process-wide event bus: send pushes each event into one PublishSubject, and toObservable gives
 * a stream filtered to a single event class. Subscribers receive only events sent after they
 * subscribe, because PublishSubject replays nothing.
 */
package com.ixsavia.jaldenia

import com.zallanor.sisensing.events.Event

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

object RxBus {
    private val publisher: PublishSubject<Event> = PublishSubject.create()
    fun send(event: Event) {
        publisher.onNext(event)
    }

    fun <T> toObservable(eventType: Class<T>): Observable<T> {
        return publisher.subscribeOn(Schedulers.io()).ofType(eventType)
    }
}
