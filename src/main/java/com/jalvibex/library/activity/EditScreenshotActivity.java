package com.jalvibex.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.view.ColoredPath;
import com.jalvibex.library.view.DrawingView;

import java.util.ArrayList;

/**
 * The report's screenshot with a drawing layer over it: the user marks what is wrong, and Done
 * hands the strokes back to the report form.
 */
public class EditScreenshotActivity extends Activity {
    private static final String EXTRA_PATHS = "jalvibex:paths";
    private static final String EXTRA_SCREENSHOT_INDEX = "jalvibex:screenshotIndex";

    private DrawingView drawingView;

    public static Intent getIntent(Context context, ArrayList<ColoredPath> paths, int screenshotIndex) {
        Intent intent = new Intent(context, EditScreenshotActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PATHS, paths);
        intent.putExtra(EXTRA_SCREENSHOT_INDEX, screenshotIndex);
        return intent;
    }

    public static ArrayList<ColoredPath> getResult(Intent data) {
        ArrayList<ColoredPath> paths = data == null ? null : data.<ColoredPath>getParcelableArrayListExtra(EXTRA_PATHS);
        return paths == null ? new ArrayList<ColoredPath>() : paths;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout canvasFrame = new RelativeLayout(this);
        ImageView screenshotView = new ImageView(this);
        screenshotView.setId(View.generateViewId());
        screenshotView.setAdjustViewBounds(true);
        Bitmap screenshot = JalvibexCore.getInstance().getScreenshot();
        if (screenshot != null) {
            screenshotView.setImageBitmap(screenshot);
        }
        canvasFrame.addView(screenshotView);

        drawingView = new DrawingView(this);
        drawingView.setPaintColor(Color.RED);
        ArrayList<ColoredPath> paths = savedInstanceState != null
                ? savedInstanceState.<ColoredPath>getParcelableArrayList(EXTRA_PATHS)
                : getIntent().<ColoredPath>getParcelableArrayListExtra(EXTRA_PATHS);
        drawingView.setPaths(paths);
        // The form scales the strokes onto the screenshot by width alone, so they are drawn over the
        // shown screenshot only.
        RelativeLayout.LayoutParams overScreenshot = new RelativeLayout.LayoutParams(0, 0);
        overScreenshot.addRule(RelativeLayout.ALIGN_LEFT, screenshotView.getId());
        overScreenshot.addRule(RelativeLayout.ALIGN_TOP, screenshotView.getId());
        overScreenshot.addRule(RelativeLayout.ALIGN_RIGHT, screenshotView.getId());
        overScreenshot.addRule(RelativeLayout.ALIGN_BOTTOM, screenshotView.getId());
        canvasFrame.addView(drawingView, overScreenshot);

        Button doneButton = new Button(this);
        doneButton.setText(android.R.string.ok);
        doneButton.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_PATHS, drawingView.getPaths()));
            finish();
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(canvasFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1f));
        root.addView(doneButton);
        setContentView(root);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(EXTRA_PATHS, drawingView.getPaths());
    }
}
