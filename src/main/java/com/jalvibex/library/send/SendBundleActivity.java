/*
 * Shows a bug-report form with summary, description, an email field that is prefilled with the
 * session id, optional labels, a severity picker and an optional annotated screenshot, and hands
 * the result to JalvibexInternalAdapter. getIntent packs an optional prefill bundle and report
 * source into the launching intent. onCreate asks the adapter whether to proceed, builds the
 * views, loads the core's screenshot into a mutable copy and fills the fields. Annotation strokes
 * come back from EditScreenshotActivity and are kept in mPaths, which is redrawn onto that copy.
 * Send validates, builds a SendBundleInfo and reports success; cancel, back and the resume dialog
 * report failure, and each of these finishes the activity.
 */
package com.jalvibex.library.send;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.JalvibexInternalAdapter;
import com.jalvibex.library.JalvibexSettings;
import com.galtatia.R;
import com.jalvibex.library.activity.EditScreenshotActivity;
import com.jalvibex.library.data.JalvibexAppearance;
import com.jalvibex.library.data.IssueSeverity;
import com.jalvibex.library.data.SendBundleInfo;
import com.jalvibex.library.dialog.JalvibexAlertDialog;
import com.jalvibex.library.dialog.JalvibexDialog;
import com.jalvibex.library.dialog.DialogClickListener;
import com.jalvibex.library.lifecycle.LifecycleEventTypes;
import com.jalvibex.library.lifecycle.LifecycleEventsManager;
import com.jalvibex.library.serverapi.data.CreateIssueRequest;
import com.jalvibex.library.serverapi.data.ScreenshotAttrs;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.CollectionUtils;
import com.jalvibex.library.util.DeviceInfoProvider;
import com.jalvibex.library.util.ObjectUtils;
import com.jalvibex.library.util.gui.PaintState;
import com.jalvibex.library.util.gui.ViewUtils;
import com.jalvibex.library.view.ColoredPath;
import com.jalvibex.library.view.DrawingView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendBundleActivity extends Activity {

    private final static String sLogTag = SendBundleActivity.class.getSimpleName();
    private final static boolean sIsVerbose = false;

    /**
     * Intent extra holding a serializable SendBundleInfo used to prefill the form; it is read back
     * by getSendBundleInfoExtra.
     */
    private final static String EXTRA_SEND_BUNDLE_INFO = "jalvibex:sendBundleInfo";
    /**
     * Intent extra holding the CreateIssueRequest.Source; it is read again at send time and copied
     * into IssueSource.
     */
    private final static String EXTRA_REPORT_SOURCE = "jalvibex:reportSource";
    /**
     * Saved-state key for the annotation strokes, so that they survive recreation and can be
     * redrawn onto a freshly loaded screenshot.
     */
    private static final String STATE_COLORED_PATHS = "jalvibex:coloredPaths";
    /**
     * Identifies the EditScreenshotActivity result in onActivityResult; results with other request
     * codes go to super.
     */
    private final static int EDIT_SCREENSHOT_REQUEST_CODE = 252;

    /**
     * Both buttons live in the action bar's custom view, so they can only be looked up after
     * initializeActionBar has set that view.
     */
    protected View mNegativeButton;
    protected TextView mPositiveButton;

    /**
     * The five severity group views in fixed order, VeryLow to Blocker, each tagged with a
     * SeverityItem; after updateSeverityViews at most one item is marked selected.
     */
    private List<View> mSeverityViews;

    private TextView mSummaryView;
    private TextView mDescriptionView;
    private TextView mEmailView;
    private TextView mLabelsView;
    private TextView mVersionView;
    private View mIssueTypesPanel;

    private View mScreenshotContainer;
    private TextView mEditScreenshotView;
    private View mRemoveScreenshotView;
    private ImageView mScreenshotView;

    /**
     * Recomputed by validateInputs; the send click checks it again, so a click is ignored even if
     * the button were still clickable.
     */
    private boolean areInputsValid = true;
    // Annotation strokes drawn over the screenshot
    private final ArrayList<ColoredPath> mPaths = new ArrayList<ColoredPath>();
    /**
     * The unannotated screenshot; it stays clean so that strokes can be redrawn from scratch, and
     * it is null when there is no screenshot or it was removed.
     */
    private Bitmap mInitialBitmap;
    /**
     * Mutable ARGB_8888 copy shown in the image view and drawn on through mCanvas; it is only set
     * when the screenshot has positive dimensions.
     */
    private Bitmap mAnnotatedBitmap;
    private Paint mPaint;
    private Canvas mCanvas;

    /**
     * Null arguments are simply left out of the intent, so the matching getters later return null
     * for them.
     */
    public static Intent getIntent(Context context, SendBundleInfo sendBundleInfo, CreateIssueRequest.Source source) {
        final Intent intent = new Intent(context, SendBundleActivity.class);

        if (sendBundleInfo != null) {
            intent.putExtra(EXTRA_SEND_BUNDLE_INFO, sendBundleInfo);
        }

        if (source != null) {
            intent.putExtra(EXTRA_REPORT_SOURCE, source);
        }

        return intent;
    }

    /**
     * Returns null when there is no annotated copy, either because no screenshot was loaded or
     * because it was removed, so nothing is attached; for example, two strokes in mPaths give
     * hasAnnotations true.
     */
    private ScreenshotAttrs getScreenshotAttrs() {
        if (mAnnotatedBitmap == null) {
            return null;
        }

        boolean hasAnnotations = !CollectionUtils.isEmptyList(mPaths);
        return new ScreenshotAttrs(mAnnotatedBitmap, hasAnnotations);
    }


    //region Views

    private void applyStyle() {
        // Every appearance color is optional, and a null value keeps the layout's default; this
        // must run after initializeViews because it uses the view fields.
        final JalvibexAppearance appearance = JalvibexCore.getInstance().getAppearance();

        if (appearance.ReportBackgroundColor != null) {
            findViewById(R.id.scrollView).setBackgroundColor(appearance.ReportBackgroundColor);
        }

        if (appearance.ReportVersionColor != null) {
            mVersionView.setTextColor(appearance.ReportVersionColor);
        }

        if (appearance.ReportTextColor != null) {
            mSummaryView.setTextColor(appearance.ReportTextColor);
            mDescriptionView.setTextColor(appearance.ReportTextColor);
            mEmailView.setTextColor(appearance.ReportTextColor);
        }

        if (appearance.ReportEditTextBackgroundColor != null) {
            mSummaryView.setBackgroundColor(appearance.ReportEditTextBackgroundColor);
            mDescriptionView.setBackgroundColor(appearance.ReportEditTextBackgroundColor);
            mEmailView.setBackgroundColor(appearance.ReportEditTextBackgroundColor);
        }

        if (appearance.ReportHintColor != null) {
            mSummaryView.setHintTextColor(appearance.ReportHintColor);
            mDescriptionView.setHintTextColor(appearance.ReportHintColor);
            mEmailView.setHintTextColor(appearance.ReportHintColor);
        }

        // Each button gets a pressed/enabled state-list background, built from the appearance
        // colors when they are set and from the drawable resources otherwise.
        setViewClickedBackgroundColor(mPositiveButton,
                this, appearance.ReportActionBarButtonBackgroundClickedColor, R.drawable.jalvibex_action_bar_background_clicked,
                appearance.ReportActionBarColor, R.drawable.jalvibex_action_bar_background_normal);

        setViewClickedBackgroundColor(mNegativeButton,
                this, appearance.ReportActionBarButtonBackgroundClickedColor, R.drawable.jalvibex_action_bar_background_clicked,
                appearance.ReportActionBarColor, R.drawable.jalvibex_action_bar_background_normal);

        // Only the send button's text is recolored here; updateElementsAfterValidation later
        // reapplies this color with an alpha that depends on validity.
        if (appearance.ReportActionBarTextColor != null) {
            mPositiveButton.setTextColor(appearance.ReportActionBarTextColor);
        }
    }

    /**
     * Confirming discards the report by telling the adapter false with no bundle and then
     * finishing; declining leaves the form as it is. Used by both the cancel button and back.
     */
    private void showRemoveBugDialog() {
        JalvibexAlertDialog dialog = new JalvibexAlertDialog(this);
        dialog.setTitle(getString(R.string.jalvibex_delete_bug_title));
        dialog.setDescription(getString(R.string.jalvibex_delete_bug_description));
        dialog.setNegativeButtonText(getString(R.string.jalvibex_delete_bug_decline));
        dialog.setPositiveButtonText(getString(R.string.jalvibex_delete_bug_accept));
        dialog.setListener(new DialogClickListener() {
            @Override
            public void onPositiveButtonClick() {
                JalvibexInternalAdapter.onSendBundleActivityResult(false, null);
                finish();
            }

            @Override
            public void onNegativeButtonClick() {
                // do nothing
            }
        });
        dialog.show();
    }

    /**
     * The custom view must be set here before initializeViews looks up the buttons through
     * getCustomView; the background falls back to the dialog background color resource.
     */
    private void initializeActionBar() {
        final JalvibexAppearance appearance = JalvibexCore.getInstance().getAppearance();
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.jalvibex_edit_screenshot_action_bar);

        actionBar.setBackgroundDrawable(new ColorDrawable(
                (appearance.ReportActionBarColor != null) ?
                        appearance.ReportActionBarColor :
                        getResources().getColor(R.color.jalvibex_dialog_background_color)));
    }

    /**
     * Each group view carries its SeverityItem as a tag, which the click listener,
     * updateSeverityViews and getCheckedSeverity read back; nothing is selected until
     * updateSeverityViews runs.
     */
    private void initializeSeverityViews() {
        mSeverityViews = new ArrayList<View>();

        View view = findViewById(R.id.lowLevelGroup);
        view.setTag(new SeverityItem(view, IssueSeverity.VeryLow));
        mSeverityViews.add(view);

        view = findViewById(R.id.middleLevelGroup);
        view.setTag(new SeverityItem(view, IssueSeverity.Medium));
        mSeverityViews.add(view);

        view = findViewById(R.id.highLevelGroup);
        view.setTag(new SeverityItem(view, IssueSeverity.High));
        mSeverityViews.add(view);

        view = findViewById(R.id.criticalLevelGroup);
        view.setTag(new SeverityItem(view, IssueSeverity.Critical));
        mSeverityViews.add(view);

        view = findViewById(R.id.blockerLevelGroup);
        view.setTag(new SeverityItem(view, IssueSeverity.Blocker));
        mSeverityViews.add(view);

        for (View severityView : mSeverityViews) {
            severityView.setOnClickListener(mLevelGroupClickListener);
        }
    }

    /**
     * Any edit revalidates every required field, not just this one, so the send button always
     * reflects the whole form.
     */
    private void attachTextExistenceValidator(TextView view) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateInputs();
            }
        });
    }

    private void initializeViews() {
        final JalvibexSettings settings = JalvibexCore.getInstance().getCoreConfig();

        mSummaryView = (TextView)findViewById(R.id.summary);
        mDescriptionView = (TextView)findViewById(R.id.description);
        mEmailView = (TextView)findViewById(R.id.email);

        mLabelsView = (TextView)findViewById(R.id.labels);

        // Validators are attached under the same flag conditions that validateInputs checks, so
        // live checking and the final check agree.
        if (settings.isFlagV()) {
            attachTextExistenceValidator(mSummaryView);
        }

        if (settings.isFlagW())
            attachTextExistenceValidator(mDescriptionView);

        if (settings.isFlagX())
            attachTextExistenceValidator(mEmailView);

        // Labels are shown only with isFlagY and are required only when isFlagZ is also set, so a
        // hidden labels field never blocks sending.
        mLabelsView.setVisibility(settings.isFlagY() ? View.VISIBLE : View.GONE);

        if (settings.isFlagY() && settings.isFlagZ()) {
            attachTextExistenceValidator(mLabelsView);
        }

        mPositiveButton = (TextView) getActionBar().getCustomView().findViewById(R.id.positiveButton);
        mPositiveButton.setText(R.string.jalvibex_send);
        mPositiveButton.setOnClickListener(positiveButtonClickListener);

        mNegativeButton = getActionBar().getCustomView().findViewById(R.id.negativeButton);
        mNegativeButton.setOnClickListener(negativeButtonClickListener);

        mVersionView = (TextView)findViewById(R.id.version);
        // Produces, for example, "v" followed by the version string resource.
        mVersionView.setText(MessageFormat.format("v{0}", getString(R.string.jalvibex_version)));

        initializeSeverityViews();

        mEditScreenshotView = (TextView)findViewById(R.id.editScreenshot);
        mEditScreenshotView.setOnClickListener(mEditScreenshotClickListener);

        mRemoveScreenshotView = findViewById(R.id.removeScreenshot);
        mRemoveScreenshotView.setOnClickListener(mRemoveScreenshotClickListener);

        mScreenshotContainer = findViewById(R.id.screenshotContainer);
        mScreenshotView = (ImageView)findViewById(R.id.screenshot);

        mIssueTypesPanel = findViewById(R.id.issueTypesPanel);

        // The issue-types panel is hidden unless isFlagM is set.
        if (!JalvibexCore.getInstance().getCoreConfig().isFlagM()) {
            mIssueTypesPanel.setVisibility(View.GONE);
        }

        // The initial pass disables the send button right away when a required field starts empty,
        // for example with isFlagV set and no summary.
        validateInputs();
    }

    /**
     * Shrinks the edit-screenshot text on narrow windows. The width in dp is pixels divided by
     * density: 600 px at density 2.0 gives 300 dp, which is below 360, so the size is set to 13.5;
     * 1080 px at 3.0 gives exactly 360 and leaves it unchanged.
     */
    private void applySettingsForSmallScreen() {
        final DisplayMetrics metrics = JalvibexCore.getInstance().getDeviceInfoProvider().getDisplayMetrics(this);
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Skips layout passes that have no size yet, which would otherwise make every
                // window look narrow.
                if (right == 0 || bottom == 0 || v.getWidth() == 0)
                    return;

                float w_dp = v.getWidth() / metrics.density;
                final float smallWidth = 360;

                if (w_dp < smallWidth) {
                    mEditScreenshotView.setTextSize(13.5f);
                }
            }
        });
    }

    /**
     * Redraws from the clean initial bitmap each time, so strokes removed in the editor disappear,
     * and an empty list resets the copy to the plain screenshot. Without a screenshot it does
     * nothing.
     */
    private void updateCanvasByPaths(List<ColoredPath> paths) {
        if (mInitialBitmap == null) {
            return;
        }

        // Saves the paint's settings so that the stroke width and color changed below can be put
        // back afterwards.
        final PaintState paintState = new PaintState(mPaint);
        mCanvas.drawBitmap(mInitialBitmap, 0, 0, mPaint);
        final int width = DrawingView.getStrokeWidth(this);

        for (int i = 0; i < paths.size(); i++) {
            ColoredPath coloredPath = paths.get(i);

            // The stroke width is scaled once, from the first path's scale factor for this bitmap
            // width, and then shared by all strokes.
            if (i == 0) {
                mPaint.setStrokeWidth(width * coloredPath.path.getScaleFactor(mInitialBitmap.getWidth()));
            }

            mPaint.setColor(coloredPath.color);
            ViewUtils.drawPath(coloredPath.path, mInitialBitmap.getWidth(), mCanvas, mPaint);
        }

        paintState.restore();
        // The bitmap was changed in place, so the image view must be invalidated to show it.
        mScreenshotView.invalidate();
    }

    private void hideScreenshotView() {
        mScreenshotContainer.setVisibility(View.GONE);
        mRemoveScreenshotView.setVisibility(View.GONE);

        // The description's right padding is set to the normal padding dimension, and its other
        // paddings are kept.
        final int rightPadding = Math.round(getResources().getDimension(R.dimen.jalvibex_padding_normal));
        mDescriptionView.setPadding(
                mDescriptionView.getPaddingLeft(),
                mDescriptionView.getPaddingTop(),
                rightPadding,
                mDescriptionView.getPaddingBottom());
    }

    /**
     * A screenshot counts as usable only if it is non-null with positive width and height.
     * Otherwise the screenshot UI is hidden and the description gets 2 or 3 minimum lines,
     * depending on isStandardFrame.
     */
    private void loadScreenshot() {
        mInitialBitmap = JalvibexCore.getInstance().getScreenshot();

        if (mInitialBitmap == null || mInitialBitmap.getWidth() <= 0 || mInitialBitmap.getHeight() <= 0) {
            hideScreenshotView();
            final boolean standardFrame = JalvibexCore.getInstance().getDeviceInfoProvider().isStandardFrame(this);
            mDescriptionView.setMinLines(standardFrame ? 2 : 3);
        } else {
            // Draws on a mutable copy so that mInitialBitmap stays untouched for later redraws by
            // updateCanvasByPaths.
            mAnnotatedBitmap = mInitialBitmap.copy(Bitmap.Config.ARGB_8888, true);
            mCanvas = new Canvas(mAnnotatedBitmap);
            mScreenshotView.setImageBitmap(mAnnotatedBitmap);
            mPaint = DrawingView.createStrokePaint(this);
        }

        // Logs only the zero-size case of a non-null bitmap; a null screenshot is not logged.
        if (mInitialBitmap != null && (mInitialBitmap.getWidth() == 0 || mInitialBitmap.getHeight() == 0)) {
            Object[] args = {
                    mInitialBitmap.getWidth(),
                    mInitialBitmap.getHeight()
            };

            InternalLogger.logWarning(sLogTag, MessageFormat.format("loadScreenshot(): mInitialBitmap has size ({0};{1})", args));
        }
    }

    private void updateViews(SendBundleInfo bundleInfo) {
        final IssueSeverity defaultIssueSeverity = JalvibexCore.getInstance().getCoreConfig().getLowSeverity();

        // The email field is always prefilled with the current session id, even when a prefill
        // bundle is given.
        mEmailView.setText(JalvibexCore.getInstance().getSessionId());

        if (bundleInfo == null) {
            updateSeverityViews(defaultIssueSeverity);
            return;
        }

        mSummaryView.setText(bundleInfo.Summary);
        mDescriptionView.setText(bundleInfo.Description);

        if (bundleInfo.Labels != null) {
            // Labels are joined as, for example, ["ui","crash"] to "ui, crash", which
            // getSendBundleInfo splits back into the same list.
            mLabelsView.setText(TextUtils.join(", ", bundleInfo.Labels));
        }

        IssueSeverity severity = (bundleInfo.Severity != null) ? bundleInfo.Severity : defaultIssueSeverity;
        updateSeverityViews(severity);
    }

    /**
     * Works like a radio group: the matching item gets the active label color and icon alpha 255,
     * and the others get the regular text color and alpha 51, which is 20% of 255. The selected
     * flags set here are what getCheckedSeverity reads.
     */
    private void updateSeverityViews(IssueSeverity severity) {
        final JalvibexAppearance appearance = JalvibexCore.getInstance().getAppearance();

        for (View view : mSeverityViews) {
            SeverityItem levelItem = (SeverityItem)view.getTag();

            if (levelItem.severity == severity) {
                levelItem.label.setTextColor(
                        (appearance.ReportSeverityLabelActiveColor != null) ?
                                appearance.ReportSeverityLabelActiveColor :
                                getResources().getColor(R.color.jalvibex_active_issue_type_color));
                ViewUtils.setImageViewAlpha(levelItem.icon, 255);
                levelItem.selected = true;
            } else {
                levelItem.label.setTextColor(
                        (appearance.ReportTextColor != null) ?
                                appearance.ReportTextColor :
                                getResources().getColor(R.color.jalvibex_dialog_text_color));
                ViewUtils.setImageViewAlpha(levelItem.icon, 51);
                levelItem.selected = false;
            }
        }
    }

    /**
     * Every enabled check runs even after an earlier one fails, so each empty required field shows
     * its own error at the same time; filled fields have their errors cleared.
     */
    private void validateInputs() {
        final JalvibexSettings settings = JalvibexCore.getInstance().getCoreConfig();
        boolean isValid = true;

        if (settings.isFlagV()) {
            final boolean nonEmptySummary = mSummaryView.getText().length() > 0;

            isValid = isValid && nonEmptySummary;

            if (!nonEmptySummary) {
                mSummaryView.setError(getString(R.string.jalvibex_report_summary_is_required));
            } else {
                mSummaryView.setError(null);
            }
        }

        if (settings.isFlagW()) {
            final boolean nonEmptyDescription = mDescriptionView.getText().length() > 0;

            isValid = isValid && nonEmptyDescription;

            if (!nonEmptyDescription) {
                mDescriptionView.setError(getString(R.string.jalvibex_report_description_is_required));
            } else {
                mDescriptionView.setError(null);
            }
        }

        if (settings.isFlagX()) {
            final boolean nonEmptyEmail = mEmailView.getText().length() > 0;

            isValid = isValid && nonEmptyEmail;

            if (!nonEmptyEmail) {
                mEmailView.setError(getString(R.string.jalvibex_report_email_is_required));
            } else {
                mEmailView.setError(null);
            }
        }

        if (settings.isFlagY() && settings.isFlagZ()) {
            final boolean nonEmptyLabels = mLabelsView.getText().length() > 0;

            isValid = isValid && nonEmptyLabels;

            if (!nonEmptyLabels) {
                mLabelsView.setError(getString(R.string.jalvibex_report_labels_is_required));
            } else {
                mLabelsView.setError(null);
            }
        }

        areInputsValid = isValid;
        updateElementsAfterValidation();
    }

    /**
     * Keeps the text's RGB and replaces only the alpha: 0xFF336699 becomes 0x55336699 when
     * invalid. With an appearance text color such as 0x80FFFFFF, its own alpha 0x80 is restored
     * when valid; without one, valid always means opaque, so re-enabling undoes the dimming.
     */
    private void updateElementsAfterValidation() {
        int textColor = mPositiveButton.getCurrentTextColor();
        int alphaFlag = 0xff000000;
        int disabledAlphaFlag = 0x55000000;
        final JalvibexAppearance appearance = JalvibexCore.getInstance().getAppearance();

        if (appearance.ReportActionBarTextColor != null) {
            textColor = appearance.ReportActionBarTextColor;

            alphaFlag = 0xff000000 & textColor;
        }

        int newTextColor = (textColor & 0x00ffffff) | ((areInputsValid) ? alphaFlag : disabledAlphaFlag);

        mPositiveButton.setEnabled(areInputsValid);
        mPositiveButton.setTextColor(newTextColor);
    }

    /**
     * Builds the outgoing bundle from the current field contents. Labels are split on commas with
     * the surrounding spaces trimmed, so "ui , crash" gives ["ui","crash"], and empty text leaves
     * Labels unset. A changed email value also replaces the core's session id.
     */
    private SendBundleInfo getSendBundleInfo() {
        final SendBundleInfo bundleInfo = new SendBundleInfo(JalvibexCore.getInstance().getNoVideoReason());

        bundleInfo.Summary = ViewUtils.getText(mSummaryView);
        bundleInfo.Description = ViewUtils.getText(mDescriptionView);

        String labels = ViewUtils.getText(mLabelsView, "");
        if (!labels.equals("")) {
            bundleInfo.Labels = new ArrayList<String>(Arrays.asList(labels.split("\\s*,\\s*")));
        }

        String newSessionId = ViewUtils.getText(mEmailView);
        if (!ObjectUtils.equals(newSessionId, JalvibexCore.getInstance().getSessionId())) {
            JalvibexCore.getInstance().setSessionId(newSessionId);
        }
        bundleInfo.Email = newSessionId;

        bundleInfo.Severity = getCheckedSeverity();
        bundleInfo.screenshotAttrs = getScreenshotAttrs();
        bundleInfo.IssueSource = getSourceExtra(getIntent());

        return bundleInfo;
    }

    //endregion

    //region Event Listeners

    private SendBundleInfo getSendBundleInfoExtra(Intent intent) {
        return (intent != null && intent.hasExtra(EXTRA_SEND_BUNDLE_INFO)) ?
                (SendBundleInfo)intent.getSerializableExtra(EXTRA_SEND_BUNDLE_INFO) :
                null;
    }

    private CreateIssueRequest.Source getSourceExtra(Intent intent) {
        return (intent != null && intent.hasExtra(EXTRA_REPORT_SOURCE)) ?
                (CreateIssueRequest.Source)intent.getSerializableExtra(EXTRA_REPORT_SOURCE) :
                null;
    }

    /**
     * Returns the first selected item, or the configured low severity with a warning when none is
     * selected, which can happen if the prefilled severity matched no group.
     */
    private IssueSeverity getCheckedSeverity() {
        for (View view : mSeverityViews) {
            SeverityItem item = (SeverityItem)view.getTag();

            if (item.selected) {
                return item.severity;
            }
        }

        // this is very unlikely
        InternalLogger.logWarning(sLogTag, "Didn't find selected severity in getCheckedSeverity() method.");
        return JalvibexCore.getInstance().getCoreConfig().getLowSeverity();
    }

    private final View.OnClickListener mEditScreenshotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the current strokes and the stored screenshot orientation; the edited strokes
            // come back through onActivityResult.
            final int screenshotIndex = JalvibexCore.getInstance().getStorage().getScreenshotOrientation();
            Intent intent = EditScreenshotActivity.getIntent(SendBundleActivity.this, mPaths, screenshotIndex);
            startActivityForResult(intent, EDIT_SCREENSHOT_REQUEST_CODE);
        }
    };

    /**
     * Asks for confirmation before the screenshot is removed.
     */
    private final View.OnClickListener mRemoveScreenshotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final JalvibexAlertDialog dialog = new JalvibexAlertDialog(SendBundleActivity.this);
            dialog.setListener(mRemoveScreenshotDialogClickListener);
            dialog.setTitle(getString(R.string.jalvibex_delete_screenshot_title));
            dialog.setDescription(getString(R.string.jalvibex_delete_screenshot_description));
            dialog.setNegativeButtonText(getString(R.string.jalvibex_delete_screenshot_decline));
            dialog.setPositiveButtonText(getString(R.string.jalvibex_delete_screenshot_accept));
            dialog.show();
        }
    };

    private final DialogClickListener mRemoveScreenshotDialogClickListener = new DialogClickListener() {
        @Override
        public void onNegativeButtonClick() {
            // Take no action
        }

        // Clears the storage's have-screenshot flag, recycles both bitmaps and nulls them, so
        // getScreenshotAttrs returns null and no screenshot is sent. Failures are logged and the
        // form stays open.
        @Override
        public void onPositiveButtonClick() {
            try {
                JalvibexCore.getInstance().getStorage().setHaveScreenshot(false);

                if (mInitialBitmap != null) {
                    mInitialBitmap.recycle();
                    mInitialBitmap = null;
                }

                if (mAnnotatedBitmap != null) {
                    mAnnotatedBitmap.recycle();
                    mAnnotatedBitmap = null;
                }

                hideScreenshotView();
            } catch (Exception e) {
                InternalLogger.logError(sLogTag, "onPositiveButtonClick() method failed", e);
            }
        }
    };

    private final View.OnClickListener mLevelGroupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the SeverityItem tag set in initializeSeverityViews and makes that severity
            // the only selected one.
            SeverityItem item = (SeverityItem)v.getTag();
            updateSeverityViews(item.severity);
        }
    };

    //endregion

    private View.OnClickListener negativeButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showRemoveBugDialog();
        }
    };

    //region Others

    private View.OnClickListener positiveButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The annotated bitmap goes to the resource store before the result is reported, then
            // the form closes.
            if (areInputsValid) {
                if (mAnnotatedBitmap != null) {
                    JalvibexCore.getInstance().getResourceStore().setAnnotatedScreenshot(mAnnotatedBitmap);
                }

                JalvibexInternalAdapter.onSendBundleActivityResult(
                        true,
                        getSendBundleInfo());
                finish();
            }
        }
    };

    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On OK the editor's strokes replace the old ones wholesale and are redrawn; a cancelled
        // edit keeps the previous annotations.
        if (requestCode == EDIT_SCREENSHOT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                ArrayList<ColoredPath> paths = EditScreenshotActivity.getResult(data);
                mPaths.clear();
                mPaths.addAll(paths);

                updateCanvasByPaths(mPaths);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing straight away.
        showRemoveBugDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final boolean accepted = JalvibexInternalAdapter.onSendBundleActivityStarted(this);
        // The decision is made before super.onCreate, but super.onCreate must still run before
        // finishing, because the platform requires it even for an activity that closes at once.
        // The report is shown only when the adapter accepts it and no other report form is open.
        final boolean allowed = accepted && !JalvibexCore.getInstance().getRecordingState().isInForeground();

        super.onCreate(savedInstanceState);

        if (!allowed) {
            finish();
            return;
        }

        // Order matters: the action bar's custom view must exist before initializeViews finds the
        // buttons, and applyStyle and loadScreenshot use view fields set by initializeViews.
        setContentView(R.layout.jalvibex_dialog_send_bundle);

        initializeActionBar();
        initializeViews();
        applyStyle();
        loadScreenshot();
        updateViews(getSendBundleInfoExtra(getIntent()));

        final DeviceInfoProvider deviceInfoProvider = JalvibexCore.getInstance().getDeviceInfoProvider();
        // The keyboard starts hidden in landscape or on a standard frame, and visible otherwise.
        if (deviceInfoProvider.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE
            || deviceInfoProvider.isStandardFrame(this)) {

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // On recreation the saved strokes are redrawn onto the freshly loaded screenshot; only a
        // first start hands the initial screenshot to the resource store.
        if (savedInstanceState != null) {
            ArrayList<ColoredPath> paths = savedInstanceState.getParcelableArrayList(STATE_COLORED_PATHS);
            mPaths.clear();
            mPaths.addAll(paths);
            updateCanvasByPaths(mPaths);
        } else if (mInitialBitmap != null) {
            JalvibexCore.getInstance().getResourceStore().setInitialScreenshot(mInitialBitmap);
        }

        // Registered last, once mEditScreenshotView exists; the listener stays attached and checks
        // the width on every layout change.
        applySettingsForSmallScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume: when the core reports isStorageReady, a dialog is shown whose
        // buttons both cancel the report.
        if (JalvibexCore.getInstance().isStorageReady()) {
            JalvibexDialog infoDialog = new JalvibexDialog(this);
            infoDialog.setMessage(R.string.jalvibex_report_wait_for_update);
            infoDialog.setListener(mUnsupportedSdkInfoListener);
            infoDialog.show();
        }

        // Fires AfterReportShown on each resume, not only the first one.
        LifecycleEventsManager.getInstance().onLifecycleEvent(LifecycleEventTypes.AfterReportShown);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the strokes are saved; the bitmaps are reloaded from the core in onCreate.
        outState.putParcelableArrayList(STATE_COLORED_PATHS, mPaths);
    }

    /**
     * Both buttons behave the same way: the report is cancelled and the form closes.
     */
    private final DialogClickListener mUnsupportedSdkInfoListener = new DialogClickListener() {
        @Override
        public void onNegativeButtonClick() {
            JalvibexInternalAdapter.onSendBundleActivityResult(
                    false,
                    null);

            finish();
        }

        @Override
        public void onPositiveButtonClick() {
            JalvibexInternalAdapter.onSendBundleActivityResult(
                    false,
                    null);

            finish();
        }
    };

    /**
     * Holds one severity group's label and icon, found by the ids text and image; selected stays
     * false until updateSeverityViews marks it.
     */
    private class SeverityItem {
        public IssueSeverity severity;
        public TextView label;
        public ImageView icon;
        public boolean selected;

        public SeverityItem(View view, IssueSeverity severity) {
            this.severity = severity;
            this.label = (TextView)view.findViewById(R.id.text);
            this.icon = (ImageView)view.findViewById(R.id.image);
        }
    }

    /**
     * Gives a view a two-state background. Before Jelly Bean it returns and leaves the background
     * unchanged. A non-null color becomes a plain rectangle filled with that color; otherwise the
     * drawable resource is used.
     */
    public static void setViewClickedBackgroundColor(
            View view,
            Context context,
            Integer backgroundPressedColor,
            int backgroundPressedDrawableId,
            Integer backgroundColor,
            int backgroundDrawableId)
    {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            return;

        // Background for the pressed state
        Drawable pressedBackground = backgroundPressedColor == null ?
                context.getResources().getDrawable(backgroundPressedDrawableId) :
                new ShapeDrawable(new RectShape());
        if (backgroundPressedColor != null) {
            ((ShapeDrawable) pressedBackground).getPaint().setColor(backgroundPressedColor);
        }

        Drawable enabledBackground = backgroundColor == null ?
                context.getResources().getDrawable(backgroundDrawableId) :
                new ShapeDrawable(new RectShape());
        if (backgroundColor != null) {
            ((ShapeDrawable) enabledBackground).getPaint().setColor(backgroundColor);
        }

        // View states that get their own background
        int[][] states = {
                {android.R.attr.state_pressed},
                {android.R.attr.state_enabled},
        };

        // Combine both backgrounds into a state list and apply it to the view
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first matching entry, so pressed must come before enabled;
        // a pressed enabled view matches both and shows the pressed background, while a disabled
        // view that is not pressed matches neither.
        drawable.addState(states[0], pressedBackground);
        drawable.addState(states[1], enabledBackground);
        view.setBackground(drawable);
    }
}
