/*
 * Alert dialog wrapping a ColorWheelView that starts at a given color. OK reads the wheel's
 * current color and passes it to the listener given at construction; Cancel only dismisses.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	private final OnColorSelectedListener listener;
	private ColorWheelView colorView;

	private DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case BUTTON_POSITIVE:
				// There is no dismiss call here because AlertDialog closes itself after a button
				// click, so this branch only reports the color.
				int color = colorView.getColor();
				listener.onColorSelected(color);
				break;
			case BUTTON_NEGATIVE:
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	public ColorPickerDialog(Context context, int color, int theme, OnColorSelectedListener listener) {
		super(context, theme);
		this.listener = listener;

		RelativeLayout layout = new RelativeLayout(context);

		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);

		colorView = new ColorWheelView(context);
		// The wheel is seeded before it is added to the layout, so its first draw already shows
		// this color.
		colorView.setColor(color);

		layout.addView(colorView, rp);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), buttonListener);
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), buttonListener);
		setView(layout);

	}
}
