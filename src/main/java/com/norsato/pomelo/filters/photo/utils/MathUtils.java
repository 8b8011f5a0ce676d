package com.norsato.pomelo.filters.photo.utils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvozo.library.util.Debug.Debug;

import java.util.Random;

public class MathUtils {

    /**
     * Expects the text in the "[1.0, 2.0]" form that Arrays.toString gives. Any element that does
     * not parse, including the empty "[]", makes the method return null.
     */
    public static float[] parseFloatArray(String text) {
        try {
            String nat = text.replace("[", "").replace("]", "");
            String[] s = nat.split(", ");
            float[] a = new float[s.length];
            for (int i = 0; i < a.length; i++) {
                a[i] = Float.parseFloat(s[i]);
            }
            return a;
        } catch (Exception e) {
            Debug.logException(e);
        }
        return null;
    }


    /**
     * Convert radian to degree
     *
     * @param rad radian
     * @return degree
     */
    public static float toDegrees(float rad) {
        return (rad / (float) Math.PI) * 180f;
    }

    /**
     * Returns -1 for null, empty or non-digit text, so -1 cannot be told apart from a parsed
     * value.
     */
    public static int parseIntOrMinusOne(String text) {
        return parseIntOrDefault(text, -1);
    }

    public static int parseIntOrDefault(String text, int defValue) {
        if (!isDigitsOnly(text)) {
            return defValue;
        }
        // Only the last 9 digits are parsed so the value fits in an int.
        int trueLength = text.length();
        int leftLength = 9;
        // Keeps only the trailing nine digits, e.g. "12345678901" parses as 345678901.
        int start = Math.max(0, trueLength - leftLength);
        return Integer.parseInt(text.substring(start, trueLength));
    }

    public static float[] computeFitMatrix(@NonNull Matrix matrix, @NonNull Point matrixSize, @NonNull Point viewBounds) {
        float[] tx = new float[16];
        android.opengl.Matrix.setIdentityM(tx, 0);
        if (matrixSize.x == 0 || matrixSize.y == 0 || viewBounds.x == 0 || viewBounds.y == 0) {
            return tx;
        }
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        //1.Scale image size to view size
        float ratioX = matrixSize.x / (float) viewBounds.x;
        float ratioY = matrixSize.y / (float) viewBounds.y;
        float scale = Math.max(ratioX, ratioY);
        //2.Get scale value
        float scaleX = matrixValues[Matrix.MSCALE_X] * scale;
        //3.Get translate value
        float offsetX = matrixValues[Matrix.MTRANS_X] + (matrixSize.x * matrixValues[Matrix.MSCALE_X] - viewBounds.x) / 2f;
        float offsetY = matrixValues[Matrix.MTRANS_Y] + (matrixSize.y * matrixValues[Matrix.MSCALE_Y] - viewBounds.y) / 2f;
        //4.Compute transform matrix
        android.opengl.Matrix.translateM(tx, 0, offsetX / viewBounds.x * 2f, -offsetY / viewBounds.y * 2f, 1f);
        android.opengl.Matrix.scaleM(tx, 0, scaleX, scaleX, 1f);
        //5.If the result scales below 1, reset matrix
        if (tx[0] < 1f && tx[1] < 1f) {
            android.opengl.Matrix.setIdentityM(tx, 0);
        }
        return tx;
    }

    /**
     * Clamps a float to a specific range. Returns {@param min} if {@param value}{@code < }{@param min},
     * returns {@param max} if {@param value}{@code > }{@param max}
     * or it returns the same value of {@param value}.
     *
     * @param min   lower bound
     * @param max   upper bound
     * @param value a number to be clamped
     * @return returns {@param min} if {@param value}{@code < }{@param min},
     * returns {@param max} if {@param value}{@code > }{@param max}
     * or it returns the same value of {@param value}.
     */
    public static float clampFloat(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Clamps a int to a specific range. Returns {@param min} if {@param value}{@code < }{@param min},
     * returns {@param max} if {@param value}{@code > }{@param max}
     * or it returns the same value of {@param value}.
     *
     * @param min   lower bound
     * @param max   upper bound
     * @param value a number to be clamped
     * @return returns {@param min} if {@param value}{@code < }{@param min},
     * returns {@param max} if {@param value}{@code > }{@param max}
     * or it returns the same value of {@param value}.
     */
    public static int clampInt(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    /**
     * 判断两个浮点数是否在误差范围之内
     * Determine whether the two floating-point numbers are within the error range
     *
     * @param maxError the acceptable error to judge
     */
    public static boolean isWithinTolerance(float a, float b, float maxError) {
        // The difference is compared directly with maxError.
        return Math.abs(a - b) <= maxError;
    }

    public static int compareStrings(String a, String b) {
        if (a == b) {
            return 0;
        }

        // Empty or null strings sort after non-empty ones.
        if (TextUtils.isEmpty(a)) {
            return 1;
        }

        if (TextUtils.isEmpty(b)) {
            return -1;
        }

        // Longer strings sort first; equal-length strings sort in reverse lexicographic order.
        if (a.length() == b.length()) {
            return b.compareTo(a);
        }

        return a.length() > b.length() ? -1 : 1;
    }

    /**
     * @param cx 圆心的x
     * @param cy 圆心的y
     * @param ex 点的x
     * @param ey 点的y
     * @return 点与点之间的弧度
     */
    public static float angleBetween(float cx, float cy, float ex, float ey) {
        float dy = ey - cy;
        float dx = ex - cx;
        // Angle is measured from the +y axis, in [0, 2π). For example, (0,0)→(1,0) gives π/2 and
        // (0,0)→(-1,0) gives 3π/2. Coincident points give NaN (0/0).
        float rotation = (float) Math.acos(dy / (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2)));
        return dx < 0 ? (float) (2 * Math.PI) - rotation : rotation;
    }

    public static boolean unboxBoolean(Boolean b) {
        return b != null ? b : false;
    }

    public static float distance(float startX, float startY, float endX, float endY) {
        return (float) Math.sqrt(Math.pow(endX - startX, 2) + Math.pow(endY - startY, 2));
    }

    public static Size computeFitSize(int w, int h, int bW, int bH) {
        float x = w / (float) bW;
        float y = h / (float) bH;
        // The larger ratio scales bW:bH until it covers w×h, e.g. 100×50 in a 10×10 box gives
        // 100×100. A zero bW or bH yields infinity or NaN.
        float scale = Math.max(x, y);
        return new Size(Math.round(scale * bW), Math.round(scale * bH));
    }

    public static float unboxFloat(Float f) {
        return f != null ? f : 0f;
    }

    public static int blendColor(int colorFrom, int colorTo, float ratio) {
        int a = (colorFrom & 0xFF000000) >>> 24;
        int r = (colorFrom & 0x00FF0000) >> 16;
        int g = (colorFrom & 0x0000FF00) >> 8;
        int b = colorFrom & 0x000000FF;

        a = Math.round((((colorTo & 0xFF000000) >>> 24) - a) * ratio + a);
        // Each channel is interpolated linearly; ratio 0 gives colorFrom and ratio 1 gives
        // colorTo.
        r = Math.round((((colorTo & 0x00FF0000) >> 16) - r) * ratio + r);
        g = Math.round((((colorTo & 0x0000FF00) >> 8) - g) * ratio + g);
        b = Math.round(((colorTo & 0x000000FF) - b) * ratio + b);

        return Color.argb(a, r, g, b);
    }

    public static int unboxInt(Integer i) {
        return i != null ? i : 0;
    }

    public static long unboxLong(Long l) {
        return l != null ? l : 0L;
    }

    public static int gcd(int a, int b) {
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        // gcd(0, 0) returns 1 instead of 0, so dividing by the result never divides by zero.
        // Negative inputs can give a negative result.
        return a == 0 ? 1 : a;
    }

    public static RectF interpolateRect(@NonNull RectF startValue, @NonNull RectF endValue, float fraction) {
        // Works on a copy, so neither input is modified. Fraction 0 returns start and fraction 1
        // returns end.
        RectF rect = new RectF(startValue);
        rect.left += (endValue.left - startValue.left) * fraction;
        rect.top += (endValue.top - startValue.top) * fraction;
        rect.right += (endValue.right - startValue.right) * fraction;
        rect.bottom += (endValue.bottom - startValue.bottom) * fraction;
        return rect;
    }

    public static int randomInt(int max) {
        Random random = new Random();
        // max must be positive or Random.nextInt throws. The result lies in [0, max).
        return random.nextInt(max);
    }

    /**
     * 将数值从一个 Range 转换到另一个 Range 的映射
     * Map the value from one Range to another Range
     *
     * @param from 原来的 Range
     * @param to   映射到新的 Range
     */
    public static int mapRange(int value, Range<Integer> from, Range<Integer> to) {
        // Multiplies before dividing so integer truncation happens only once. For example, 5 in
        // [0,10] maps to 50 in [0,100]. An empty source range (upper == lower) throws
        // ArithmeticException, and the product must fit in an int.
        return (value - from.getLower()) * (to.getUpper() - to.getLower()) / (from.getUpper() - from.getLower()) + to.getLower();
    }

    public static int lerpInt(int current, int target, float duration) {
        // duration is used as the interpolation fraction: 0 returns current and 1 returns target.
        return Math.round(current + (target - current) * duration);
    }

    /**
     * percent 50 of [10,20] gives 15. Long and Integer results truncate, and any other Number type
     * returns null.
     */
    public static <T extends Number> T valueInRange(@NonNull Range<? extends T> range, int percent) {
        Number min = range.getLower();
        Number max = range.getUpper();
        if (min instanceof Long) {
            long offset = ((max.longValue() - min.longValue()) * percent / 100);
            return (T) Long.valueOf(min.longValue() + offset);
        } else if (min instanceof Float) {
            float offset = ((max.floatValue() - min.floatValue()) * percent / 100);
            return (T) Float.valueOf(min.floatValue() + offset);
        } else if (min instanceof Integer) {
            int offset = ((max.intValue() - min.intValue()) * percent / 100);
            return (T) Integer.valueOf(min.intValue() + offset);
        }
        return null;
    }

    public static boolean isDigitsOnly(@Nullable String t) {
        if (TextUtils.isEmpty(t)) {
            return false;
        }
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            // Character.isDigit also accepts non-ASCII digits; Integer.parseInt accepts them too.
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    public static boolean floatEquals(float a, float b) {
        // Fixed tolerance of 0.001. arrayEquals uses the tighter 1e-5 through nearlyEqual.
        return Math.abs(a - b) < 1e-3f;
    }

    public static boolean rectEquals(RectF a, RectF b) {
        // Returns false when either rect is null, even if both are null.
        if (a == null || b == null) {
            return false;
        }

        return floatEquals(a.left, b.left)
                && floatEquals(a.right, b.right)
                && floatEquals(a.top, b.top)
                && floatEquals(a.bottom, b.bottom);
    }

    public static boolean arrayEquals(float[] a, float[] b) {
        if (a == null || b == null) {
            return false;
        }

        if (a.length != b.length) {
            return false;
        }

        for (int i = 0; i < a.length; i++) {
            if (!nearlyEqual(a[i], b[i], 0.00001f)) {
                return false;
            }
        }
        return true;
    }

    public static boolean nearlyEqual(float a, float b, float epsilon) {
        return Math.abs(a - b) < epsilon;
    }

    public static boolean isUnitRect(RectF rect) {
        if (rect == null) {
            return false;
        }

        return floatEquals(rect.left, 0) && floatEquals(rect.top, 0)
                && floatEquals(rect.bottom, 1) && floatEquals(rect.right, 1);
    }

    /**
     * Rotates the rect in place inside a width×height frame, where width and height are the
     * dimensions before rotation. Angles other than 90, 180 or 270 leave the rect unchanged.
     */
    public static void rotateRect(RectF rect, float width, float height, int rotation) {
        if (rect == null) {
            return;
        }

        // Adding 360 normalizes negative angles down to -360. For example, -90 becomes 270.
        int deg = (rotation + 360) % 360;
        if (deg == 90) {
            // A point (x, y) maps to (height - y, x).
            float left = height - rect.bottom;
            float top = rect.left;
            rect.set(left, top, left + rect.height(), top + rect.width());
        } else if (deg == 180) {
            float left = width - rect.right;
            float top = height - rect.bottom;
            rect.set(left, top, left + rect.width(), top + rect.height());
        } else if (deg == 270) {
            float left = rect.top;
            float top = width - rect.right;
            rect.set(left, top, left + rect.height(), top + rect.width());
        }
    }

    public static void scaleRect(RectF rect, float sx, float sy) {
        if (rect != null) {
            rect.left *= sx;
            rect.right *= sx;
            rect.top *= sy;
            rect.bottom *= sy;
        }
    }
}
