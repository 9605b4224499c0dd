/*
 * Shows the picture picked by the "im" extra and moves or zooms it by touch through one shared
 * matrix. Every event goes to the pinch detector first and reaches the drag detector only while no
 * pinch is in progress, so a zoom does not also pan the picture.
 */
package arrow.men.model;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows picture "im" at full size. A drag moves it and a pinch zooms it.
 */
public class GesturesActivity extends Activity {
	ImageView picture;
	Matrix matrix = new Matrix();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gestures);
		// Without the extra, the index is 0, which is the first picture.
		int im = getIntent().getIntExtra("im", 0);
		picture = (ImageView) findViewById(R.id.picture);
		// Large and extra-large screens get the larger pictures, as in the gallery.
		picture.setImageResource(SecondPage.isTablet(this) ? Util.girlt[im] : Util.girl[im]);

		final GestureDetector drag = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// onScroll measures its distances from the new position back to the old one, hence
				// the minus. A finger moving 50 pixels right gives distanceX -50 and a shift of
				// +50.
				matrix.postTranslate(-distanceX, -distanceY);
				picture.setImageMatrix(matrix);
				return true;
			}
		});
		final ScaleGestureDetector pinch = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is only the step since the last call, so two steps of 1.1 make 1.21.
				// The focus point stays where it is on screen.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
						detector.getFocusX(), detector.getFocusY());
				picture.setImageMatrix(matrix);
				return true;
			}
		});
		picture.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				pinch.onTouchEvent(event);
				if (!pinch.isInProgress()) {
					drag.onTouchEvent(event);
				}
				return true;
			}
		});
	}
}
