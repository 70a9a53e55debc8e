package norrerel.carnival.utils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The entry point Glide's annotation processor generates for the app's {@link UnsafeOkHttpGlideModule}:
 * like {@link Glide#with(Context)}, but typed to return {@link GlideRequests}. Written by hand in
 * the generated shape, since the build runs no annotation processor; only with(Context) is used.
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * The request manager comes from Glide's retriever, which builds {@link GlideRequests} through
   * the factory of com.bumptech.glide.GeneratedAppGlideModuleImpl.
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
