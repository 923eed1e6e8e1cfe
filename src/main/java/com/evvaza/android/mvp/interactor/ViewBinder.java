package com.evvaza.android.mvp.interactor;

import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.RxSubscriberEvents;

/**
 * Binds at most one view of type T and tracks the Rx subscriptions made for it. Detaching the view
 * cancels them all.
 */
public class ViewBinder<T> implements mvp.MvpPresenter<T> {
    /**
     * Collects every subscription passed to addSubscription or addSubscriptions, so they can be
     * cancelled together.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Base view.
     */
    private T view;

    /**
     * Unsubscribe from all active subscriptions.
     */
    public void unsubscribe() {
        subscriptions.clear();
    }

    /**
     * Wraps the given events in a {@link rx.SingleSubscriber}.
     *
     * @param events receives the success and error callbacks
     * @param <E>    type of response to be received
     * @return a custom anonymous subscriber
     */
    @SuppressWarnings("unchecked")
    protected <E> rx.SingleSubscriber<E> singleSubscriber(final RxSingleSubscriberEvents events) {
        return new rx.SingleSubscriber<E>() {

            /**
             *
             * @param e response that would be returned by the observable
             */
            @Override
            public void onSuccess(E e) {
                events.onSuccess(e);
            }


            @Override
            public void onError(Throwable t) {
                events.onError(t);
            }
        };
    }

    protected <E> rx.Subscriber<E> subscriber(final RxSubscriberEvents events) {
        return new rx.Subscriber<E>() {

            @Override
            public void onCompleted() {
                events.onCompleted();
            }

            @Override
            public void onError(Throwable t) {
                events.onError(t);
            }

            @Override
            public void onNext(E e) {
                events.onNext(e);
            }
        };
    }

    /**
     * @return view that's being managed by this view binder.
     */
    public T getView() {
        return view;
    }

    /**
     * @param subscription subscription to add.
     */
    public void addSubscription(rx.Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * @param subs add multiple subscriptions.
     */
    public void addSubscriptions(rx.Subscription... subs) {
        for (rx.Subscription sub : subs) {
            subscriptions.add(sub);
        }
    }

    /**
     * @param listener view to be managed/bound by this view binder
     */
    public void attachView(T listener) {
        // Only one view at a time. Binding again without detaching throws, even when it is the
        // same object.
        if (view != null) {
            throw new IllegalStateException("A view was already bound to this listener, please unbind it before binding any other view = " + view);
        }
        view = listener;
    }

    /**
     * @param listener bound view that should be detached, should have been bound previously.
     */
    public void detachView(T listener) {
        // Compared by identity. A different object throws. Passing null when nothing is bound
        // passes the check and only unsubscribes.
        if (view != listener) {
            throw new IllegalStateException("No such listener was bound previously.");
        }

        // The view is cleared before unsubscribing, so callbacks still in flight find no view.
        view = null;
        unsubscribe();
    }

    /**
     * @return true if {@code listener} is the view currently bound to this view binder,
     * false otherwise.
     */
    public boolean isViewAttached(T listener) {
        // Identity comparison. A null listener never counts as attached.
        return listener != null && view != null && listener == view;
    }
}
