package app.ads2;

import com.google.ads.mediation.f_2;

/**
 * Declares nothing itself, so subclasses supply every member the interface requires.
 */
public abstract class MediationAdapterBase implements f_2 {
}
