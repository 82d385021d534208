package com.jalvibex.library.data;

/**
 *
 * A class for additional parameters in order to change visual appearance of Jalvibex forms.
 *
 */
public class JalvibexAppearance {
    /**
     * A notification title.
     */
    public String NotificationTitle;

    /**
     * A string resource id of notification title.
     */
    public Integer NotificationTitleResId;


    /**
     * Background color of feedback forms.
     */
    public Integer FeedbackBackgroundColor;

    /**
     * Background color of incoming message bubbles in feedback forms.
     */
    public Integer FeedbackIncomingBubbleColor;

    /**
     * Background color of outgoing message bubbles in feedback forms.
     */
    public Integer FeedbackOutgoingBubbleColor;

    /**
     * Bottom separator line color of feedback forms.
     */
    public Integer FeedbackBottomDelimiterColor;

    /**
     * Error text color of feedback forms.
     */
    public Integer FeedbackErrorTextColor;

    /**
     * Text color of version changed notice in feedback forms.
     */
    public Integer FeedbackVersionChangedTextColor;

    /**
     * Background color of version changed notice in feedback forms.
     */
    public Integer FeedbackVersionChangedBackgroundColor;

    /**
     * Text color of message bubbles received by user of feedback forms.
     */
    public Integer FeedbackIncomingTextColor;

    /**
     * Text color of message bubbles initiated by user of feedback forms.
     */
    public Integer FeedbackOutgoingTextColor;

    /**
     * Main label text color of feedback forms.
     */
    public Integer FeedbackTitleTextColor;

    /**
     * Text color of incoming and outgoing dates of messages in feedback forms.
     */
    public Integer FeedbackDateTextColor;

    /**
     * Loading text color of feedback forms.
     */
    public Integer FeedbackLoadingTextColor;

    /**
     * Input text color of feedback forms.
     */
    public Integer FeedbackInputTextColor;

    /**
     * Hint text color of feedback forms.
     */
    public Integer FeedbackInputTextHintColor;

    /**
     * Background color of email input form.
     */
    public Integer FeedbackEmailBackgroundColor;

    /**
     * Text color of "Skip" button on email input form.
     */
    public Integer FeedbackEmailSkipTextColor;

    /**
     * Background color of "Skip" button in clicked state on email input form.
     */
    public Integer FeedbackEmailSkipBackgroundClickedColor;

    /**
     * Text color of "Continue" button in not active state on email input form.
     */
    public Integer FeedbackEmailContinueNotActiveColor;

    /**
     * Text color of "Continue" button in active state on email input form.
     */
    public Integer FeedbackEmailContinueActiveColor;

    /**
     * Background color of "Continue" button in clicked state on email input form.
     */
    public Integer FeedbackEmailContinueClickedColor;

    /**
     * Background color of action bar.
     */
    public Integer FeedbackActionBarColor;

    /**
     * Background color of action bar button when clicked.
     */
    public Integer FeedbackActionBarButtonBackgroundClickedColor;

    /**
     * Background color of loading process bar.
     */
    public Integer FeedbackLoadingBarBackgroundColor;


    /**
     * Text color of report forms.
     */
    public Integer ReportTextColor;

    /**
     * Background color of report forms.
     */
    public Integer ReportBackgroundColor;

    /**
     * Background color of edit text inputs of report forms.
     */
    public Integer ReportEditTextBackgroundColor;

    /**
     * Background color of action bar.
     */
    public Integer ReportActionBarColor;

    /**
     * Background color of action bar button when clicked.
     */
    public Integer ReportActionBarButtonBackgroundClickedColor;

    /**
     * Text color of action bar button.
     */
    public Integer ReportActionBarTextColor;

    /**
     * Hint text color of edit text inputs of report forms.
     */
    public Integer ReportHintColor;

    /**
     * Version text color of report forms.
     */
    public Integer ReportVersionColor;

    /**
     * Color of severity label in active state.
     */
    public Integer ReportSeverityLabelActiveColor;
}
