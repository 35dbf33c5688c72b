/*
 * Chooses the advertising and tracking identifiers for one Region at construction: a banner ad
 * unit id, an interstitial ad unit id, an app key and a tracking id. The constructor's switch
 * fills all four fields in one branch. After that, only the two ad unit ids can be read back
 * through getters; the app key and tracking id are written through their public setters and have
 * no getter.
 */
package app.calendar.date;

import app.calendar.type.Region;

public class CountryAdConfig {

    private String bannerAdUnitId;
    private String interstitialAdUnitId;
    private String appKey;
    private String gaTrackingId;


    public CountryAdConfig(Region country) {

        // A null country makes this enum switch throw NullPointerException. Every branch sets all
        // four fields, so none stays null after construction.
        switch (country) {

            case HIJRIYAH:
                bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID_HIJRIYAH";
                interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID_HIJRIYAH";

                setAppKey("YOUR_APP_KEY_HIJRIYAH");
                setGaTrackingId("YOUR_GA_TRACKING_ID_HIJRIYAH");
                break;

            case INDONESIA:
                bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID_INDONESIA";
                interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID_INDONESIA";
                setAppKey("YOUR_APP_KEY_INDONESIA");
                setGaTrackingId("YOUR_GA_TRACKING_ID_INDONESIA");
                break;

            case MALAYSIA:
                bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID_MALAYSIA";
                interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID_MALAYSIA";
                // MALAYSIA and BRUNEI use the same app key value, while their other three ids
                // differ.
                setAppKey("YOUR_APP_KEY_MALAYSIA_BRUNEI");
                setGaTrackingId("YOUR_GA_TRACKING_ID_MALAYSIA");
                break;

            case SINGAPORE:
                bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID_SINGAPORE";
                interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID_SINGAPORE";
                setAppKey("YOUR_APP_KEY_SINGAPORE");
                setGaTrackingId("YOUR_GA_TRACKING_ID_SINGAPORE");
                break;

            case BRUNEI:
                bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID_BRUNEI";
                interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID_BRUNEI";
                setAppKey("YOUR_APP_KEY_MALAYSIA_BRUNEI");
                setGaTrackingId("YOUR_GA_TRACKING_ID_BRUNEI");
                break;

            case PHILIPPINES:
                bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID_PHILIPPINES";
                interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID_PHILIPPINES";
                setAppKey("YOUR_APP_KEY_PHILIPPINES");
                setGaTrackingId("YOUR_GA_TRACKING_ID_PHILIPPINES");
                break;

            // Regions without their own case, such as VIETNAM, USA, CHINA and HONGKONG, get the
            // DEFAULT set.
            default:
                bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID_DEFAULT";
                interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID_DEFAULT";
                setAppKey("YOUR_APP_KEY_DEFAULT");
                setGaTrackingId("YOUR_GA_TRACKING_ID_DEFAULT");
                break;
        }

    }

    public String getBannerAdUnitId() {
        return bannerAdUnitId;
    }

    /**
     * Public, so a caller can overwrite the value the constructor chose.
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getInterstitialAdUnitId() {
        return interstitialAdUnitId;
    }

    public void setGaTrackingId(String gaTrackingId) {
        this.gaTrackingId = gaTrackingId;
    }

}
