/*
 * Aspect-ratio helpers for rectangles: one grows a rectangle symmetrically until it reaches a
 * target ratio, and one finds the largest centred rectangle inside a bounds that has the shape of
 * some content.
 */
package com.brinedor.comlib.util;

import android.graphics.Rect;

public class FtMathUtil
{
    public static Rect fitRectForRect(final Rect rect, final float ratio) {
        final Rect result = new Rect(rect);
        if ((float) rect.width() / rect.height() > ratio) {
            // Here the rectangle is too wide, so the height grows: 200x100 with ratio 1 gives an
            // inset of -50 on top and bottom, which makes it 200x200.
            result.inset(0, (int)(-((rect.width() / ratio - rect.height()) / 2.0f)));
        }
        else {
            result.inset((int)(-((rect.height() * ratio - rect.width()) / 2.0f)), 0);
        }
        return result;
    }
    
    public static Rect maxRectForRect(Rect rect, final Rect content) {
        final float widthScale = (float) rect.width() / content.width();
        final float heightScale = (float) rect.height() / content.height();
        // The content is scaled to the bounds' width; if it would be too tall, it is fitted to the
        // height instead. For bounds 100x100 and content 200x100 the height becomes 50, giving
        // (0,25,100,75).
        if (Math.floor(content.height() * widthScale) > rect.height()) {
            final int width = (int)Math.floor(content.width() * heightScale);
            rect = new Rect(rect.left + (rect.width() - width) / 2, rect.top, width + (rect.left + (rect.width() - width) / 2), rect.height() + rect.top);
        }
        else {
            final int height = (int)Math.floor(content.height() * widthScale);
            rect = new Rect(rect.left, rect.top + (rect.height() - height) / 2, rect.left + rect.width(), rect.top + (rect.height() - height) / 2 + height);
        }
        return rect;
    }
}
