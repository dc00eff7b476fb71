/*
 * Sets the ad personalisation status through the ads consent SDK before handing over to
 * MainMenuActivity. Each onStart asks for an update of the consent information. Known statuses are
 * stored directly, while an unknown status from the EEA, or from a location that cannot be told,
 * loads and shows a consent form. Every outcome, whether a status is stored, the form closes, or
 * an update, load or show fails, ends in openMainMenu, which finishes this screen. consentForm is
 * the state shared by loadConsentForm and showLoadedConsentForm.
 */
package com.wi.dtti;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class StartupActivity extends AppCompatActivity 
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
    }

    @Override
    public void onStart()
    {
        // The check runs on every start of this screen, but openMainMenu finishes the screen, so
        // normally it runs once.
        super.onStart();

        checkConsentStatus();
    }

    /**
     * Decides the ad personalisation before the main menu opens. If the update fails, the error is
     * logged and the menu opens with nothing stored.
     */
    private void checkConsentStatus()
    {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener()
        {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus)
            {
                Log.i("Corvin", "onConsentInfoUpdated: " + consentStatus);

                switch (consentStatus)
                {
                    // For UNKNOWN, the location check decides whether to show the form, which then
                    // opens the menu itself. Otherwise the case falls through to PERSONALIZED.
                    case UNKNOWN:
                        ConsentInformation consentInformation = ConsentInformation.getInstance(getBaseContext());
                        if (consentInformation.isRequestLocationInEeaOrUnknown())
                        {
                            loadConsentForm();
                            return;
                        }
                        // Otherwise the unknown status is treated as personalized.
                    case PERSONALIZED:
                        // PERSONALIZED is stored both for that status and for an unknown status
                        // outside the region check.
                        setPersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        setNonPersonalizedAds();
                        break;
                    // Any other status stores nothing and still opens the menu.
                    default:
                        break;
                }
                openMainMenu();
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription)
            {
                Log.i("Corvin", "onFailedToUpdateConsentInfo: " + errorDescription);
                openMainMenu();
            }
        });
    }

    /**
     * Finishes this screen after starting the menu, so Back from the menu does not return to the
     * consent step.
     */
    private void openMainMenu()
    {
        Intent nextScreen = new Intent(this, MainMenuActivity.class);
        startActivity(nextScreen);
        finish();
    }

    /**
     * Builds a form offering both the personalised and the non-personalised option and starts
     * loading it. The form is shown only after the load callback, and a load error skips straight
     * to the menu.
     */
    private void loadConsentForm()
    {
        // If the URL cannot be built, the error is logged and the builder receives null.
        URL privacyUrl = null;
        try
        {
            privacyUrl = new URL("https://app-privacy.example/page/privacy.html");
        }
        catch (MalformedURLException e)
        {
            Log.e("Corvin", "requestConsent: " + e.getLocalizedMessage());
        }

        consentForm = new ConsentForm.Builder(StartupActivity.this, privacyUrl).withListener(new ConsentFormListener()
                {
                    @Override
                    public void onConsentFormLoaded()
                    {
                        showLoadedConsentForm();
                    }

                    @Override
                    public void onConsentFormOpened()
                    {
                    }

                    @Override
                    public void onConsentFormError(String errorDescription)
                    {
                        Log.d("Corvin", "Requesting Consent: onConsentFormError. Error - " + errorDescription);
                        openMainMenu();
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
                    {
                        // If the user prefers the ad-free option, no status is stored. In every
                        // case the menu opens afterwards.
                        if (userPrefersAdFree)
                        {
                            Log.d("Corvin", "Requesting Consent: User prefers AdFree");
                        }
                        else
                        {
                            Log.d("Corvin", "Requesting Consent: Requesting consent again");

                            switch (consentStatus)
                            {
                                case PERSONALIZED:
                                    setPersonalizedAds();
                                    break;
                                // An unknown result after the form is stored as non-personalised,
                                // the opposite of the fallback used before the form.
                                case UNKNOWN:
                                case NON_PERSONALIZED:
                                    setNonPersonalizedAds();
                                    break;
                                default:
                                    break;
                            }
                        }
                        openMainMenu();
                    }
                }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();

        consentForm.load();
    }

    /**
     * Set by loadConsentForm and read by showLoadedConsentForm once the load callback fires.
     */
    private ConsentForm consentForm;

    /**
     * Shows the loaded form unless this screen is finishing. Showing it returns without opening
     * the menu, which then waits for onConsentFormClosed. A null form, or an exception while
     * showing, is logged and falls through to the menu. If the screen is finishing, the method
     * returns without doing either.
     */
    private void showLoadedConsentForm()
    {
        if (consentForm == null)
        {
            Log.d("Corvin", "Consent form is null");
        }

        // Assigned exactly once, on whichever of the two failure paths is taken, before the shared
        // log line.
        final String MESSAGE;
        if (consentForm != null)
        {
            try
            {
                if (!this.isFinishing())
                {
                    consentForm.show();
                }
                return;
            }
            catch (Exception e)
            {
                MESSAGE = "Error showing Showing consent form: " + e.getMessage();
            }
        }
        else
        {
            MESSAGE = "Not Showing consent form";
        }
        Log.d("Corvin", MESSAGE);
        openMainMenu();
    }

    /**
     * Stores the status in the SDK's ConsentInformation instance, the same instance that
     * requestConsentInfoUpdate reported from.
     */
    private void setNonPersonalizedAds()
    {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Log.i("Corvin", "showNonPersonalizedAds()");
    }

    private void setPersonalizedAds()
    {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
        Log.i("Corvin", "showPersonalizedAds()");
    }
}
