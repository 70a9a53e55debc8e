package norrerel.carnival.cruiselinesdk.api;

/**
 * Where the API lives. Every build reads the same setting, the system property norrerel.api.url
 * (default http://localhost:8080/), so the app always talks to the backend on this machine. The
 * URL must be a bare host root: the services mix paths with and without a leading slash, and both
 * resolve alike only against a root.
 */
public class ApiConfig {

    public static final String API_URL_PROPERTY = "norrerel.api.url";
    private static final String DEFAULT_API_URL = "http://localhost:8080/";

    /**
     * name is what DebugUtils stores and shows; it is not Enum.name().
     */
    public enum Build {
        PROD("prod"),
        STAGE("stage"),
        MG("mg"),
        VPC("vpc");

        public final String name;

        Build(String name) {
            this.name = name;
        }

        /**
         * Always ends in a slash, as Retrofit's base URL must.
         */
        public String getApiUrl() {
            String url = System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL);
            return url.endsWith("/") ? url : url + "/";
        }
    }
}
