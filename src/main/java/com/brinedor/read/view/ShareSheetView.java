/*
 * Holds only the listener field and its callback interface; nothing here shows or lays out the
 * sheet.
 */
package com.brinedor.read.view;

/**
 * Share sheet whose buttons report to a listener: the tapped platform's flag, or a cancel.
 */
public class ShareSheetView {
    ShareSheetListener listener;

    public interface ShareSheetListener {
        void onCancel();

        void onItemClick(String flag);
    }
}
