/*
 * Subjects are created lazily, under the class lock, by whichever of subscribe or publish first
 * names a number, and then stay for the life of the process. Each subscription's Disposable is
 * filed in one CompositeDisposable per owner, and unregister takes that group out of the map
 * before disposing it. The subjects are PublishSubjects, so an event published before a consumer
 * subscribes never reaches that consumer.
 */
package com.zallador.a3pos.utils;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A process-wide event bus. Events are published on a numbered subject and delivered on the main
 * thread to every owner subscribed to that subject; an owner drops all its subscriptions with
 * unregister.
 */
public final class RxBus {

    private static final SparseArray<Subject<Object>> subjects = new SparseArray<>();
    /**
     * Keyed by the owner's equals and hashCode; an owner stays referenced from this map until
     * unregister removes it.
     */
    private static final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    private RxBus() {
    }

    private static synchronized Subject<Object> getSubject(int subject) {
        Subject<Object> bus = subjects.get(subject);
        if (bus == null) {
            // toSerialized lets publish, which holds no lock, call onNext from several threads at
            // once without breaking the subject's call order.
            bus = PublishSubject.create().toSerialized();
            subjects.put(subject, bus);
        }
        return bus;
    }

    public static synchronized void subscribe(int subject, Object owner, Consumer<Object> action) {
        Disposable disposable = getSubject(subject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action);
        CompositeDisposable ownerSubscriptions = subscriptions.get(owner);
        if (ownerSubscriptions == null) {
            ownerSubscriptions = new CompositeDisposable();
            subscriptions.put(owner, ownerSubscriptions);
        }
        ownerSubscriptions.add(disposable);
    }

    public static synchronized void unregister(Object owner) {
        CompositeDisposable ownerSubscriptions = subscriptions.remove(owner);
        if (ownerSubscriptions != null) {
            ownerSubscriptions.dispose();
        }
    }

    public static void publish(int subject, Object event) {
        getSubject(subject).onNext(event);
    }
}
