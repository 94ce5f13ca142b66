// Stands in for VasDolly's channel reader (not served): no channel is written into an APK here.
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
