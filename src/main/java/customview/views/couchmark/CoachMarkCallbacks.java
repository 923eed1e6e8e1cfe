package customview.views.couchmark;

/**
 * Callbacks of the coach marks.
 */
public final class CoachMarkCallbacks {

    private CoachMarkCallbacks() {
    }

    public interface CoachMarkCallback {
        /**
         * Called after the coach mark was dismissed.
         */
        void onCoachMarkDismissed();
    }
}
