/*
 * Text settings for a list cell, plus a State per reading status. By default unread shows a black
 * description and read a gray one, both on white, so only the text colour sets the two states
 * apart.
 */
package com.alletia.spushnotifications.styles;

import android.graphics.Color;

/**
 * Style of a list cell, with the colours of its unread and read states.
 */
public class StyleSPushNotificationsCell {
    private String strDescFontFamily = "";
    private float fontSizeDesc = 16;
    private State stateUnread = new State(Color.BLACK, Color.WHITE);
    private State stateRead = new State(Color.GRAY, Color.WHITE);

    public String getStrDescFontFamily() {
        return strDescFontFamily;
    }

    public float getFontSizeDesc() {
        return fontSizeDesc;
    }

    public State getStateUnread() {
        return stateUnread;
    }

    public State getStateRead() {
        return stateRead;
    }

    /**
     * An immutable pair of description text colour and background colour; both fields are final
     * and set only in the constructor.
     */
    public static class State {
        private final int fontColorDesc;
        private final int backgroundColor;

        public State(int fontColorDesc, int backgroundColor) {
            this.fontColorDesc = fontColorDesc;
            this.backgroundColor = backgroundColor;
        }

        public int getFontColorDesc() {
            return fontColorDesc;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }
    }
}
