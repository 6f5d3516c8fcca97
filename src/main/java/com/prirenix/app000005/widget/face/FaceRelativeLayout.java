/*
 * Wires the input bar after inflation. onFinishInflate finds the edit text and the face panel,
 * fills the panel grid from FaceParser's face codes and sets the click handlers. The host's
 * listener is told when the keyboard should go and when a face was inserted. onInterceptTouchEvent
 * watches touches that start on the edit text while the panel is open.
 */
package com.prirenix.app000005.widget.face;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;

import platform.face.FaceParser;

/**
 * The comment input bar with its emoji ("face") panel (layout view_face_input): the face button
 * (btn_face) opens the panel (ll_facechoose) and asks the host to hide the soft keyboard; a face
 * tapped in the panel goes into the edit text (ed_dis_detail) at the cursor; touching the edit
 * text closes the panel.
 */
public class FaceRelativeLayout extends RelativeLayout {

    /**
     * onHideSoftKeyboard runs just before the panel becomes visible; onFaceInserted runs after the
     * face is already in the text.
     */
    public interface HideSoftKeyboardListener {
        void onHideSoftKeyboard();

        void onFaceInserted(SpannableString spannableString);
    }

    /**
     * May stay null; every call through it is guarded.
     */
    private HideSoftKeyboardListener listener;
    private View facePanel;
    private EditText editText;

    public FaceRelativeLayout(Context context) {
        super(context);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnhideSoftKeyboardListener(HideSoftKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * False until onFinishInflate has found the panel.
     */
    public boolean isFaceShowing() {
        return facePanel != null && facePanel.getVisibility() == VISIBLE;
    }

    public void hideFace() {
        if (facePanel != null) {
            facePanel.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = (EditText) findViewById(R.id.ed_dis_detail);
        facePanel = findViewById(R.id.ll_facechoose);
        final String[] codes = FaceParser.getInstance().getFaceCodes();
        // The view with id ll_facechoose is cast to GridView, so the layout must use a GridView
        // for it.
        GridView grid = (GridView) facePanel;
        grid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, codes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                // Each cell shows the parsed face rather than the code text. codes is shared with
                // the click handler, so a position means the same face in both.
                view.setText(FaceParser.getInstance().parse(getContext(), codes[position]));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SpannableString face = FaceParser.getInstance().parse(getContext(), codes[position]);
                Editable text = editText.getText();
                // Selection offsets are -1 when the edit text has none, so they are clamped to 0
                // and the face goes at the start. Min and max handle a selection made backwards:
                // start 7 and end 3 replace characters 3 to 7.
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                text.replace(Math.min(start, end), Math.max(start, end), face);
                if (listener != null) {
                    listener.onFaceInserted(face);
                }
            }
        });
        findViewById(R.id.btn_face).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles, and a second tap only closes the panel without notifying the
                // listener.
                if (isFaceShowing()) {
                    hideFace();
                    return;
                }
                if (listener != null) {
                    listener.onHideSoftKeyboard();
                }
                facePanel.setVisibility(VISIBLE);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, comparing raw screen coordinates with the
        // edit text's screen bounds. Returning super's result lets the touch still reach the edit
        // text.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isFaceShowing() && editText != null) {
            int[] at = new int[2];
            editText.getLocationOnScreen(at);
            float x = ev.getRawX();
            float y = ev.getRawY();
            if (x >= at[0] && x < at[0] + editText.getWidth() && y >= at[1] && y < at[1] + editText.getHeight()) {
                hideFace();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
