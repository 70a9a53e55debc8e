package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.model.PriceAlert;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.adapter.viewholder.PriceAlertHeaderViewHolder;
import norrerel.carnival.ui.adapter.viewholder.PriceAlertViewHolder;

/**
 * Drives a RecyclerView that shows a cruise header at position 0, followed by one switch row per
 * price alert, so alert i sits at adapter position i + 1. Toggling a switch asks the Interactor
 * whether a user action is allowed. If it is, the adapter calls startWatching or stopWatching with
 * the row position and the alert; otherwise the switch is flipped back silently. The header and
 * item views are bound by their holders from the cruise and the alert.
 */
public class PriceAlertListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_TYPE = 0;
    private static final int PRICE_ALERT_TYPE = 1;

    /**
     * Held by reference, so changes made to this list elsewhere are not reported to the adapter.
     */
    private final ArrayList<PriceAlert> priceAlerts;
    private final Cruise cruise;
    private final Interactor interactor;

    public PriceAlertListAdapter(@NonNull Interactor interactor,
                                 @NonNull ArrayList<PriceAlert> priceAlerts,
                                 Cruise cruise) {
        this.interactor = interactor;
        this.priceAlerts = priceAlerts;
        this.cruise = cruise;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.price_alert_header, parent, false);
            return new PriceAlertHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.price_alert_item, parent, false);
            final PriceAlertViewHolder holder = new PriceAlertViewHolder(view);
            holder.binding.alertSwitch.setOnCheckedChangeListener((toggle, checked) -> {
                int position = holder.getAdapterPosition();
                // setCheckedSilently flips the switch back without re-entering this listener, so a
                // refused toggle produces no callback.
                if ((position == RecyclerView.NO_POSITION) ||
                        !interactor.canPerformUserAction()) {
                    // revert the switch without notifying the listener
                    holder.binding.alertSwitch.setCheckedSilently(!checked);
                } else {
                    // the header adds 1 to the position
                    int alertIndex = position - 1;
                    // Adapter position 3 maps to priceAlerts index 2, but the interactor is given
                    // the adapter position, not the list index. Null entries are ignored, and the
                    // switch stays as toggled.
                    if (priceAlerts.get(alertIndex) != null) {
                        if (checked) {
                            interactor.startWatching(position, priceAlerts.get(alertIndex));
                        } else {
                            interactor.stopWatching(position, priceAlerts.get(alertIndex));
                        }
                    }
                }
            });

            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == HEADER_TYPE) {
            // Price alert header
            ((PriceAlertHeaderViewHolder) holder).bind(cruise);
        } else if (getItemViewType(position) == PRICE_ALERT_TYPE) {
            // Price alert item
            ((PriceAlertViewHolder) holder).bind(priceAlerts.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        return priceAlerts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, so even an empty alert list shows one row.
        return position == 0 ? HEADER_TYPE : PRICE_ALERT_TYPE;
    }

    public interface Interactor {
        boolean canPerformUserAction();

        void startWatching(int position, PriceAlert pa);

        void stopWatching(int position, PriceAlert pa);
    }
}
