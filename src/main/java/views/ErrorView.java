package views;

/** A screen that shows errors and can retry what failed. */
public interface ErrorView {

    void onRetry();

    void showError(String message);
}
