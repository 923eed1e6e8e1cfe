/*
 * Wraps one payload for the touch-point list and tags it with a view type through the base
 * constructor. Each constructor sets exactly one payload field plus its tag, so the other payload
 * getters return null. For example, a TouchPointTimestamp becomes a CONTENT_HEADER row and a
 * TouchPointCounter an EVALUATION_HEADER row.
 */
package com.evvaza.android.flows.touchpointdetail;

public class TouchPointItem extends TouchPointItemBase {

    private TouchPointCounter counter;
    private EvaluationInfo evaluation;
    private AddressInfo address;
    private ContentItem content;
    private TouchPointTimestamp header;

    public AddressInfo getAddress() {
        return address;
    }

    public ContentItem getContent() {
        return content;
    }

    public TouchPointTimestamp getHeader() {
        return header;
    }

    public TouchPointCounter getCounter() {
        return counter;
    }

    public EvaluationInfo getEvaluation() {
        return evaluation;
    }


    public TouchPointItem(AddressInfo address) {
        super(ViewType.ADDRESS);
        this.address = address;
    }

    public TouchPointItem(EvaluationInfo evaluation) {
        super(ViewType.EVALUATION);
        this.evaluation = evaluation;
    }

    public TouchPointItem(TouchPointTimestamp header) {
        super(ViewType.CONTENT_HEADER);
        this.header = header;
    }

    public TouchPointItem(ContentItem content) {
        super(ViewType.CONTENT);
        this.content = content;
    }

    public TouchPointItem(TouchPointCounter counter) {
        super(ViewType.EVALUATION_HEADER);
        this.counter = counter;
    }

    /**
     * Distinct ids that TouchPointAdapter switches on; ADDRESS is handled by the adapter's default
     * branch.
     */
    final class ViewType {
        static final int ADDRESS = 1003;
        static final int EVALUATION = 1004;
        static final int EVALUATION_HEADER = 1005;
        static final int CONTENT_HEADER = 1006;
        static final int CONTENT = 1007;

        private ViewType() {}
    }
}
