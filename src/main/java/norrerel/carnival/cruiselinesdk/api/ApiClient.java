/*
 * Holds the app's whole HTTP stack in static state. init stores the cache directory, build, debug
 * flag, logger and token, and each get...Service call builds the Retrofit on first use and caches
 * one proxy per interface. All JSON goes through Gson instances assembled from the model
 * deserializers, and getErrors flattens a server error body into a map. init must run before any
 * service or URL getter, since buildType and cacheDir are only set there.
 */
package norrerel.carnival.cruiselinesdk.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.service.CabinService;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.cruiselinesdk.api.service.CruiseShipService;
import norrerel.carnival.cruiselinesdk.api.service.ExcursionService;
import norrerel.carnival.cruiselinesdk.api.service.FindACruiseService;
import norrerel.carnival.cruiselinesdk.api.service.MessageService;
import norrerel.carnival.cruiselinesdk.api.service.NewsfeedService;
import norrerel.carnival.cruiselinesdk.api.service.NotificationService;
import norrerel.carnival.cruiselinesdk.api.service.PackingChecklistService;
import norrerel.carnival.cruiselinesdk.api.service.PhotoService;
import norrerel.carnival.cruiselinesdk.api.service.PortService;
import norrerel.carnival.cruiselinesdk.api.service.QuestionAnswerService;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.cruiselinesdk.api.service.RollcallService;
import norrerel.carnival.cruiselinesdk.api.service.ShopService;
import norrerel.carnival.cruiselinesdk.api.service.UserService;
import norrerel.carnival.cruiselinesdk.api.service.VenueService;
import norrerel.carnival.cruiselinesdk.model.data.CabinNumberEntity;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.NewsfeedObjectEntity;
import norrerel.carnival.cruiselinesdk.model.data.NotificationEntity;
import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;
import norrerel.carnival.cruiselinesdk.model.data.RFADExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ReviewEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreFoxExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.VentureAshoreExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.brandshopping.BrandImageEntity;
import norrerel.carnival.cruiselinesdk.model.data.brandshopping.BrandProductEntity;
import norrerel.carnival.cruiselinesdk.model.data.brandshopping.BrandVideoEntity;
import norrerel.carnival.cruiselinesdk.model.response.ExcursionAvailableCountResponse;
import norrerel.carnival.cruiselinesdk.model.response.ExcursionAvailableTimesResponse;
import norrerel.carnival.cruiselinesdk.model.response.ExcursionConfigResponse;
import norrerel.carnival.cruiselinesdk.model.response.NotificationsResponse;
import norrerel.carnival.cruiselinesdk.model.response.PriceAlertResponse;
import norrerel.carnival.cruiselinesdk.model.response.PriceAlertWatchResponse;
import norrerel.carnival.cruiselinesdk.model.response.ReviewPics;
import norrerel.carnival.cruiselinesdk.model.response.RollcallResponse;

/**
 * The one way to the server. Services are created lazily from one Retrofit and kept until
 * invalidateServices. Each request carries the session token as "Authorization: Bearer token"
 * when the token is not empty.
 */
public class ApiClient {

    /**
     * Receives the client's diagnostics: log(String) gets the request and response lines of the
     * debug interceptor, and the Throwable methods get what callers pass to ApiClient.log and
     * ApiClient.warn.
     */
    public interface Logger {
        void log(String msg);

        void log(Throwable e);

        void warn(Throwable e);
    }

    /**
     * Upper bound of the OkHttp response cache in cacheDir: 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Every deserializer the models bring. Each one parses its own class again with
     * getGson(itsOwnClass), which leaves its own entry out so the parse does not recurse.
     */
    private static final Map<Class<?>, JsonDeserializer<?>> DESERIALIZERS = new LinkedHashMap<>();

    static {
        // Each entry binds the exact class to its adapter, and the LinkedHashMap keeps this order;
        // with 21 entries, getGson(PhotoEntity.class) registers the other 20.
        DESERIALIZERS.put(PhotoEntity.class, new PhotoEntity.Deserializer());
        DESERIALIZERS.put(ReviewEntity.class, new ReviewEntity.Deserializer());
        DESERIALIZERS.put(NewsfeedObjectEntity.class, new NewsfeedObjectEntity.Deserializer());
        DESERIALIZERS.put(NotificationEntity.class, new NotificationEntity.Deserializer());
        DESERIALIZERS.put(ExcursionEntity.class, new ExcursionEntity.Deserializer());
        DESERIALIZERS.put(RFADExcursionEntity.class, new RFADExcursionEntity.Deserializer());
        DESERIALIZERS.put(ShoreExExcursionEntity.class, new ShoreExExcursionEntity.Deserializer());
        DESERIALIZERS.put(ShoreFoxExcursionEntity.class, new ShoreFoxExcursionEntity.Deserializer());
        DESERIALIZERS.put(VentureAshoreExcursionEntity.class, new VentureAshoreExcursionEntity.Deserializer());
        DESERIALIZERS.put(CabinNumberEntity.class, new CabinNumberEntity.Deserializer());
        DESERIALIZERS.put(BrandImageEntity.class, new BrandImageEntity.Deserializer());
        DESERIALIZERS.put(BrandVideoEntity.class, new BrandVideoEntity.Deserializer());
        DESERIALIZERS.put(BrandProductEntity.class, new BrandProductEntity.Deserializer());
        DESERIALIZERS.put(ReviewPics.class, new ReviewPics.Deserializer());
        DESERIALIZERS.put(RollcallResponse.class, new RollcallResponse.Deserializer());
        DESERIALIZERS.put(NotificationsResponse.class, new NotificationsResponse.Deserializer());
        DESERIALIZERS.put(ExcursionConfigResponse.class, new ExcursionConfigResponse.Deserializer());
        DESERIALIZERS.put(ExcursionAvailableTimesResponse.class, new ExcursionAvailableTimesResponse.Deserializer());
        DESERIALIZERS.put(ExcursionAvailableCountResponse.class, new ExcursionAvailableCountResponse.Deserializer());
        DESERIALIZERS.put(PriceAlertResponse.class, new PriceAlertResponse.Deserializer());
        DESERIALIZERS.put(PriceAlertWatchResponse.class, new PriceAlertWatchResponse.Deserializer());
    }

    /**
     * gsons keeps one Gson per excluded class, with null a valid HashMap key, and services keeps
     * one proxy per interface; both are touched only inside synchronized methods.
     */
    private static final Map<Class<?>, Gson> gsons = new HashMap<>();
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private static File cacheDir;
    private static ApiConfig.Build buildType;
    private static boolean debug;
    private static Logger logger;
    /**
     * volatile because the auth interceptor reads it on OkHttp threads without the class lock and
     * must see what init or invalidateServices last wrote.
     */
    private static volatile String sessionToken;
    /**
     * Built lazily by getRetrofit and dropped by init, so a new cacheDir, build or debug flag
     * applies from the next service request on.
     */
    private static Retrofit retrofit;

    /**
     * An empty sessionToken means no user is logged in.
     */
    public static synchronized void init(File cacheDir, String sessionToken, ApiConfig.Build build, boolean debug, Logger logger) {
        ApiClient.cacheDir = cacheDir;
        ApiClient.sessionToken = sessionToken;
        ApiClient.buildType = build;
        ApiClient.debug = debug;
        ApiClient.logger = logger;
        // Clearing both makes getService rebuild Retrofit and every proxy from the new settings;
        // proxies fetched earlier keep the Retrofit they were created from.
        retrofit = null;
        services.clear();
    }

    /**
     * After a log-in: later requests carry the new token.
     */
    public static synchronized void invalidateServices(String token) {
        // Only the proxy cache is cleared; the Retrofit, its client and its cache stay. The
        // interceptor reads sessionToken per request, so the new token also reaches proxies
        // fetched earlier.
        sessionToken = token;
        services.clear();
    }

    /**
     * After a log-out: later requests carry no token.
     */
    public static synchronized void invalidateServices() {
        // null fails the interceptor's check just as an empty string does, so no Authorization
        // header is sent.
        invalidateServices(null);
    }

    /**
     * null until init has run.
     */
    public static ApiConfig.Build getBuildType() {
        return buildType;
    }

    /**
     * Web root for share links, without the trailing slash.
     */
    public static String getUrlPrefix() {
        return getApiPrefix();
    }

    /**
     * API root, without the trailing slash.
     */
    public static String getApiPrefix() {
        String url = buildType.getApiUrl();
        return url.substring(0, url.length() - 1);
    }

    /**
     * A Gson with every model deserializer except the one for excluded (null leaves none out).
     */
    public static synchronized Gson getGson(Class<?> excluded) {
        // Caching by excluded class lets each deserializer's re-parse reuse one Gson instead of
        // rebuilding it per call; getGson(null) is the instance the Retrofit converter uses.
        Gson gson = gsons.get(excluded);
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            for (Map.Entry<Class<?>, JsonDeserializer<?>> entry : DESERIALIZERS.entrySet()) {
                // Reference comparison is enough for Class objects; with excluded null no key
                // matches, so all 21 adapters are registered.
                if (entry.getKey() != excluded) {
                    builder.registerTypeAdapter(entry.getKey(), entry.getValue());
                }
            }
            gson = builder.create();
            gsons.put(excluded, gson);
        }
        return gson;
    }

    /**
     * Reads an error body {"code": n, "errors": {"1001": "message", ...}, "response": ...} into
     * error code to message. An array value gives its first element; an errors array of
     * {"code", "message"} objects is read the same way. When that gives nothing, the field errors
     * of response.errors ({"field": ["message", ...]}) are read as field to first message. Never
     * null.
     */
    public static HashMap<String, String> getErrors(JSONObject errorBody) {
        // {"errors":[{"code":1001,"message":"Bad date"}]} gives {"1001"="Bad date"} here, as
        // optString turns the number into text; an entry without "code" is skipped, and one
        // without "message" maps to "".
        HashMap<String, String> errors = new HashMap<>();
        JSONArray errorList = errorBody.optJSONArray("errors");
        if (errorList != null) {
            for (int i = 0; i < errorList.length(); i++) {
                JSONObject error = errorList.optJSONObject(i);
                if (error != null && error.has("code")) {
                    errors.put(error.optString("code"), error.optString("message"));
                }
            }
        }
        // When "errors" is an array, optJSONObject returns null and putAll returns at once, so
        // only one of the two readers fills the map from the top-level key.
        putAll(errors, errorBody.optJSONObject("errors"));
        JSONObject response = errorBody.optJSONObject("response");
        // A fallback only: {"response":{"errors":{"email":["taken","too long"]}}} gives
        // {"email"="taken"}, but it is ignored once any top-level error was read.
        if (errors.isEmpty() && response != null) {
            putAll(errors, response.optJSONObject("errors"));
        }
        return errors;
    }

    private static void putAll(HashMap<String, String> errors, JSONObject source) {
        if (source == null) {
            return;
        }
        // Every key is copied as text through String.valueOf: a nested object becomes its JSON
        // text, and an empty array, whose opt(0) is null, becomes the string "null".
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.opt(key);
            if (value instanceof JSONArray) {
                value = ((JSONArray) value).opt(0);
            }
            errors.put(key, String.valueOf(value));
        }
    }

    /**
     * This and warn forward to the logger from init and do nothing when none was given, so callers
     * need no null check.
     */
    public static void log(Throwable e) {
        if (logger != null) {
            logger.log(e);
        }
    }

    public static void warn(Throwable e) {
        if (logger != null) {
            logger.warn(e);
        }
    }

    /**
     * Each getter returns the cached proxy for its interface, created on first use; calls between
     * invalidations return the same instance.
     */
    public static UserService getUserService() {
        return getService(UserService.class);
    }

    public static PhotoService getPhotoService() {
        return getService(PhotoService.class);
    }

    public static ReviewService getReviewService() {
        return getService(ReviewService.class);
    }

    public static QuestionAnswerService getQuestionAnswerService() {
        return getService(QuestionAnswerService.class);
    }

    public static ChatService getChatService() {
        return getService(ChatService.class);
    }

    public static RollcallService getRollcallService() {
        return getService(RollcallService.class);
    }

    public static CruiseShipService getCruiseShipService() {
        return getService(CruiseShipService.class);
    }

    public static NotificationService getNotificationService() {
        return getService(NotificationService.class);
    }

    public static MessageService getMessageService() {
        return getService(MessageService.class);
    }

    public static ExcursionService getExcursionService() {
        return getService(ExcursionService.class);
    }

    public static CabinService getCabinService() {
        return getService(CabinService.class);
    }

    public static PackingChecklistService getPackingChecklistService() {
        return getService(PackingChecklistService.class);
    }

    public static NewsfeedService getNewsfeedService() {
        return getService(NewsfeedService.class);
    }

    public static PortService getPortService() {
        return getService(PortService.class);
    }

    public static ShopService getShopService() {
        return getService(ShopService.class);
    }

    public static FindACruiseService getFindACruiseService() {
        return getService(FindACruiseService.class);
    }

    public static VenueService getVenueService() {
        return getService(VenueService.class);
    }

    /**
     * synchronized so that concurrent callers create one proxy per interface, and so that
     * getRetrofit, which has no lock of its own, runs only under the class lock. The cast holds
     * because each entry is stored under the interface it was created from.
     */
    private static synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            service = getRetrofit().create(serviceClass);
            services.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }

    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            // Application interceptors run in the order added: auth first, then the debug logger,
            // which sees the request with the header already set.
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .cache(new Cache(cacheDir, CACHE_SIZE))
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // Reading the volatile field once keeps the null check and the header on
                        // the same value if another thread swaps the token meanwhile.
                        String token = sessionToken;
                        if (token != null && !token.isEmpty()) {
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    });
            // This interceptor calls logger without a null check, so debug true needs a non-null
            // logger passed to init.
            if (debug) {
                client.addInterceptor(chain -> {
                    Request request = chain.request();
                    logger.log("--> " + request.method() + " " + request.url());
                    Response response = chain.proceed(request);
                    logger.log("<-- " + response.code() + " " + request.url());
                    return response;
                });
            }
            // Retrofit asks converter factories in order; scalars takes String and primitive
            // bodies, and Gson, which accepts any type, must come after it. createWithScheduler
            // makes each Observable subscribe on the io scheduler, so callers need no subscribeOn.
            retrofit = new Retrofit.Builder()
                    .baseUrl(buildType.getApiUrl())
                    .client(client.build())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(getGson(null)))
                    .build();
        }
        return retrofit;
    }
}
