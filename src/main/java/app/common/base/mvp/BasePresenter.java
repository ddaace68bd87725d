/*
 * Gives presenters one view slot and one CompositeDisposable: subclasses start requests, pass each
 * Disposable to addSubscribe, and read getView when results arrive, so attachView must come before
 * the first request and detachView ends them all.
 */
package app.common.base.mvp;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of every presenter: holds the attached view and the requests it started, which are disposed
 * when the view detaches.
 */
public abstract class BasePresenter<V extends BaseView> {
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Attaches the screen that shows this presenter's results.
     */
    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Detaches the view and disposes every request still running.
     */
    public void detachView() {
        view = null;
        // clear, unlike dispose, leaves the container usable, so the same presenter can be
        // attached again and keep adding requests.
        disposables.clear();
    }

    /**
     * The attached view, or null once detached.
     */
    public V getView() {
        return view;
    }

    /**
     * Keeps a request so that it is disposed together with the view.
     */
    public void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }
}
