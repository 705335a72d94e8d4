package app.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles, free of binary rounding (1.0 - 0.33 gives 0.67).
 */
public class ArithUtil {

    public static double subtract(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
