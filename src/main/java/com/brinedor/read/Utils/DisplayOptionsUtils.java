package com.brinedor.read.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptionsUtils {
    public static DisplayImageOptions getDefaultOptions() {
        return ImageOptions.getDefaultOptions();
    }
}
