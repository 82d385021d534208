/*
 * Title, subtitle and caption are kept as strings, and each is shown in its own TextView inside an
 * inflated alternate layout. The constructor reads the three values from XML attributes, inflates
 * the layout into this view, finds the TextViews, then pushes the values through the public
 * setters. Each setter stores the string and updates its view at once.
 */
package in.dortarix.godel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatia.R;

/**
 * Title, subtitle and caption lines in the alternate layout. It reads the DortarixThreeLineTextView
 * styleable attributes.
 */
public class DortarixThreeLineAlternateTextView extends LinearLayout {
    /**
     * Mirror the last text given to each line; each setter writes both the field and the view.
     */
    private String title;
    private String subTitle;
    private String caption;
    private TextView titleView;
    private TextView subTitleView;
    private TextView captionView;

    /**
     * Passes a null AttributeSet, so every attribute reads as null and each line starts empty.
     */
    public DortarixThreeLineAlternateTextView(Context context) {
        this(context, null);
    }

    /**
     * Works only after the constructor has found captionView, which the constructor always does
     * before returning.
     */
    public void setCaption(String caption) {
        this.caption = caption;
        this.captionView.setText(caption);
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        this.subTitleView.setText(subTitle);
    }

    public void setText(String title, String subTitle, String caption) {
        this.setTitle(title);
        this.setSubTitle(subTitle);
        this.setCaption(caption);
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleView.setText(title);
    }

    public DortarixThreeLineAlternateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DortarixThreeLineTextView);
        this.title = a.getString(R.styleable.DortarixThreeLineTextView_three_line_title);
        this.subTitle = a.getString(R.styleable.DortarixThreeLineTextView_three_line_subtitle);
        this.caption = a.getString(R.styleable.DortarixThreeLineTextView_three_line_caption);
        // The TypedArray is recycled before the layout is inflated; it must not be read after
        // this.
        a.recycle();
        inflate(context, R.layout.dortarix_three_lines_alternate_textview, this);
        titleView = (TextView) findViewById(R.id.dortarix_three_line_title);
        subTitleView = (TextView) findViewById(R.id.dortarix_three_line_subtitle);
        captionView = (TextView) findViewById(R.id.dortarix_three_line_caption);
        // Routes the attribute values through the same setters that callers use, so fields and
        // views agree from the start.
        this.setTitle(this.title);
        this.setSubTitle(this.subTitle);
        this.setCaption(this.caption);
    }
}
