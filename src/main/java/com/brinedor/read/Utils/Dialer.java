package com.brinedor.read.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the phone app's dial pad with a number filled in (the user still presses call).
 */
public class Dialer {
    public static void dial(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }
}
