/*
 * Builds a circular loading indicator by inflating a layout that holds a Loader and a logo image,
 * then configuring both from XML attributes. init runs in a fixed order: it looks up the child
 * views first, then reads the attributes with their defaults, and only then pushes them into the
 * Loader and the image, because that last step dereferences both children. Each of the two public
 * setters changes one stored value and reruns the same push step, which ends with resetValues on
 * the Loader.
 */
package com.galtatia.progressview;

import com.galtatia.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

public class IndeterminateCircularProgress extends RelativeLayout{
    private float arcThickness;

    private float innerPadding;

    private int outerColor;

    private int animationDuration;

    private Drawable imgRes;

    /**
     * Stays 0 unless the three-argument constructor supplies a style attribute.
     */
    private int defStyleAttr;

    /**
     * Null when the context-only constructor is used.
     */
    private AttributeSet attributeSet;

    private boolean imageVisibility;

    private  View view;

    private Context context;

    private boolean rainbow;

    private Loader progressLoader;

    private ImageView img_logo;

    public IndeterminateCircularProgress(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public IndeterminateCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attributeSet = attrs;
        init();
    }

    public IndeterminateCircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attributeSet = attrs;
        this.defStyleAttr = defStyleAttr;
        init();
    }

    /**
     * Reads attribute values from the XML file. Called for the first time in the init() method
     */
    private void getAttrsFromTypedArray() {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.IndeterminateCircularProgress,
                defStyleAttr, 0);
        // Defaults are 3 px thickness, inner padding and outer color from resources, 4000 for the
        // animation duration, the image shown and rainbow off.
        arcThickness = typedArray.getDimensionPixelSize(R.styleable.IndeterminateCircularProgress_cpv_thickness, 3);
        innerPadding = typedArray.getDimensionPixelSize(R.styleable.IndeterminateCircularProgress_cpv_inner_padding,
                getResources().getDimensionPixelSize(R.dimen.default_inner_padding));
        outerColor = typedArray.getColor(R.styleable.IndeterminateCircularProgress_cpv_outer_color,
                ContextCompat.getColor(getContext(),R.color.progress_outer_color));
        animationDuration = typedArray.getInteger(R.styleable.IndeterminateCircularProgress_cpv_anim_duration, 4000);
        imgRes = typedArray.getDrawable(R.styleable.IndeterminateCircularProgress_cpv_image);
        imageVisibility = typedArray.getBoolean(R.styleable.IndeterminateCircularProgress_cpv_image_visibility ,true);
        rainbow = typedArray.getBoolean(R.styleable.IndeterminateCircularProgress_cpv_rainbow, false);
        typedArray.recycle();
    }

    private void init(){
        view = this;
        initializeViews();
        getAttrsFromTypedArray();
        setAttrsFromTypedArray();
    }


    private void initializeViews(){
        // Inflates into this layout itself, so the Loader and the logo become its children and can
        // be found by ID right afterwards.
        inflate(context, R.layout.indeterminate_circular_progress,this);
        progressLoader = (Loader) findViewById(R.id.dpv);
        img_logo = (ImageView)findViewById(R.id.image_logo);
    }



    private void setAttrsFromTypedArray() {
        // A null drawable keeps whatever image the layout or an earlier call set.
        if(imgRes!=null){
            img_logo.setImageDrawable(imgRes);
        }

        // Only hides the logo; nothing here sets it back to visible once it is gone.
        if(!imageVisibility){
            img_logo.setVisibility(GONE);
        }

        progressLoader.setmAnimDuration(animationDuration);
        progressLoader.setmOuterCircleColor(outerColor);
        progressLoader.setmInnerPadding(innerPadding);
        progressLoader.setmThickness(arcThickness);

        progressLoader.setRainbow(rainbow);

        // Runs after every setter above, so it sees the complete set of values.
        progressLoader.resetValues();
    }

    public void setImgRes(Drawable imgRes) {
        this.imgRes = imgRes;
        setAttrsFromTypedArray();
    }

    public void setOuterColor(int outerColor) {
        this.outerColor = outerColor;
        setAttrsFromTypedArray();
    }
}
