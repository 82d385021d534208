/*
 * Shows a title and subtitle by reusing the standard three-line layout and hiding its caption
 * view. The constructor reads the two values from the two-line attributes, inflates the layout,
 * finds the title and subtitle views, hides the caption and applies the values. The setters store
 * each string and update the matching view.
 */
package in.dortarix.godel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatia.R;

/**
 * Two-line view built on the standard three-line layout, with the caption hidden and attributes
 * from the DortarixTwoLineTextView styleable.
 */
public class DortarixTwoLineTextView extends LinearLayout {

    private String title;
    private String subTitle;
    private TextView titleView;
    private TextView subTitleView;

    /**
     * Delegates with null attributes, so both strings start as null and the views show empty text.
     */
    public DortarixTwoLineTextView(Context context) {
        this(context, null);
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        this.subTitleView.setText(subTitle);
    }

    /**
     * Sets the title, then the subtitle.
     */
    public void setText(String title, String subTitle) {
        this.setTitle(title);
        this.setSubTitle(subTitle);
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleView.setText(title);
    }

    public DortarixTwoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DortarixTwoLineTextView);
        this.title = a.getString(R.styleable.DortarixTwoLineTextView_two_line_title);
        this.subTitle = a.getString(R.styleable.DortarixTwoLineTextView_two_line_subtitle);
        a.recycle();
        // Shares its layout and ids with DortarixThreeLineTextView.
        inflate(context, R.layout.dortarix_three_lines_textview, this);
        titleView = (TextView) findViewById(R.id.dortarix_three_line_title);
        subTitleView = (TextView) findViewById(R.id.dortarix_three_line_subtitle);
        // GONE collapses the caption so only two lines take up space; nothing in this class writes
        // to it.
        findViewById(R.id.dortarix_three_line_caption).setVisibility(View.GONE);
        this.setTitle(this.title);
        this.setSubTitle(this.subTitle);
    }
}
