/*
 * Reports a save result to the user: the saved file name on success, or a fixed error text
 * otherwise. SaveBitmapCallback posts it with runOnUiThread, so the message is shown from the UI
 * thread.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

public class SaveResultRunnable implements Runnable {
    final SaveBitmapCallback callback;
    final String fileName;
    final boolean success;

    public SaveResultRunnable(SaveBitmapCallback saveBitmapCallback, boolean success, String fileName) {
        this.callback = saveBitmapCallback;
        this.success = success;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        if (this.success) {
            MessageUtils.showMessage(this.callback.clickListener.activity, this.fileName);
        } else {
            MessageUtils.showMessage(this.callback.clickListener.activity, "Error: Failed to save file");
        }
    }
}
