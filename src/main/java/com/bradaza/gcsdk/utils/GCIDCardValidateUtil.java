/*
 * validate runs three checks in order, cheapest first: the shape by regex, then the birth date,
 * then the weighted checksum.
 */
package com.bradaza.gcsdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident ID number: 18 characters, a real birth date, and the ISO 7064
 * check character.
 */
public class GCIDCardValidateUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean validate(String id) {
        // The first digit is 1 to 9, then 16 digits, then a digit or an X in either case.
        if (id == null || !id.matches("[1-9]\\d{16}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects a date such as 20230230 instead of rolling it over into March.
        format.setLenient(false);
        try {
            // Characters 7 to 14 hold the birth date as yyyyMMdd, and a date after today fails.
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight and the products are summed; the
        // sum mod 11 picks the expected last character. For example, a sum of 189 leaves 2, which
        // requires X.
        return CHECK_CODES[sum % 11] == Character.toUpperCase(id.charAt(17));
    }
}
