/*
 * Wraps one boolean, number or string as a JSON value and converts between these forms on request.
 * A string read as a number is wrapped in LazilyParsedNumber, and any non-Boolean value is read as
 * a boolean by parsing its string. equals and hashCode compare integral numbers by long value and
 * other numbers by their double value.
 */
package app.ui;

import com.google.gson.internal.LazilyParsedNumber;

import java.io.Serializable;
import java.math.BigInteger;

public final class JsonPrimitive extends JsonElement {
    public final Serializable value;

    /**
     * getClass throws NullPointerException on null, so this constructor never stores a null value.
     */
    public JsonPrimitive(Boolean bool) {
        bool.getClass();
        this.value = bool;
    }

    /**
     * Counts only BigInteger, Long, Integer, Short and Byte as integral; a String of digits is not
     * integral here.
     */
    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Serializable serializable = jsonPrimitive.value;
        if (serializable instanceof Number) {
            Number number = (Number) serializable;
            if ((number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final JsonElement deepCopy() {
        // Returns itself, since value is final and a shared instance cannot change.
        return this;
    }

    @Override
    public final boolean getAsBoolean() {
        Serializable serializable = this.value;
        // A string value such as "TRUE" yields true, ignoring case, and any other text yields
        // false.
        return serializable instanceof Boolean ? ((Boolean) serializable).booleanValue() : Boolean.parseBoolean(getAsString());
    }

    @Override
    public final double getAsDouble() {
        return this.value instanceof Number ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
    }

    @Override
    public final long getAsLong() {
        // A string such as "1.5" makes Long.parseLong throw NumberFormatException rather than
        // truncate.
        return this.value instanceof Number ? getAsNumber().longValue() : Long.parseLong(getAsString());
    }

    @Override
    public final Number getAsNumber() {
        Serializable serializable = this.value;
        // A string value "12" becomes a LazilyParsedNumber that parses only when one of its
        // numeric methods runs; a Boolean value fails the cast with ClassCastException.
        return serializable instanceof String ? new LazilyParsedNumber((String) serializable) : (Number) serializable;
    }

    @Override
    public final String getAsString() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return getAsNumber().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        return (String) serializable;
    }

    @Override
    public final int hashCode() {
        long doubleToLongBits;
        Serializable serializable = this.value;
        // A null value hashes to 31, matching equals, where two null values are equal.
        if (serializable == null) {
            return 31;
        }
        if (isIntegral(this)) {
            doubleToLongBits = getAsNumber().longValue();
        } else {
            if (!(serializable instanceof Number)) {
                return serializable.hashCode();
            }
            // A non-integral number hashes its double bits, so Double 2.0 and Float 2.0f hash
            // alike.
            doubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        // Folds the 64 bits into 32 as Long.hashCode does; for example Integer 5 and Long 5 both
        // hash to 5.
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }

    public JsonPrimitive(Number number) {
        number.getClass();
        this.value = number;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                Class<?> cls = obj.getClass();
                if (JsonPrimitive.class == cls) {
                    JsonPrimitive other = (JsonPrimitive) obj;
                    Serializable serializable = this.value;
                    Serializable otherValue = other.value;
                    if (serializable == null) {
                        if (otherValue == null) {
                            return true;
                        }
                    } else if (isIntegral(this) && isIntegral(other)) {
                        // When both are integral they are compared as longs, so Integer 7 equals
                        // Long 7.
                        return getAsNumber().longValue() == other.getAsNumber().longValue();
                    } else {
                        if (!(serializable instanceof Number) || !(otherValue instanceof Number)) {
                            // If either side is not a Number, the value's own equals decides, so
                            // the string "1" never equals the number 1.
                            return serializable.equals(otherValue);
                        }
                        double doubleValue = getAsNumber().doubleValue();
                        double doubleValue2 = other.getAsNumber().doubleValue();
                        // Two NaN values count as equal here, which == alone would reject.
                        if (doubleValue == doubleValue2 || (Double.isNaN(doubleValue) && Double.isNaN(doubleValue2))) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public JsonPrimitive(String str) {
        str.getClass();
        this.value = str;
    }
}
