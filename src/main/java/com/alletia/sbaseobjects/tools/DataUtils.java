package com.alletia.sbaseobjects.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds a date read from text with the pattern a subclass gives in getDataFormatting().
 */
public abstract class DataUtils {

    /**
     * Taken when the object is made; later changes of the default locale do not reach it.
     */
    private Locale locale = Locale.getDefault();
    private Date data;

    protected abstract String getDataFormatting();

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Text that does not match the pattern leaves the date null.
     */
    public void setData(String text) {
        try {
            // Pattern and locale are read on each call, so setLocale applies from the next parse.
            data = new SimpleDateFormat(getDataFormatting(), locale).parse(text);
        } catch (ParseException e) {
            data = null;
        }
    }

    public Date getData() {
        return data;
    }

    /**
     * Null when no date was parsed; pattern takes SimpleDateFormat letters, e.g. "dd/MM/yyyy".
     */
    public String getStringData(String pattern) {
        if (data == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, locale).format(data);
    }
}
