/*
 * Small working replacement for the rating dialog library that Mysaved calls; no registry serves
 * it. show() counts the app's sessions and, on the session given, asks for a star rating: one at
 * or above the threshold opens the store page, a lower one asks for a feedback text.
 */
package com.feedback.rating.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;

public class RatingDialogBuilder {

    public interface FeedbackListener {
        void onFeedbackSubmitted(String feedback);
    }

    private static final String PREFERENCES = "RatingDialog";
    private static final String SESSION_COUNT = "session_count";

    private final Context context;
    private int session = 1;
    private float threshold = 1.0F;
    private int ratingBarColor;
    private String playStoreUrl;
    private FeedbackListener feedbackListener;

    public RatingDialogBuilder(Context context) {
        this.context = context;
    }

    public RatingDialogBuilder setSession(int session) {
        this.session = session;
        return this;
    }

    public RatingDialogBuilder setThreshold(float threshold) {
        this.threshold = threshold;
        return this;
    }

    /** Takes a colour resource. */
    public RatingDialogBuilder setRatingBarColor(int ratingBarColor) {
        this.ratingBarColor = ratingBarColor;
        return this;
    }

    public RatingDialogBuilder setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
        return this;
    }

    public RatingDialogBuilder setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
        return this;
    }

    public RatingDialogBuilder build() {
        return this;
    }

    /** Counts this session, and shows the rating dialog when it is the one given. */
    public void show() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        int count = preferences.getInt(SESSION_COUNT, 0) + 1;
        preferences.edit().putInt(SESSION_COUNT, count).apply();
        if (count != session) {
            return;
        }

        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1.0F);
        ratingBar.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(ratingBarColor)));
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(frame)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                dialog.dismiss();
                if (rating >= threshold) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)));
                } else {
                    askFeedback();
                }
            }
        });
        dialog.show();
    }

    private void askFeedback() {
        final EditText feedbackText = new EditText(context);
        new AlertDialog.Builder(context)
                .setView(feedbackText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (feedbackListener != null) {
                            feedbackListener.onFeedbackSubmitted(feedbackText.getText().toString());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
