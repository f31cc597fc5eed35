package com.dortetro.mobile.utils;

import java.math.BigDecimal;

/**
 * Amounts kept in cents shown in yuan with two decimals: 1234 → "12.34", 0 → "0.00".
 */
public class MoneyFormat {

    public static String format(int cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }
}
