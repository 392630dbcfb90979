package com.prinelix.relativity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner that keeps an item click listener, where the platform one throws, and calls it
 * whenever an item is picked.
 */
public class RSpinner extends Spinner {

    private OnItemClickListener onItemClickListener;

    public RSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Both the dialog and the drop-down pick through here.
     */
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, getSelectedView(), position, getItemIdAtPosition(position));
        }
    }
}
