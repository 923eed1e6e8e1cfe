package mvp;

/** A presenter that binds one view at a time (see ViewBinder). */
public interface MvpPresenter<V> {

    void attachView(V view);

    void detachView(V view);

    boolean isViewAttached(V view);
}
