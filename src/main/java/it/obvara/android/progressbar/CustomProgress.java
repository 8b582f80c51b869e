/*
 * Draws a filled bar behind the TextView's own text, covering maximumPercentage of the width. It
 * can also show that fraction as a rounded percentage text, which is kept in step whenever either
 * setter runs.
 */
package it.obvara.android.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that paints a bar behind its text across a fraction of its width.
 */
public class CustomProgress extends TextView {

	private final Paint progressPaint = new Paint();
	/**
	 * Expected range is 0 to 1; the value is not clamped, so values outside it draw a bar wider
	 * than the view or none at all.
	 */
	private float maximumPercentage;
	private boolean showingPercentage;

	public CustomProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The fraction of the width, from 0 to 1, that the bar covers. */
	public void setMaximumPercentage(float maximumPercentage) {
		this.maximumPercentage = maximumPercentage;
		if (showingPercentage) {
			// Rounds to a whole percent, for example 0.456 gives Math.round(45.6) = 46, so the
			// text is "46%".
			setText(Math.round(maximumPercentage * 100) + "%");
		}
		invalidate();
	}

	public void setShowingPercentage(boolean showingPercentage) {
		this.showingPercentage = showingPercentage;
		// Turning the percentage off clears the text, so any other text set on the view is
		// replaced either way.
		setText(showingPercentage ? Math.round(maximumPercentage * 100) + "%" : "");
	}

	public void setProgressColor(int color) {
		progressPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The bar is painted before super.onDraw so the text lands on top of it. For example, with
		// a width of 300 and 0.5, the bar spans x from 0 to 150.
		canvas.drawRect(0, 0, getWidth() * maximumPercentage, getHeight(), progressPaint);
		super.onDraw(canvas);
	}
}
