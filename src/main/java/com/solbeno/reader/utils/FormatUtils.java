package com.solbeno.reader.utils;

import java.text.DecimalFormat;

public class FormatUtils {

    /** Coins with at most two decimals: 12 gives "12", 12.5 gives "12.5". */
    public static String formatCoin(float coin) {
        return new DecimalFormat("0.##").format(coin);
    }
}
