package norrerel.carnival.analytics;

/**
 * The screen a ship, port or shop detail was opened from. It travels with the start intents as a
 * Serializable extra and is reported to analytics as its source name. (NewsfeedAnalytics has its
 * own nested @Source annotation for newsfeed tab names; inside that class the nested one is meant.)
 */
public enum Source {
    Newsfeed("Newsfeed"),
    CruiseDetail("Cruise Detail"),
    Explore("Explore"),
    UserReview("User Review"),
    FindACruise("Find A Cruise");

    private final String sourceName;

    Source(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }
}
