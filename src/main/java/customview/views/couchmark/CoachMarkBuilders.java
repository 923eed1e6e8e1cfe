package customview.views.couchmark;

import android.app.Activity;
import android.view.View;

/**
 * Builders of coach marks.
 */
public final class CoachMarkBuilders {

    private CoachMarkBuilders() {
    }

    /**
     * Builds a bubble that shows the content view next to the anchor view, above it unless
     * setShowBelowAnchor(true) is set.
     */
    public static class CoachMarkBuilder extends CoachMarkView.CoachMarkConfig {

        public CoachMarkBuilder(Activity activity, View anchor, View content) {
            super(activity, anchor, content);
        }

        public CoachMarkView.CoachMarkConfig setShowBelowAnchor(boolean showBelowAnchor) {
            this.showBelowAnchor = showBelowAnchor;
            return this;
        }
    }
}
