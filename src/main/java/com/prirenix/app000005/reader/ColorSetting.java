package com.prirenix.app000005.reader;

/**
 * One colour scheme of the reader: colours are ARGB ints; backgroundResource is a bitmap drawn
 * over the background colour (0 for none), buttonBackgroundResId the reload button's background.
 */
public class ColorSetting {
    public final int backgroundColor;
    public final int textColor;
    public final int titleColor;
    public final int contentColor;
    public final int subColor;
    public final int accentColor;
    public final int panelColor;
    public final int backgroundResource;
    public final int buttonBackgroundResId;
    public final int buttonTextColor;

    public ColorSetting(int backgroundColor, int textColor, int titleColor, int contentColor, int subColor,
                        int accentColor, int panelColor, int backgroundResource, int buttonBackgroundResId,
                        int buttonTextColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.titleColor = titleColor;
        this.contentColor = contentColor;
        this.subColor = subColor;
        this.accentColor = accentColor;
        this.panelColor = panelColor;
        this.backgroundResource = backgroundResource;
        this.buttonBackgroundResId = buttonBackgroundResId;
        this.buttonTextColor = buttonTextColor;
    }
}
