package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

import app.R;
import app.quiz.QuestionDatabase;

public abstract class AppUtils {

    /**
     * Loads the banner ad to the given AdView, if the ads mustn't be removed
     */
    public static void loadBannerAd(Context context, AdManagerAdView adView){
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        if(shouldShowAd(context)){
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        }
    }

    /**
     * Picks 40 distinct ids from every test numbered 1 up to the size of the tests array.
     */
    public static ArrayList getRandomQuestionIds(Context context){
        int noOfQuestions = 40;

        Random rng = new Random(System.nanoTime());
        ArrayList questionIds = new ArrayList();
        ArrayList dbIds = new ArrayList();
        String dbStatus = getStringPref(context, R.string.pref_key_db_status, R.string.pref_default_db_status);
        String[] testIds = context.getResources().getStringArray( R.array.tests);
        int testNo = 0;
        // testNo is increased before use, so the queried test names run "1" to "N", not "0" to
        // "N-1".
        while (testNo < testIds.length) {
            testNo++;
            String test = "" + testNo;
            dbIds.addAll(queryIds(context, test, dbStatus));
        }
        Collections.shuffle(dbIds, new Random(System.nanoTime()));

        int ix = 1;
        // Loops until 40 distinct ids are collected, or every id when fewer are available.
        noOfQuestions = Math.min(noOfQuestions, dbIds.size());
        while(ix <= noOfQuestions){
            int dbIx = rng.nextInt(dbIds.size());
            String randomQuestionId = (String)dbIds.get(dbIx);
            if(!questionIds.contains(randomQuestionId)){
                questionIds.add(randomQuestionId);
                ix++;
            }
        }
        return questionIds;
    }

    /**
     * Collects the ids of every test whose indexed preference is set, in shuffled order.
     */
    public static ArrayList getAllQuestionIds(Context context){
        ArrayList dbIds = new ArrayList();
        String dbStatus = getStringPref(context, R.string.pref_key_db_status, R.string.pref_default_db_status);

        String[] testIds = context.getResources().getStringArray( R.array.tests);
        int testNo = 0;
        while (testNo < testIds.length) {
            // Indices run 0 to N-1 here, unlike getRandomQuestionIds; an empty value skips that
            // slot.
            String test = getIndexedStringPref(context, R.string.pref_key_test_id, R.string.pref_default_test_id, testNo);
            if(test.length() > 0)
                dbIds.addAll(queryIds(context, test, dbStatus));
            testNo++;
        }
        Collections.shuffle(dbIds, new Random(System.nanoTime()));
        return dbIds;
    }

    public static String getDbValueOrDefault(Context context, String id, String field){
        // Returned when no row matches id, e.g. id "7" and field "Answer" give "test7:Answer".
        String defaultValue = "test" + id + ":" + field;
        String value = defaultValue;

        QuestionDatabase dbHelper = new QuestionDatabase(context);
        Cursor cursor = dbHelper.getQuestionById(id);
        if(cursor.moveToFirst()){
            value = cursor.getString(cursor.getColumnIndex(field));
        }
        cursor.close();
        dbHelper.close();

        return value;
    }

    /**
     * Reads column "Id_main" from each row matching the test and status.
     */
    private static ArrayList queryIds(Context context, String test, String dbStatus) {
        ArrayList dbIds = new ArrayList();
        QuestionDatabase dbHelper = new QuestionDatabase(context);
        Cursor cursor = dbHelper.getQuestionsByCategory(test, dbStatus);
        while(cursor.moveToNext()){
            String questionId = cursor.getString(cursor.getColumnIndex("Id_main"));
            dbIds.add(questionId);
        }
        cursor.close();
        dbHelper.close();
        return dbIds;
    }

    /**
     * Reads a boolean preference from the shared preferences.
     * @param prefId the string resource ID of the preference
     * @param defaultValue the boolean default value
     * @return value from the shared preferences if it is set, defaultValue otherwise
     */
    public static boolean getBooleanPref( Context context, int prefId, boolean defaultValue){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getResources().getString(prefId);
        return prefs.getBoolean(key, defaultValue);
    }

    public static Date getDatePref(Context context, int prefId, Date defaultValue){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getResources().getString(prefId);
        // Dates are stored as epoch milliseconds in a long preference.
        return new Date(prefs.getLong(key, defaultValue.getTime()));
    }

    /**
     * Reads a String preference from the shared preferences.
     * @param prefId the string resource ID of the preference
     * @param defaultValueId You can pass the resource ID of the default value. The method
     *                        will look up the string with that ID and supply it as default.
     *
     * @return value from the shared preferences if it is set, the default value as defined by defaultValue otherwise
     */
    public static String getStringPref(Context context, int prefId, int defaultValueId){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getResources().getString(prefId);
        String defaultValue = context.getResources().getString(defaultValueId);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Reads an indexed string preference from the shared preferences.
     * @param idDefaultValueId You can pass the resource ID of the default value. The method
     *                        will look up the string with that ID and supply it as default.
     */
    public static String getIndexedStringPref(Context context, int idStringIds, int idDefaultValueId, int index){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String keyStringIds = context.getResources().getString(idStringIds);
        String defaultValue = context.getResources().getString(idDefaultValueId);
        // The key is the resource string with the index appended, e.g. base key plus 3.
        return prefs.getString(keyStringIds + index, defaultValue);
    }

    public static Drawable loadDrawableAsset(Context context, String fileName) {
        // Asset path is the configured image folder, a slash, then the file name.
        String path = context.getResources().getString(R.string.asset_image_folder) + "/" + fileName;
        Drawable d = null;
        try {
            InputStream ims = context.getAssets().open(path);
            d = Drawable.createFromStream(ims, null);
            // The stream is closed only on success; on IOException null is returned and the miss
            // is logged.
            ims.close();
        } catch (IOException problem) {
            Log.e("Bram", "image is missing:" + fileName);
        }
        return d;
    }

    /**
     * Plays a sound if user settings say so.
     * Sound only plays if:
     * <li> phone is on "normal" (i.e. not silent or vibration) sound profile
     * <li> check box sounds is checked
     */
    public static void playSoundIfNormalMode(Context context, int resSoundId) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL &&
                getBooleanPref(context, R.string.pref_key_sounds, true)) {
            // A new player is created on every call and releases itself when the sound ends.
            MediaPlayer mediaPlayer = MediaPlayer.create(context, resSoundId);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
    }

    /**
     * Saves a boolean preference in the shared preferences
     * @param prefId the string resource ID of the preference
     * @param value the value of the preference
     */
    public static void setBooleanPref(Context context, int prefId, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getResources().getString(prefId);
        // commit writes synchronously and blocks until the preferences are stored.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void setIndexedStringPref( Context context, int idStringIds,String keyName, int index) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String keyStringIds = context.getResources().getString(idStringIds);
        // Writes under the same indexed key scheme that getIndexedStringPref reads.
        prefs.edit().putString(keyStringIds + index, keyName).commit();
    }

    public static boolean shouldShowAd(Context context){
        // Ads should only be shown if
        // 1. Ads must not be removed
        // 2. the minimum time since last ad has passed
        if(AppUtils.getBooleanPref(context, R.string.pref_key_remove_ads, false))
            return false;

        Date now = new Date();
        // When no time is stored, the default is now itself, so the difference is exactly 0.
        Date lastBannerAd = AppUtils.getDatePref(context, R.string.pref_key_last_banner_ad, now);
        long deltaMillis = now.getTime() - lastBannerAd.getTime();
        if(deltaMillis == 0) // show the ad at first start
            return true;

        // Integer division drops partial minutes: 59,999 ms gives 0.
        long deltaMinutes = deltaMillis/60000;
        if (deltaMinutes >= AdConfig.adIntervalMinutes)
            return true;

        return false;
    }

}
