/*
 * An EditText that empties itself when its right compound drawable is touched. init installs the
 * view as its own touch and focus handler through the superclass setters and attaches a
 * TextChangeWatcher that reports edits to onTextEdited. Clearing is decided by the touch's x
 * position against the icon's width, measured from the right edge inside the padding.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

// Touch and focus listeners set from outside are stored and called from the view's own listeners
public class ClearableEditText extends EditText implements
        View.OnFocusChangeListener, View.OnTouchListener, TextChangeWatcher.TextChangeListener {
    /**
     * The right drawable from the layout, or the built-in presence_offline icon when none is set;
     * its intrinsic width sizes the area that clears the text.
     */
    private Drawable clearIcon;
    private View.OnTouchListener userTouchListener;
    private View.OnFocusChangeListener userFocusListener;

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        userTouchListener = touchListener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusListener) {
        userFocusListener = focusListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // With no right drawable every touch goes to the outside listener, and with no such
        // listener false is returned.
        final Drawable clean = getCompoundDrawables()[2];
        // A touch right of the left edge of the right drawable clears the text and is consumed,
        // not forwarded.
        boolean ev = clean != null && event.getX() > getWidth()
                - getPaddingRight() - clearIcon.getIntrinsicWidth();
        // Example: with a width of 400, right padding of 10 and an icon 32 wide, touches with x
        // above 358 clear the text.
        if (ev) {
            setText("");
            return true;
        } else {
            if (userTouchListener != null) {
                return userTouchListener.onTouch(view, event);
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (userFocusListener != null) {
            userFocusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public void onTextEdited(EditText editText, String newText) {
    }

    private void init() {
        clearIcon = getCompoundDrawables()[2];
        // 假设没有设置圖標，则使用默认的圖標
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    android.R.drawable.presence_offline);
        }
        // Compound drawables need bounds before they can be drawn; here the bounds match the
        // icon's intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // The superclass setters are called directly because this class's own overrides only store
        // outside listeners and would not register anything.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        TextChangeWatcher textChangeWatcher = new TextChangeWatcher(this, this);
        addTextChangedListener(textChangeWatcher);
    }

    protected void setClearIconVisible(boolean visible) {
    }

    public interface Listener {
    }
}
