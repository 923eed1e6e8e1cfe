package com.evvaza.android.models.notification;

/**
 * One option of a Feedback question. Nothing reads its content.
 */
public class FeedbackOptions {
}
