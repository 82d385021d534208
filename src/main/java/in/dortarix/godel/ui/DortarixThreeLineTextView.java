/*
 * Shows a title, subtitle and caption, each in its own TextView inside the standard three-line
 * layout. The constructor reads the values from XML attributes, inflates the layout into this view
 * and fills it with one setText call. The per-line setters store the string and update the
 * matching view together, so the fields and views stay in step.
 */
package in.dortarix.godel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatia.R;

/**
 * Title, subtitle and caption lines in the standard three-line layout, filled from the
 * DortarixThreeLineTextView attributes.
 */
public class DortarixThreeLineTextView extends LinearLayout {

    private String title;
    private String subTitle;
    private String caption;
    private TextView titleView;
    private TextView subTitleView;
    private TextView captionView;

    /**
     * Delegates with null attributes, so all three strings start as null and the views show empty
     * text.
     */
    public DortarixThreeLineTextView(Context context) {
        this(context, null);
    }

    public void setCaption(String caption) {
        this.caption = caption;
        this.captionView.setText(caption);
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        this.subTitleView.setText(subTitle);
    }

    /**
     * Sets the lines in the order title, subtitle, caption, each through its own setter.
     */
    public void setText(String title, String subTitle, String caption) {
        this.setTitle(title);
        this.setSubTitle(subTitle);
        this.setCaption(caption);
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleView.setText(title);
    }

    public DortarixThreeLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DortarixThreeLineTextView);
        this.title = a.getString(R.styleable.DortarixThreeLineTextView_three_line_title);
        this.subTitle = a.getString(R.styleable.DortarixThreeLineTextView_three_line_subtitle);
        this.caption = a.getString(R.styleable.DortarixThreeLineTextView_three_line_caption);
        // Recycled once all three strings are read; nothing uses the TypedArray afterwards.
        a.recycle();
        inflate(context, R.layout.dortarix_three_lines_textview, this);
        titleView = (TextView) findViewById(R.id.dortarix_three_line_title);
        subTitleView = (TextView) findViewById(R.id.dortarix_three_line_subtitle);
        captionView = (TextView) findViewById(R.id.dortarix_three_line_caption);
        // Null attribute values give empty lines rather than an error, since each one goes
        // straight to TextView.setText.
        this.setText(this.title, this.subTitle, this.caption);
    }
}
