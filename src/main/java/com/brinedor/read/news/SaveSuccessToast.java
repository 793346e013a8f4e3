/*
 * Runs on the UI thread after an image save and shows a short toast only when a saved file exists.
 */
package com.brinedor.read.news;

import android.widget.Toast;

import java.io.File;

class SaveSuccessToast implements Runnable {
    final ImageSaveTask task;
    private final File file;

    SaveSuccessToast(ImageSaveTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        if (file != null) {
            Toast.makeText(task.listener.activity, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }
}
