/*
 * Groups fixed JDK locale constants. Four groups are for text: US, UK and plain English; Germany
 * and German; France; Italy. Four are for fonts: Japanese, simplified Chinese, Korean and
 * traditional Chinese. Each group pairs a country locale with its language or a regional
 * alternative.
 */
package com.brabeza.spv;

import java.util.Locale;

/**
 * The locales that UiFactory picks its locale files and fonts by.
 */
public class Locales {

    public static final Locale PRIMARY_LOCALE = Locale.US;
    public static final Locale PRIMARY_LANGUAGE = Locale.ENGLISH;
    public static final Locale PRIMARY_LOCALE_VARIANT = Locale.UK;
    public static final Locale SECONDARY_LOCALE = Locale.GERMANY;
    public static final Locale SECONDARY_LANGUAGE = Locale.GERMAN;
    public static final Locale TERTIARY_LOCALE = Locale.FRANCE;
    public static final Locale ALTERNATE_LOCALE = Locale.ITALY;

    public static final Locale FIRST_FONT_LOCALE = Locale.JAPAN;
    public static final Locale FIRST_FONT_LOCALE_ALT = Locale.JAPANESE;
    public static final Locale SECOND_FONT_LOCALE = Locale.SIMPLIFIED_CHINESE;
    public static final Locale SECOND_FONT_LOCALE_ALT = Locale.CHINESE;
    /**
     * PRC and SIMPLIFIED_CHINESE are the same zh_CN locale in the JDK.
     */
    public static final Locale SECOND_FONT_LOCALE_VARIANT = Locale.PRC;
    public static final Locale THIRD_FONT_LOCALE = Locale.KOREA;
    public static final Locale THIRD_FONT_LOCALE_ALT = Locale.KOREAN;
    /**
     * Locale.TRADITIONAL_CHINESE and Locale.TAIWAN are the same zh_TW locale in the JDK, so both
     * fields name one locale.
     */
    public static final Locale FOURTH_FONT_LOCALE = Locale.TRADITIONAL_CHINESE;
    public static final Locale FOURTH_FONT_LOCALE_ALT = Locale.TAIWAN;
}
