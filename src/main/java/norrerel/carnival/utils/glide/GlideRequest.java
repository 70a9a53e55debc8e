/*
 * Subclass of Glide's RequestBuilder whose option and load methods return GlideRequest instead of
 * the base type, so chained calls keep the subtype. Every method delegates to the base
 * implementation and casts the result. The cast holds because the base builder returns either
 * itself or a clone, and cloning keeps the runtime class. Callers must use the returned object
 * rather than the receiver, as CheckResult marks, because some calls may hand back a copy.
 */
package norrerel.carnival.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * {@link RequestBuilder} whose options return a {@link GlideRequest}.
 *
 * @param <TranscodeType> The type of resource that will be delivered by this request
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

	/**
	 * Copies the options and model of another builder but delivers a different resource type; the
	 * download-only path uses it to switch to File.
	 */
	GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
		super(transcodeClass, other);
	}

	/**
	 * Fresh builder bound to a Glide instance, its request manager and a context, delivering the
	 * given resource type.
	 */
	GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * The base builder calls this when a download-only request is needed; it keeps this request's
	 * settings, switches delivery to File and adds Glide's download-only options.
	 */
	@SuppressWarnings({"unchecked", "rawtypes", "CheckResult"})
	@NonNull
	@Override
	protected GlideRequest<File> getDownloadOnlyRequest() {
		return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> sizeMultiplier(float value) {
		return (GlideRequest<TranscodeType>) super.sizeMultiplier(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean value) {
		return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> useAnimationPool(boolean value) {
		return (GlideRequest<TranscodeType>) super.useAnimationPool(value);
	}

	/**
	 * When true, a load that misses the caches fails instead of fetching from the source.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean value) {
		return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(value);
	}

	/**
	 * Chooses which data, source and/or decoded resource, is written to and read from the disk
	 * cache.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy value) {
		return (GlideRequest<TranscodeType>) super.diskCacheStrategy(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> priority(Priority value) {
		return (GlideRequest<TranscodeType>) super.priority(value);
	}

	/**
	 * Placeholder shows while loading, fallback shows when the model is null, and error shows when
	 * the load fails; each comes as a Drawable or a resource ID.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> placeholder(Drawable value) {
		return (GlideRequest<TranscodeType>) super.placeholder(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> placeholder(int resourceId) {
		return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> fallback(Drawable value) {
		return (GlideRequest<TranscodeType>) super.fallback(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> fallback(int resourceId) {
		return (GlideRequest<TranscodeType>) super.fallback(resourceId);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> error(Drawable value) {
		return (GlideRequest<TranscodeType>) super.error(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> error(int resourceId) {
		return (GlideRequest<TranscodeType>) super.error(resourceId);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> theme(Resources.Theme value) {
		return (GlideRequest<TranscodeType>) super.theme(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> skipMemoryCache(boolean value) {
		return (GlideRequest<TranscodeType>) super.skipMemoryCache(value);
	}

	/**
	 * Fixes the target size in pixels instead of measuring the view; the single-value form is a
	 * square, so override(200) equals override(200, 200).
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> override(int width, int height) {
		return (GlideRequest<TranscodeType>) super.override(width, height);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> override(int size) {
		return (GlideRequest<TranscodeType>) super.override(size);
	}

	/**
	 * Extra cache key mixed into the request, so changing it forces a new load for the same model.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> signature(Key value) {
		return (GlideRequest<TranscodeType>) super.signature(value);
	}

	/**
	 * Sets a typed option that decoders and encoders read; the option's type must match the value.
	 */
	@CheckResult
	@Override
	public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
		return (GlideRequest<TranscodeType>) super.set(option, value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> decode(Class<?> value) {
		return (GlideRequest<TranscodeType>) super.decode(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat value) {
		return (GlideRequest<TranscodeType>) super.encodeFormat(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> encodeQuality(int value) {
		return (GlideRequest<TranscodeType>) super.encodeQuality(value);
	}

	/**
	 * Picks the video frame to decode, by time position.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> frame(long value) {
		return (GlideRequest<TranscodeType>) super.frame(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> format(DecodeFormat value) {
		return (GlideRequest<TranscodeType>) super.format(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> disallowHardwareConfig() {
		return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> downsample(DownsampleStrategy value) {
		return (GlideRequest<TranscodeType>) super.downsample(value);
	}

	/**
	 * Network timeout for the load, passed on to the base builder.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> timeout(int value) {
		return (GlideRequest<TranscodeType>) super.timeout(value);
	}

	/**
	 * The optional forms skip a transformation the resource type cannot take, while the plain
	 * forms require it to apply.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalCenterCrop() {
		return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> centerCrop() {
		return (GlideRequest<TranscodeType>) super.centerCrop();
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalFitCenter() {
		return (GlideRequest<TranscodeType>) super.optionalFitCenter();
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> fitCenter() {
		return (GlideRequest<TranscodeType>) super.fitCenter();
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalCenterInside() {
		return (GlideRequest<TranscodeType>) super.optionalCenterInside();
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> centerInside() {
		return (GlideRequest<TranscodeType>) super.centerInside();
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalCircleCrop() {
		return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> circleCrop() {
		return (GlideRequest<TranscodeType>) super.circleCrop();
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> transform(Transformation<Bitmap> value) {
		return (GlideRequest<TranscodeType>) super.transform(value);
	}

	/**
	 * Several transformations applied in the order given, as one combined transformation.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... value) {
		return (GlideRequest<TranscodeType>) super.transform(value);
	}

	/**
	 * Deprecated variant kept only to forward to the base builder.
	 */
	@CheckResult
	@Override
	@Deprecated
	public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... value) {
		return (GlideRequest<TranscodeType>) super.transforms(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> value) {
		return (GlideRequest<TranscodeType>) super.optionalTransform(value);
	}

	@CheckResult
	@Override
	public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> type, Transformation<Y> value) {
		return (GlideRequest<TranscodeType>) super.optionalTransform(type, value);
	}

	@CheckResult
	@Override
	public <Y> GlideRequest<TranscodeType> transform(Class<Y> type, Transformation<Y> value) {
		return (GlideRequest<TranscodeType>) super.transform(type, value);
	}

	/**
	 * Clears every transformation set so far, including ones added earlier in the chain.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> dontTransform() {
		return (GlideRequest<TranscodeType>) super.dontTransform();
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> dontAnimate() {
		return (GlideRequest<TranscodeType>) super.dontAnimate();
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> value) {
		return (GlideRequest<TranscodeType>) super.apply(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> value) {
		return (GlideRequest<TranscodeType>) super.transition(value);
	}

	/**
	 * Replaces any listeners already set, whereas addListener appends to them.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> value) {
		return (GlideRequest<TranscodeType>) super.listener(value);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> value) {
		return (GlideRequest<TranscodeType>) super.addListener(value);
	}

	/**
	 * A whole second request started when this one fails, unlike error with a Drawable, which only
	 * shows an image.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> builder) {
		return (GlideRequest<TranscodeType>) super.error(builder);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> builder) {
		return (GlideRequest<TranscodeType>) super.thumbnail(builder);
	}

	/**
	 * Declared final because Java allows SafeVarargs only on methods that cannot be overridden.
	 */
	@CheckResult
	@SafeVarargs
	@Override
	public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... builders) {
		return (GlideRequest<TranscodeType>) super.thumbnail(builders);
	}

	/**
	 * Loads the same model at a fraction of the target size first: 0.25 with a 400-pixel target
	 * gives a 100-pixel thumbnail.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
		return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
	}

	/**
	 * Each load overload stores its model and returns the builder; nothing starts until the
	 * request goes to a target or is submitted.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(Object model) {
		return (GlideRequest<TranscodeType>) super.load(model);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(Bitmap bitmap) {
		return (GlideRequest<TranscodeType>) super.load(bitmap);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(Drawable drawable) {
		return (GlideRequest<TranscodeType>) super.load(drawable);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(String string) {
		return (GlideRequest<TranscodeType>) super.load(string);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(Uri uri) {
		return (GlideRequest<TranscodeType>) super.load(uri);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(File file) {
		return (GlideRequest<TranscodeType>) super.load(file);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(Integer resourceId) {
		return (GlideRequest<TranscodeType>) super.load(resourceId);
	}

	/**
	 * Deprecated URL overload, kept so callers still get the GlideRequest type.
	 */
	@CheckResult
	@Override
	@Deprecated
	public GlideRequest<TranscodeType> load(URL url) {
		return (GlideRequest<TranscodeType>) super.load(url);
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(byte[] model) {
		return (GlideRequest<TranscodeType>) super.load(model);
	}

	/**
	 * Independent copy, so options changed on it leave this builder untouched; the cast is valid
	 * since the clone keeps this class.
	 */
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> clone() {
		return (GlideRequest<TranscodeType>) super.clone();
	}
}
