/*
 * Formats floats with grouping separators and a fixed number of decimals. For example, 2 digits
 * builds the pattern ###,###,###,##0.00, while 0 digits adds no decimal point at all.
 */
package com.github.mikephil.charting.e;

import java.text.DecimalFormat;

/**
 * 保留指定位小数的格式化
 */
public class a_2 implements i {
    private DecimalFormat formatter;

    public a_2(int decimalDigits) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < decimalDigits; i++) {
            if (i == 0) {
                buffer.append(".");
            }
            buffer.append("0");
        }
        formatter = new DecimalFormat("###,###,###,##0" + buffer.toString());
    }

    @Override
    public String a(float value) {
        return formatter.format(value);
    }
}
