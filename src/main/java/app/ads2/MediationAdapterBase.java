/*
 * Abstract base that adds no members to the mediation adapter interface; subclasses supply
 * everything.
 */
package app.ads2;

import com.google.ads.mediation.MediationAdapter;

public abstract class MediationAdapterBase implements MediationAdapter {
}
