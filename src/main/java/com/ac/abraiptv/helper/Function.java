package com.ac.abraiptv.helper;

import android.content.Context;
import android.content.res.Configuration;

import com.ac.abraiptv.model.Authentification;
import com.ac.abraiptv.param.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Function {

    public static Authentification getAuthentificationFromPreference(MyPreference myPreference) {
        Authentification authentification = new Authentification();
        authentification.setUsername(myPreference.getData(Config.USERNAME));
        authentification.setPassword(myPreference.getData(Config.PASSWORD));
        authentification.setExp_date(myPreference.getLong(Config.EXP_DATE));
        return authentification;
    }

    /**
     * The expiry as dd/MM/yyyy; exp_date is a Unix time in seconds, as the API sends it.
     */
    public static String getDate(long expDate) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(expDate * 1000L));
    }

    /**
     * True on a TV box: the configuration's UI mode type is television.
     */
    public static boolean isBoxTV(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * The date rewritten from one SimpleDateFormat pattern to the other; "" when it doesn't parse.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        try {
            Date date = new SimpleDateFormat(inputFormat, Locale.getDefault()).parse(inputDate);
            return new SimpleDateFormat(outputFormat, Locale.getDefault()).format(date);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }
}
