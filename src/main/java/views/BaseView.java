package views;

/**
 * The view contract of every MVP screen: the loading state and the error paths the interactors
 * report. BaseActivity and BaseFragment supply the error paths for the screens built on them.
 */
public interface BaseView {

    void showLoading(boolean show, boolean cancelable);

    /** The interactors call the loading state under both names. */
    default void setLoading(boolean show, boolean cancelable) {
        showLoading(show, cancelable);
    }

    void showHttpError(int statusCode);

    void showSessionExpired(String message);

    void showNetworkError();

    /** The interactors report a missing connection under both names. */
    default void showNoNetwork() {
        showNetworkError();
    }

    void showError(String message);
}
