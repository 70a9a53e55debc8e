package norrerel.carnival.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.TextView;

import berlin.volders.badger.BadgeDrawable;

import norrerel.carnival.R;

/**
 * Attaches {@link BadgeDrawable}s onto {@link TextView}s in a checked manner.
 *
 * @param <T> the {@link BadgeDrawable} type
 */
public class TextViewBadger<T extends BadgeDrawable> {

	public final T badge;
	public final Drawable drawable;

	private TextViewBadger(Drawable drawable, T badge) {
		this.drawable = drawable;
		this.badge = badge;
	}

	/**
	 * Attaches a {@link BadgeDrawable} as a recallable layer on the {@code source} or extracts such layer if it
	 * already exists.
	 * The {@link BadgeDrawable} layer is constructed using the passed {@code factory}.
	 *
	 * @param source the {@link Drawable} a new layer with a {@link BadgeDrawable} is attached to or which is
	 *               already carrying such layer
	 * @param factory the {@link BadgeDrawable.Factory} for creating a new {@link BadgeDrawable} layer
	 * @param <T> the {@link BadgeDrawable} type
	 * @return a {@link TextViewBadger} carrying the drawable and the badge's layer access object ({@link BadgeDrawable})
	 */
	public static <T extends BadgeDrawable> TextViewBadger<T> sett(Drawable source, BadgeDrawable.Factory<? extends T> factory) {

		// A plain drawable becomes layer 0, with the badge as layer 1 drawn above it.
		if (!(source instanceof LayerDrawable)) {

			T badge = factory.createBadge();
			LayerDrawable drawable = new LayerDrawable(new Drawable[] { source, badge });
			drawable.setId(1, R.id.badger_drawable);
			return new TextViewBadger<>(drawable, badge);
		}

		LayerDrawable drawable = (LayerDrawable) source;
		// Drawables returned by an earlier call carry the badge under R.id.badger_drawable, so
		// repeated calls reuse that badge instead of stacking another.
		Drawable badge = drawable.findDrawableByLayerId(R.id.badger_drawable);

		if (badge == null) {

			badge = factory.createBadge();
			// Rebuilds with one extra slot, keeping existing layers in order and adding the badge
			// last so it draws on top. For example, 2 layers give an array of 3 with the badge at
			// index 2.
			Drawable[] layers = new Drawable[drawable.getNumberOfLayers() + 1];
			for (int i = 0; i < layers.length - 1; i++) {

				layers[i] = drawable.getDrawable(i);
			}
			layers[layers.length - 1] = badge;
			drawable = new LayerDrawable(layers);
			drawable.setId(layers.length - 1, R.id.badger_drawable);
			return new TextViewBadger<>(drawable, (T) badge);
		}

		try {

			factory.createBadge().getClass().cast(badge);
			return new TextViewBadger<>(drawable, (T) badge);
		} catch (ClassCastException ignore) {

			// clear up CCE and replace with meaningfull ISE
			throw new IllegalStateException(
					"layer with id R.id.badger_drawable must be an instance of " + factory.createBadge().getClass().getSimpleName()
			);
		}
	}

	/**
	 * Attaches a {@link BadgeDrawable} as a recallable layer on the {@code source}'s compound drawable specified by
	 * {@code index} (horizontal index: from left==0 to right==2, top==1, bottom==3) or extracts such layer if it
	 * already exists.
	 * The {@link BadgeDrawable} layer is constructed using the passed {@code factory}.
	 *
	 * @param source the {@link TextView} whose compound drawable gets a new layer with a {@link BadgeDrawable}
	 *               or is already carrying such layer
	 * @param index the index of the compound drawable the {@link Drawable} layer is attached to (horizontal index: from left==0 to right==2, top==1, bottom==3)
	 * @param factory the {@link BadgeDrawable.Factory} for creating a new {@link BadgeDrawable} layer
	 * @param <T> the {@link BadgeDrawable} type
	 * @return the attached {@link BadgeDrawable} layer object
	 * @see #sett(Drawable, BadgeDrawable.Factory)
	 */
	public static <T extends BadgeDrawable> T sett(TextView source, int index, BadgeDrawable.Factory<? extends T> factory) {

		// getCompoundDrawables is ordered left, top, right, bottom, which fixes the meaning of
		// index 0 to 3.
		TextViewBadger<T> badger = sett(source.getCompoundDrawables()[index], factory);
		switch (index) {

			default:
				break;

			// Each call replaces all four compound drawables, so only the slot at index keeps a
			// drawable and the other three are set to null.
			case 0:
				source.setCompoundDrawablesWithIntrinsicBounds(badger.drawable, null, null, null);
				break;

			case 1:
				source.setCompoundDrawablesWithIntrinsicBounds(null, badger.drawable, null, null);
				break;

			case 2:
				source.setCompoundDrawablesWithIntrinsicBounds(null, null, badger.drawable, null);
				break;

			case 3:
				source.setCompoundDrawablesWithIntrinsicBounds(null, null, null, badger.drawable);
				break;
		}

		return badger.badge;
	}
}
