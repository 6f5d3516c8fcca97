/*
 * Holds the reader's read-aloud panel. show creates the panel lazily inside the reader view and
 * sets the speaking flag; SpeechController's stop calls hide, which clears it. Both attach methods
 * must run before the first show, since the panel is built from the activity and added to the
 * reader view.
 */
package com.prirenix.app000005.reader;

import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.tts.SpeechController;

/**
 * The read-aloud control panel over the reader: shown while a chapter is read aloud; tapping it
 * stops the reading. SpeechController hides it when the reading ends.
 */
public class SpeakViewHolder {
    private ReaderView readerView;
    private ReaderActivity activity;
    private View panelView;
    private boolean speaking;

    public void attachReaderView(ReaderView readerView) {
        this.readerView = readerView;
    }

    public void attachActivity(ReaderActivity activity) {
        this.activity = activity;
    }

    public void show() {
        if (panelView == null) {
            TextView stop = new TextView(activity);
            stop.setText(R.string.reader_speak_stop);
            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap goes through the controller rather than hide, so the engine stops
                    // too and the controller then hides this panel itself.
                    SpeechController.getInstance().stop();
                }
            });
            panelView = stop;
            readerView.addView(panelView);
        }
        speaking = true;
        panelView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        speaking = false;
        panelView.setVisibility(View.GONE);
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public View getPanelView() {
        return panelView;
    }

    public boolean isSubPanelShowing() {
        return false;
    }

    public void hideSubPanel() {
    }
}
