// Stand-in for gson's LazilyParsedNumber: a number kept as text and parsed when read.
package com.google.gson.internal;

import java.math.BigDecimal;

/**
 * Lacks gson's toString, which returns the stored text.
 */
public final class LazilyParsedNumber extends Number {
    private final String value;

    public LazilyParsedNumber(String value) {
        this.value = value;
    }

    @Override
    public int intValue() {
        return new BigDecimal(value).intValue();
    }

    @Override
    public long longValue() {
        return new BigDecimal(value).longValue();
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }
}
