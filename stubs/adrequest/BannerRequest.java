package adrequest;

/** Stand-in for the ads SDK, which is not served here: a banner request. */
public class BannerRequest {

    public static class Builder {
        public BannerRequest build() {
            return new BannerRequest();
        }
    }
}
