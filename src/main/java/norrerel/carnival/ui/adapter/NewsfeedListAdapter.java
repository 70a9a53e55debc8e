/*
 * Turns a flat list of newsfeed items into RecyclerView rows. When the interactor reports the feed
 * as filterable, a filter header sits at adapter position 0, and a loading footer is always the
 * last row. Each item's type string picks a view type. onCreateViewHolder inflates the matching
 * layout and attaches its listeners once per holder, and onBindViewHolder fills the holder from
 * the item's type object and source objects. Listeners read the holder's current adapter position
 * at click time and turn it into a list index through getNewsfeedItem. Navigation, confirm
 * dialogs, like requests, sharing and paging are all passed to the Interactor, and binding near
 * the end of the list asks it for the next page.
 */
package norrerel.carnival.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.cruiselinesdk.model.data.QuestionAnswerEntity;
import norrerel.carnival.model.NewsfeedAdItem;
import norrerel.carnival.model.NewsfeedCruiseCountdownItem;
import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.model.Question;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.User;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.ui.adapter.viewholder.CommentViewHolder;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.NewsfeedAdViewHolder;
import norrerel.carnival.ui.adapter.viewholder.NewsfeedCountdownViewHolder;
import norrerel.carnival.ui.adapter.viewholder.NewsfeedFilterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.NewsfeedQuestionAnswerViewHolder;
import norrerel.carnival.ui.adapter.viewholder.ReviewViewHolder;
import norrerel.carnival.ui.adapter.viewholder.ViewPagerViewHolder;
import norrerel.carnival.ui.view.custom.SMClickableSpan;
import norrerel.carnival.utils.LikeUtil;

/**
 * List indexes and adapter positions differ by the header offset. With the filter header, list
 * index i sits at adapter position i + 1. The footer is always one position past the last item.
 */
public class NewsfeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type codes returned by getItemViewType and tested in onCreateViewHolder and
   * onBindViewHolder. The footer uses 0, the filter header uses -1, and content rows use 1 through
   * 11, so no two types share a code.
   */
  public static final int LOADING_FOOTER_VIEW_TYPE = 0;
  public static final int FILTER_VIEW_TYPE = -1;
  public static final int COUNTDOWN_VIEW_TYPE = 1;
  public static final int AD_VIEW_TYPE = 2;
  public static final int SHIP_REVIEW_VIEW_TYPE = 3;
  public static final int VENUE_REVIEW_VIEW_TYPE = 4;
  public static final int PORT_REVIEW_VIEW_TYPE = 5;
  public static final int SHIP_COMMENT_VIEW_TYPE = 6;
  public static final int PORT_COMMENT_VIEW_TYPE = 7;
  public static final int ROLL_CALL_COMMENT_VIEW_TYPE = 8;
  public static final int PHOTOS_VIEW_TYPE = 9;
  public static final int SHIP_QA_VIEW_TYPE = 10;
  public static final int PORT_QA_VIEW_TYPE = 11;

  /**
   * Label shown in the filter header. It stays null until setFilterName is called. While it is
   * null, each bind of the header asks the interactor to fetch it and shows the default filter
   * string instead.
   */
  String filterName;
  /**
   * Receives every user action and supplies the online, paging and permission state. Its
   * isFilterable answer sets the header offset in every index conversion, so indexes computed
   * before and after a change in that answer differ by one.
   */
  private final Interactor interactor;
  /**
   * Backing list of feed items, held by reference. The constructor stores the caller's list,
   * getNewsfeedItems hands that same list back, and reset swaps in a different one.
   */
  private ArrayList<NewsfeedItem> newsfeedItems;

  /**
   * Callbacks the adapter needs from its host. It extends the photo pager's interactor so the same
   * object can be passed to ViewPagerViewHolder.bind, and the overridden declarations restate
   * methods from that parent.
   */
  public interface Interactor extends NewsfeedPhotosViewPagerAdapter.Interactor {
    /**
     * Called from onBindViewHolder each time the header is bound while filterName is null. The
     * adapter learns the name only when setFilterName is called.
     */
    void fetchFilterName();
    /**
     * Sets the header offset. True adds a filter row at position 0 and shifts every item down one
     * position, which changes every conversion in getNewsfeedItem, remove, add and replace.
     */
    boolean isFilterable();
    void showFilterDialog();
    /**
     * Called by the footer's retry button, and by onBindViewHolder when a bind reaches the row
     * five before the end.
     */
    void requestNextPage();
    void startCountdownActivity(NewsfeedCruiseCountdownItem item);
    /**
     * Used by venue and port review rows. focusReply is true only when the call comes from the
     * reply button.
     */
    void startReviewReplyActivity(int position, Review review, boolean focusReply);
    /**
     * Used by ship review rows. Both the row tap and the reply button pass focusReply false.
     */
    void startFullReviewActivity(int position, Review review, boolean focusReply);
    /**
     * Used by all three comment row kinds. The source together with id and name identifies the
     * ship, port or cruise the comment belongs to, and focusReply is true only when the call comes
     * from the reply button.
     */
    void startChatReplyActivity(
        ChatService.Source source,
        long id,
        String name,
        ChatComment comment,
        int position,
        boolean focusReply);
    void startCruiseDetailActivity(Cruise cruise);
    @Override
    void startProfileActivity(User user);
    void startVenueDetailActivity(Long venueId, String name);
    @Override
    void startPortDetailActivity(String slug, String name);
    @Override
    void startShipDetailActivity(String slug, String name);

    /**
     * Checked before auto-paging in onBindViewHolder, and when the footer decides whether to show
     * its progress bar.
     */
    boolean canLoadMore();
    /**
     * When false, the footer shows its error view and the retry button opens the no-network dialog
     * instead of requesting a page.
     */
    boolean isOnline();
    @Override
    Context getContext();
    /**
     * Gates like toggles, delete buttons, and the block and flag-and-block menu entries. When it
     * is false, a like toggle is flipped back.
     */
    @Override
    boolean canPerformUserAction();
    void openAdUrl(NewsfeedAdItem item);

    /**
     * These dialogs receive the adapter position, not the list index. The host must go through
     * getNewsfeedItem or remove with that same position to reach the right item.
     */
    void showFlagReviewConfirmDialog(int position);
    void showBlockUserConfirmDialog(int position);
    void showFlagAndBlockConfirmDialog(int position);
    void showFlagChatConfirmDialog(int position);
    void showDeleteReviewComfirmDialog(int position);
    void showDeleteChatConfirmDialog(int position);

    /**
     * By the time these are called, the adapter has already changed the like state on the review
     * or comment and asked the row to redraw. They receive the adapter position and the item found
     * at that position.
     */
    void likeReview(int position, NewsfeedItem newsfeedItem);
    void unlikeReview(int position, NewsfeedItem newsfeedItem);
    void likeComment(int position, NewsfeedItem newsfeedItem);
    void unlikeComment(int position, NewsfeedItem newsfeedItem);
    void showNoNetworkDialog();

    /**
     * Review shares come from a popup menu on review rows with four choices. Ad shares come from
     * three buttons on ad rows, with no other-apps choice.
     */
    void shareViaEmail(Review review);
    void shareViaFacebook(Review review);
    void shareViaTwitter(Review review);
    void shareViaOtherApps(Review review);

    void shareViaEmail(NewsfeedAdItem newsfeedAd);
    void shareViaFacebook(NewsfeedAdItem newsfeedAd);
    void shareViaTwitter(NewsfeedAdItem newsfeedAd);
  }

  /**
   * Stores the list reference as given and sends no notification, so later changes to that list
   * are seen by the adapter directly.
   */
  public NewsfeedListAdapter(Interactor interactor, ArrayList<NewsfeedItem> newsfeedItems) {
    this.interactor = interactor;
    this.newsfeedItems = newsfeedItems;
  }

  /**
   * Returns the live backing list itself. Changes made through it bypass the adapter's
   * notifications.
   */
  public ArrayList<NewsfeedItem> getNewsfeedItems(){
    return newsfeedItems;
  }

  /**
   * Converts an adapter position to a list index by subtracting the header row when filterable.
   * For example, with the header shown, position 3 returns index 2. Position 0 with a header, or
   * the footer position, maps to index -1 or to size, and get then throws
   * IndexOutOfBoundsException.
   */
  public NewsfeedItem getNewsfeedItem(int position) {
    if (interactor.isFilterable()) {
      return newsfeedItems.get(position - 1);
    } else {
      return newsfeedItems.get(position);
    }
  }

  /**
   * Appends a page of items and redraws every row with a full data-set change rather than a range
   * insert.
   */
  public void add(List<NewsfeedItem> items) {
    newsfeedItems.addAll(items);
    notifyDataSetChanged();
  }

  /**
   * Keeps one countdown card at the head of the list. If the first item is already a countdown, it
   * is replaced in place; otherwise a new one is inserted at index 0. The notification uses the
   * adapter position, which is 1 when the header is shown and 0 otherwise.
   */
  public void setCruiseCountdown(Cruise cruise) {
    NewsfeedItem countdownItem = NewsfeedItem.newInstance(cruise);
    // isEmpty is tested first, so get(0) is never called on an empty list.
    if (newsfeedItems.isEmpty() || !newsfeedItems.get(0).getType().equals("cruise_countdown")) {
      newsfeedItems.add(0, countdownItem);
      if (interactor.isFilterable()) {
        notifyItemInserted(1);
      } else {
        notifyItemInserted(0);
      }
    } else {
      newsfeedItems.set(0, countdownItem);
      if (interactor.isFilterable()) {
        notifyItemChanged(1);
      } else {
        notifyItemChanged(0);
      }
    }
  }

  /**
   * Swaps in a new list but keeps the current countdown card. If the old list starts with a
   * countdown, that same item is inserted at the front of the incoming list, which is changed in
   * place, before the incoming list becomes the backing list.
   */
  public void reset(ArrayList<NewsfeedItem> newsfeedItems) {
    if (!this.newsfeedItems.isEmpty() && this.newsfeedItems.get(0).getType().equals("cruise_countdown")) {
      newsfeedItems.add(0, this.newsfeedItems.get(0));
    }
    this.newsfeedItems = newsfeedItems;
    notifyDataSetChanged();
  }

  /**
   * Takes an adapter position, removes the item at the matching list index, and notifies the
   * removal at the adapter position. For example, with the header shown, position 4 removes index
   * 3 and the row at 4 disappears.
   */
  public NewsfeedItem remove(int position) {
    NewsfeedItem item;
    if (interactor.isFilterable()) {
      item = newsfeedItems.remove(position - 1);
    } else {
      item = newsfeedItems.remove(position);
    }
    notifyItemRemoved(position);
    return item;
  }

  /**
   * Inserts at the list index that matches the given adapter position. With the header shown,
   * add(1, item) puts the item first in the list and notifies position 1.
   */
  public void add(int position, NewsfeedItem item) {
    if (interactor.isFilterable()) {
      newsfeedItems.add(position - 1, item);
    } else {
      newsfeedItems.add(position, item);
    }
    notifyItemInserted(position);
  }

  /**
   * Replaces the item behind an adapter position and asks only that row to rebind.
   */
  public void replace(int position, NewsfeedItem item) {
    if (interactor.isFilterable()) {
      newsfeedItems.set(position - 1, item);
    } else {
      newsfeedItems.set(position, item);
    }
    notifyItemChanged(position);
  }

  /**
   * Swaps one photo inside a photo item's own list. The adapter position finds the item, and index
   * is the slot within its photos. No change is notified here, so the row keeps its old content
   * until it is rebound.
   */
  public void replace(int position, int index, PhotoListItem photoItem) {
    ((ArrayList) getNewsfeedItem(position).getTypeObjects()).set(index, photoItem);
  }

  @Override
  public int getItemViewType(int position) {
    // Tests the footer first, then the header, then maps the item's type string. With the header
    // and three items, the count is 5: position 0 is the filter, 1 to 3 are items, and 4 is the
    // footer. With no header and an empty list, position 0 is the footer.
    if (position == getItemCount() - 1) {
      // loading footer
      return LOADING_FOOTER_VIEW_TYPE;
    } else if (position == 0 && interactor.isFilterable()) {
      return FILTER_VIEW_TYPE;
    } else {
      // Any type string not listed falls to the default and gets FILTER_VIEW_TYPE. Such a row is
      // then created and bound as a filter header.
      switch (getNewsfeedItem(position).getType()) {
        case "cruise_countdown":
          return COUNTDOWN_VIEW_TYPE;
        case "review_port":
          return PORT_REVIEW_VIEW_TYPE;
        case "review_ship":
          return SHIP_REVIEW_VIEW_TYPE;
        case "review_venue":
          return VENUE_REVIEW_VIEW_TYPE;
        case "ship_comment":
          return SHIP_COMMENT_VIEW_TYPE;
        case "rollcall_comment":
          return ROLL_CALL_COMMENT_VIEW_TYPE;
        case "port_comment":
          return PORT_COMMENT_VIEW_TYPE;
        case "pic":
          return PHOTOS_VIEW_TYPE;
        case "ship_qa":
          return SHIP_QA_VIEW_TYPE;
        case "port_qa":
          return PORT_QA_VIEW_TYPE;
        case "ad":
          return AD_VIEW_TYPE;
        default:
          return FILTER_VIEW_TYPE;
      }
    }
  }

  @Override
  public int getItemCount() {
    // Counts the items plus the footer, plus one more for the header when filterable. Ten items
    // give 12 rows with the header and 11 without.
    if (interactor.isFilterable()) {
      return newsfeedItems.size() + 2;
    } else {
      return newsfeedItems.size() + 1;
    }
  }

  /**
   * Each branch builds one kind of holder and attaches its listeners once. No listener captures a
   * position; each reads getAdapterPosition on every click, because a holder is recycled across
   * rows and rows shift when items are inserted or removed.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == FILTER_VIEW_TYPE) {
      final NewsfeedFilterViewHolder holder = NewsfeedFilterViewHolder.newInstance(parent);
      // The header has no item behind it, so its click only opens the filter dialog.
      holder.itemView.setOnClickListener(v -> interactor.showFilterDialog());
      return holder;
    } else if (viewType == SHIP_COMMENT_VIEW_TYPE) {
      // Ship comment rows use the chat comment layout. The source object is a CruiseShip, whose
      // slug and name open the ship screen and whose id and name go to the reply screen.
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.chat_comment_item, parent, false);
      final CommentViewHolder holder = new CommentViewHolder(view);

      // Shared by the username and the photo, so a tap on either opens the comment author's
      // profile.
      View.OnClickListener profileListener = v -> {
        int position = holder.getAdapterPosition();
        // NO_POSITION means the row is being removed or its position waits on a layout pass. The
        // click is ignored then instead of reading the wrong item.
        if (position != RecyclerView.NO_POSITION) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
          interactor.startProfileActivity(chatComment.getUser());
        }
      };
      holder.userBinding.username.setOnClickListener(profileListener);
      holder.userBinding.userPhoto.setOnClickListener(profileListener);

      holder.userBinding.sourceText.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          // The source label opens the ship's detail screen, identified by slug and name.
          CruiseShip cruiseShip = (CruiseShip) getNewsfeedItem(position).getSourceObject();
          interactor.startShipDetailActivity(cruiseShip.getSlug(), cruiseShip.getName());
        }
      });

      // Sets the like button from LikeUtil.isLiked for the comment id, without firing the listener
      // attached below. This runs only when the holder already has a position and the user may
      // act.
      int initialPosition = holder.getAdapterPosition();
      if (initialPosition != RecyclerView.NO_POSITION) {
        if (interactor.canPerformUserAction()) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(initialPosition).getTypeObject();
          holder.chatBinding.likeButton.setCheckedSilently(LikeUtil.isLiked(chatComment.getId()));
        }
      }
      // A check change updates the comment's like state, redraws the row, then hands the request
      // to the interactor with the same position. With no position, or when the user may not act,
      // the button is flipped back so the visible state does not change.
      holder.chatBinding.likeButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION
            && interactor.canPerformUserAction()) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
          if (isChecked) {
            chatComment.like();
            // like() runs before notifyItemChanged, so the redrawn row already shows the new
            // state. The interactor call follows with the item at that position.
            notifyItemChanged(position);
            interactor.likeComment(position, getNewsfeedItem(position));
          } else {
            chatComment.unlike();
            notifyItemChanged(position);
            interactor.unlikeComment(position, getNewsfeedItem(position));
          }
        } else {
          buttonView.setChecked(!isChecked);
        }
      });

      // The reply button opens the chat reply screen for this ship with focusReply true. A tap on
      // the whole row, set up below, opens the same screen with false.
      holder.chatBinding.replyButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
          CruiseShip cruiseShip = (CruiseShip) getNewsfeedItem(position).getSourceObject();
          interactor.startChatReplyActivity(
              ChatService.Source.SHIP,
              cruiseShip.getId(),
              cruiseShip.getName(),
              chatComment,
              position,
              true);
        }
      });

      holder.chatBinding.moreButton.setOnClickListener(view1 -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          // A new popup is built on every click from the more_menu resource, and both notification
          // entries are always hidden.
          final PopupMenu popup = new PopupMenu(interactor.getContext(), view1);
          popup.inflate(R.menu.more_menu);
          popup.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
          popup.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
          // The flag and block entries are shown only when the comment's author is not the current
          // user, compared by username. For the user's own comment, the more button is hidden
          // instead, and the popup still opens with those entries as the resource defines them.
          if (!((ChatComment) getNewsfeedItem(position).getTypeObject()).getUser().getUsername().equals(User.CurrentUser.getUsername())) {
            popup.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
            popup.getMenu().findItem(R.id.flag).setVisible(true);
            popup.getMenu().findItem(R.id.block_user).setVisible(true);
          } else {
            holder.chatBinding.moreButton.setVisibility(View.INVISIBLE);
          }
          // Flag-and-block and block go through only when canPerformUserAction is true; flag is
          // passed on without that check. Each handled entry returns true to consume the click,
          // and the position passed is the one read when the menu opened.
          popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
              case R.id.flag_and_block_user:
                if (interactor.canPerformUserAction()) {
                  interactor.showFlagAndBlockConfirmDialog(position);
                }
                return true;
              case R.id.flag:
                interactor.showFlagChatConfirmDialog(position);
                return true;
              case R.id.block_user:
                if (interactor.canPerformUserAction()) {
                  interactor.showBlockUserConfirmDialog(position);
                }
                return true;
              case R.id.turn_notifications_off:
              case R.id.turn_notifications_on:
                return true;
              default:
                return false;
            }
          });
          popup.show();
        }
      });

      // Delete only opens a confirm dialog, and only when the user may act. The removal itself is
      // left to the interactor, which receives the adapter position.
      holder.chatBinding.deleteButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && interactor.canPerformUserAction()) {
          interactor.showDeleteChatConfirmDialog(position);
        }
      });

      // A tap elsewhere on the row opens the same reply screen with focusReply false.
      holder.itemView.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
          CruiseShip cruiseShip = (CruiseShip) getNewsfeedItem(position).getSourceObject();
          interactor.startChatReplyActivity(
              ChatService.Source.SHIP,
              cruiseShip.getId(),
              cruiseShip.getName(),
              chatComment,
              position,
              false);
        }
      });
      return holder;
    } else if (viewType == PORT_COMMENT_VIEW_TYPE) {
      // Port comment rows use the same layout and wiring as ship comments. The source object is a
      // Port, and reply screens get ChatService.Source.PORT with the port's id and name.
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.chat_comment_item, parent, false);
      final CommentViewHolder holder = new CommentViewHolder(view);

      View.OnClickListener profileListener = v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
          interactor.startProfileActivity(chatComment.getUser());
        }
      };
      holder.userBinding.username.setOnClickListener(profileListener);
      holder.userBinding.userPhoto.setOnClickListener(profileListener);

      // The source label opens the port's detail screen, identified by slug and name.
      holder.userBinding.sourceText.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          Port port = (Port) getNewsfeedItem(position).getSourceObject();
          interactor.startPortDetailActivity(port.getSlug(), port.getName());
        }
      });

      // Silent like setup from LikeUtil, as for ship comments, for the same comment id lookup.
      int initialPosition = holder.getAdapterPosition();
      if (initialPosition != RecyclerView.NO_POSITION) {
        if (interactor.canPerformUserAction()) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(initialPosition).getTypeObject();
          holder.chatBinding.likeButton.setCheckedSilently(LikeUtil.isLiked(chatComment.getId()));
        }
      }
      // Same like flow as ship comments: local update, row redraw, then likeComment or
      // unlikeComment. The button is flipped back when there is no position or the user may not
      // act.
      holder.chatBinding.likeButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION
            && interactor.canPerformUserAction()) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
          if (isChecked) {
            chatComment.like();
            notifyItemChanged(position);
            interactor.likeComment(position, getNewsfeedItem(position));
          } else {
            chatComment.unlike();
            notifyItemChanged(position);
            interactor.unlikeComment(position, getNewsfeedItem(position));
          }
        } else {
          buttonView.setChecked(!isChecked);
        }
      });

      // Reply with focusReply true, tagged with the port source.
      holder.chatBinding.replyButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
          Port port = (Port) getNewsfeedItem(position).getSourceObject();
          interactor.startChatReplyActivity(
              ChatService.Source.PORT,
              port.getId(),
              port.getName(),
              chatComment,
              position,
              true);
        }
      });

      // Menu rules match the ship comment rows: notification entries hidden, flag and block shown
      // only for other users, and the button hidden on the user's own comment.
      holder.chatBinding.moreButton.setOnClickListener(view1 -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          final PopupMenu popup = new PopupMenu(interactor.getContext(), view1);
          popup.inflate(R.menu.more_menu);
          popup.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
          popup.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
          if (!((ChatComment) getNewsfeedItem(position).getTypeObject()).getUser().getUsername().equals(User.CurrentUser.getUsername())) {
            popup.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
            popup.getMenu().findItem(R.id.flag).setVisible(true);
            popup.getMenu().findItem(R.id.block_user).setVisible(true);
          } else {
            holder.chatBinding.moreButton.setVisibility(View.INVISIBLE);
          }
          popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
              case R.id.flag_and_block_user:
                if (interactor.canPerformUserAction()) {
                  interactor.showFlagAndBlockConfirmDialog(position);
                }
                return true;
              case R.id.flag:
                interactor.showFlagChatConfirmDialog(position);
                return true;
              case R.id.block_user:
                if (interactor.canPerformUserAction()) {
                  interactor.showBlockUserConfirmDialog(position);
                }
                return true;
              case R.id.turn_notifications_off:
              case R.id.turn_notifications_on:
                return true;
              default:
                return false;
            }
          });
          popup.show();
        }
      });

      // Opens the chat delete confirmation only when the user may act.
      holder.chatBinding.deleteButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && interactor.canPerformUserAction()) {
          interactor.showDeleteChatConfirmDialog(position);
        }
      });

      // Row tap opens the port chat reply screen with focusReply false.
      holder.itemView.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
          Port port = (Port) getNewsfeedItem(position).getSourceObject();
          interactor.startChatReplyActivity(
              ChatService.Source.PORT,
              port.getId(),
              port.getName(),
              chatComment,
              position,
              false);
        }
      });
      return holder;
    } else if (viewType == ROLL_CALL_COMMENT_VIEW_TYPE) {
      // Roll call comment rows have a Cruise as the source object. The source label opens the
      // cruise detail screen with the whole Cruise object, and replies use
      // ChatService.Source.ROLLCALL with the cruise id and name.
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.chat_comment_item, parent, false);
      final CommentViewHolder holder = new CommentViewHolder(view);

      View.OnClickListener profileListener = v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
          interactor.startProfileActivity(chatComment.getUser());
        }
      };
      holder.userBinding.username.setOnClickListener(profileListener);
      holder.userBinding.userPhoto.setOnClickListener(profileListener);

      // Silent initial like state, as in the other comment rows.
      int initialPosition = holder.getAdapterPosition();
      if (initialPosition != RecyclerView.NO_POSITION) {
        if (interactor.canPerformUserAction()) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(initialPosition).getTypeObject();
          holder.chatBinding.likeButton.setCheckedSilently(LikeUtil.isLiked(chatComment.getId()));
        }
      }
      // Same like flow as the other comment rows, reporting through likeComment and unlikeComment.
      holder.chatBinding.likeButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION
            && interactor.canPerformUserAction()) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
          if (isChecked) {
            chatComment.like();
            notifyItemChanged(position);
            interactor.likeComment(position, getNewsfeedItem(position));
          } else {
            chatComment.unlike();
            notifyItemChanged(position);
            interactor.unlikeComment(position, getNewsfeedItem(position));
          }
        } else {
          buttonView.setChecked(!isChecked);
        }
      });

      // Attached after the like listener here, unlike the ship and port rows. The order has no
      // effect, because each listener is on a different view.
      holder.userBinding.sourceText.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          Cruise cruise = (Cruise) getNewsfeedItem(position).getSourceObject();
          interactor.startCruiseDetailActivity(cruise);
        }
      });

      // Reply for the cruise's roll call with focusReply true.
      holder.chatBinding.replyButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
          Cruise cruise = (Cruise) getNewsfeedItem(position).getSourceObject();
          interactor.startChatReplyActivity(
              ChatService.Source.ROLLCALL,
              cruise.getId(),
              cruise.getName(),
              chatComment,
              position,
              true);
        }
      });

      // Same more-menu rules as the other comment rows.
      holder.chatBinding.moreButton.setOnClickListener(view1 -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          final PopupMenu popup = new PopupMenu(interactor.getContext(), view1);
          popup.inflate(R.menu.more_menu);
          popup.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
          popup.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
          if (!((ChatComment) getNewsfeedItem(position).getTypeObject()).getUser().getUsername().equals(User.CurrentUser.getUsername())) {
            popup.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
            popup.getMenu().findItem(R.id.flag).setVisible(true);
            popup.getMenu().findItem(R.id.block_user).setVisible(true);
          } else {
            holder.chatBinding.moreButton.setVisibility(View.INVISIBLE);
          }
          popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
              case R.id.flag_and_block_user:
                if (interactor.canPerformUserAction()) {
                  interactor.showFlagAndBlockConfirmDialog(position);
                }
                return true;
              case R.id.flag:
                interactor.showFlagChatConfirmDialog(position);
                return true;
              case R.id.block_user:
                if (interactor.canPerformUserAction()) {
                  interactor.showBlockUserConfirmDialog(position);
                }
                return true;
              case R.id.turn_notifications_off:
              case R.id.turn_notifications_on:
                return true;
              default:
                return false;
            }
          });
          popup.show();
        }
      });

      // Chat delete confirmation, gated on canPerformUserAction.
      holder.chatBinding.deleteButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && interactor.canPerformUserAction()) {
          interactor.showDeleteChatConfirmDialog(position);
        }
      });

      // Row tap opens the roll call reply screen with focusReply false.
      holder.itemView.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
          Cruise cruise = (Cruise) getNewsfeedItem(position).getSourceObject();
          interactor.startChatReplyActivity(
              ChatService.Source.ROLLCALL,
              cruise.getId(),
              cruise.getName(),
              chatComment,
              position,
              false);
        }
      });
      return holder;
    } else if (viewType == SHIP_REVIEW_VIEW_TYPE) {
      // Ship review rows use the full review layout. Their source object is a CruiseShip, and both
      // the row tap and the reply button open the full review screen with focusReply false.
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.review_item_full, parent, false);
      final ReviewViewHolder holder = new ReviewViewHolder(view);

      // Shared by the username and the photo to open the review author's profile.
      View.OnClickListener onClickListener = v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          interactor.startProfileActivity(review.getUser());
        }
      };
      holder.username.setOnClickListener(onClickListener);
      holder.userPhoto.setOnClickListener(onClickListener);

      // The source label opens the ship's detail screen by slug and name.
      holder.sourceText.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          CruiseShip cruiseShip = (CruiseShip) getNewsfeedItem(position).getSourceObject();
          interactor.startShipDetailActivity(cruiseShip.getSlug(), cruiseShip.getName());
        }
      });

      holder.itemView.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          interactor.startFullReviewActivity(position, review, false);
        }
      });

      // The reply button passes focusReply false, the same as the row tap above.
      holder.replyButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          interactor.startFullReviewActivity(position, review, false);
        }
      });

      // Sets the like button from LikeUtil.isLiked for the review id, silently, only when a
      // position exists and the user may act.
      int initialPosition = holder.getAdapterPosition();
      if (initialPosition != RecyclerView.NO_POSITION) {
        if (interactor.canPerformUserAction()) {
          Review review = (Review) getNewsfeedItem(initialPosition).getTypeObject();
          holder.likeButton.setCheckedSilently(LikeUtil.isLiked(review.getId()));
        }
      }
      // Same like flow as the comment rows, but on the Review, reporting through likeReview and
      // unlikeReview.
      holder.likeButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION
            && interactor.canPerformUserAction()) {
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          if (isChecked) {
            review.like();
            notifyItemChanged(position);
            interactor.likeReview(position, getNewsfeedItem(position));
          } else {
            review.unlike();
            notifyItemChanged(position);
            interactor.unlikeReview(position, getNewsfeedItem(position));
          }
        } else {
          buttonView.setChecked(!isChecked);
        }
      });

      // The review is read once, before the menu is configured. Flag here opens the review flag
      // dialog, not the chat one.
      holder.moreButton.setOnClickListener(view1 -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          final PopupMenu popup = new PopupMenu(interactor.getContext(), view1);
          popup.inflate(R.menu.more_menu);
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          popup.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
          popup.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
          if (!review.getUser().getUsername().equals(User.CurrentUser.getUsername())) {
            popup.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
            popup.getMenu().findItem(R.id.flag).setVisible(true);
            popup.getMenu().findItem(R.id.block_user).setVisible(true);
          } else {
            holder.moreButton.setVisibility(View.INVISIBLE);
          }
          popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
              case R.id.flag_and_block_user:
                if (interactor.canPerformUserAction()) {
                  interactor.showFlagAndBlockConfirmDialog(position);
                }
                return true;
              case R.id.flag:
                interactor.showFlagReviewConfirmDialog(position);
                return true;
              case R.id.block_user:
                if (interactor.canPerformUserAction()) {
                  interactor.showBlockUserConfirmDialog(position);
                }
                return true;
              case R.id.turn_notifications_off:
              case R.id.turn_notifications_on:
                return true;
              default:
                return false;
            }
          });
          popup.show();
        }
      });

      // Opens the review delete confirmation only when the user may act.
      holder.deleteButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && interactor.canPerformUserAction()) {
          interactor.showDeleteReviewComfirmDialog(position);
        }
      });

      // The share popup reads the review again when a choice is made, using the position read when
      // the popup opened. It passes the review to one of four share callbacks, and unknown ids
      // return false.
      holder.shareButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          final PopupMenu popup = new PopupMenu(interactor.getContext(), v);
          popup.inflate(R.menu.share);
          popup.setOnMenuItemClickListener(item -> {
            Review review = (Review) getNewsfeedItem(position).getTypeObject();
            switch (item.getItemId()) {
              case R.id.share_facebook:
                interactor.shareViaFacebook(review);
                return true;
              case R.id.share_twitter:
                interactor.shareViaTwitter(review);
                return true;
              case R.id.share_email:
                interactor.shareViaEmail(review);
                return true;
              case R.id.share_other:
                interactor.shareViaOtherApps(review);
                return true;
              default:
                return false;
            }
          });
          popup.show();
        }
      });
      return holder;
    } else if (viewType == VENUE_REVIEW_VIEW_TYPE) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // Venue review rows use the short review layout and get no source-label listener here. The
      // venue and ship links are built as clickable spans in onBindViewHolder instead.
      View view = inflater.inflate(R.layout.review_item_short, parent, false);
      final ReviewViewHolder holder = new ReviewViewHolder(view);

      // Opens the review author's profile from the username or photo.
      View.OnClickListener onClickListener = v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          interactor.startProfileActivity(review.getUser());
        }
      };
      holder.username.setOnClickListener(onClickListener);
      holder.userPhoto.setOnClickListener(onClickListener);

      // Row tap opens the review reply screen with focusReply false.
      holder.itemView.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          interactor.startReviewReplyActivity(position, review, false);
        }
      });

      // The reply button opens the same screen with focusReply true.
      holder.replyButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          interactor.startReviewReplyActivity(position, review, true);
        }
      });

      // Silent initial like state from the review id.
      int initialPosition = holder.getAdapterPosition();
      if (initialPosition != RecyclerView.NO_POSITION) {
        if (interactor.canPerformUserAction()) {
          Review review = (Review) getNewsfeedItem(initialPosition).getTypeObject();
          holder.likeButton.setCheckedSilently(LikeUtil.isLiked(review.getId()));
        }
      }
      // Same review like flow as ship reviews.
      holder.likeButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION
            && interactor.canPerformUserAction()) {
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          if (isChecked) {
            review.like();
            notifyItemChanged(position);
            interactor.likeReview(position, getNewsfeedItem(position));
          } else {
            review.unlike();
            notifyItemChanged(position);
            interactor.unlikeReview(position, getNewsfeedItem(position));
          }
        } else {
          buttonView.setChecked(!isChecked);
        }
      });

      // Same menu rules as ship reviews, with flag routed to the review flag dialog.
      holder.moreButton.setOnClickListener(view1 -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          final PopupMenu popup = new PopupMenu(interactor.getContext(), view1);
          popup.inflate(R.menu.more_menu);
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          popup.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
          popup.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
          if (!review.getUser().getUsername().equals(User.CurrentUser.getUsername())) {
            popup.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
            popup.getMenu().findItem(R.id.flag).setVisible(true);
            popup.getMenu().findItem(R.id.block_user).setVisible(true);
          } else {
            holder.moreButton.setVisibility(View.INVISIBLE);
          }
          popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
              case R.id.flag_and_block_user:
                if (interactor.canPerformUserAction()) {
                  interactor.showFlagAndBlockConfirmDialog(position);
                }
                return true;
              case R.id.flag:
                interactor.showFlagReviewConfirmDialog(position);
                return true;
              case R.id.block_user:
                if (interactor.canPerformUserAction()) {
                  interactor.showBlockUserConfirmDialog(position);
                }
                return true;
              case R.id.turn_notifications_off:
              case R.id.turn_notifications_on:
                return true;
              default:
                return false;
            }
          });
          popup.show();
        }
      });

      // Review delete confirmation, gated on canPerformUserAction.
      holder.deleteButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && interactor.canPerformUserAction()) {
          interactor.showDeleteReviewComfirmDialog(position);
        }
      });

      // Four-way review share popup, as on ship review rows.
      holder.shareButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          final PopupMenu popup = new PopupMenu(interactor.getContext(), v);
          popup.inflate(R.menu.share);
          popup.setOnMenuItemClickListener(item -> {
            Review review = (Review) getNewsfeedItem(position).getTypeObject();
            switch (item.getItemId()) {
              case R.id.share_facebook:
                interactor.shareViaFacebook(review);
                return true;
              case R.id.share_twitter:
                interactor.shareViaTwitter(review);
                return true;
              case R.id.share_email:
                interactor.shareViaEmail(review);
                return true;
              case R.id.share_other:
                interactor.shareViaOtherApps(review);
                return true;
              default:
                return false;
            }
          });
          popup.show();
        }
      });
      return holder;
    } else if (viewType == PORT_REVIEW_VIEW_TYPE) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // Port review rows use the short layout with a Port as source. The row tap and the reply
      // button go to the review reply screen, as for venue reviews.
      View view = inflater.inflate(R.layout.review_item_short, parent, false);
      final ReviewViewHolder holder = new ReviewViewHolder(view);

      View.OnClickListener onClickListener = v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          interactor.startProfileActivity(review.getUser());
        }
      };
      holder.username.setOnClickListener(onClickListener);
      holder.userPhoto.setOnClickListener(onClickListener);

      // The source label opens the port's detail screen by slug and name.
      holder.sourceText.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          Port port = (Port) getNewsfeedItem(position).getSourceObject();
          interactor.startPortDetailActivity(port.getSlug(), port.getName());
        }
      });

      // Row tap with focusReply false.
      holder.itemView.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          interactor.startReviewReplyActivity(position, review, false);
        }
      });

      // Reply button with focusReply true.
      holder.replyButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          interactor.startReviewReplyActivity(position, review, true);
        }
      });

      // Silent initial like state from the review id.
      int initialPosition = holder.getAdapterPosition();
      if (initialPosition != RecyclerView.NO_POSITION) {
        if (interactor.canPerformUserAction()) {
          Review review = (Review) getNewsfeedItem(initialPosition).getTypeObject();
          holder.likeButton.setCheckedSilently(LikeUtil.isLiked(review.getId()));
        }
      }
      // Same review like flow as the other review rows.
      holder.likeButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION
            && interactor.canPerformUserAction()) {
          Review review = (Review) getNewsfeedItem(position).getTypeObject();
          if (isChecked) {
            review.like();
            notifyItemChanged(position);
            interactor.likeReview(position, getNewsfeedItem(position));
          } else {
            review.unlike();
            notifyItemChanged(position);
            interactor.unlikeReview(position, getNewsfeedItem(position));
          }
        } else {
          buttonView.setChecked(!isChecked);
        }
      });

      // Unlike the other rows, for the user's own review the three flag and block entries are
      // hidden here, and the more button stays visible.
      holder.moreButton.setOnClickListener(view1 -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          final PopupMenu popup = new PopupMenu(interactor.getContext(), view1);
          popup.inflate(R.menu.more_menu);
          popup.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
          popup.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
          if (!((Review) getNewsfeedItem(position).getTypeObject()).getUser().getUsername().equals(User.CurrentUser.getUsername())) {
            popup.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
            popup.getMenu().findItem(R.id.flag).setVisible(true);
            popup.getMenu().findItem(R.id.block_user).setVisible(true);
          } else {
            popup.getMenu().findItem(R.id.flag_and_block_user).setVisible(false);
            popup.getMenu().findItem(R.id.flag).setVisible(false);
            popup.getMenu().findItem(R.id.block_user).setVisible(false);
          }
          popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
              case R.id.flag_and_block_user:
                if (interactor.canPerformUserAction()) {
                  interactor.showFlagAndBlockConfirmDialog(position);
                }
                return true;
              case R.id.flag:
                interactor.showFlagReviewConfirmDialog(position);
                return true;
              case R.id.block_user:
                if (interactor.canPerformUserAction()) {
                  interactor.showBlockUserConfirmDialog(position);
                }
                return true;
              case R.id.turn_notifications_off:
              case R.id.turn_notifications_on:
                return true;
              default:
                return false;
            }
          });
          popup.show();
        }
      });

      // Review delete confirmation, gated on canPerformUserAction.
      holder.deleteButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && interactor.canPerformUserAction()) {
          interactor.showDeleteReviewComfirmDialog(position);
        }
      });

      // The share popup reads the review and the port when a choice is made, and only the review
      // is passed to the share callbacks.
      holder.shareButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          final PopupMenu popup = new PopupMenu(interactor.getContext(), v);
          popup.inflate(R.menu.share);
          popup.setOnMenuItemClickListener(item -> {
            Review review = (Review) getNewsfeedItem(position).getTypeObject();
            Port port = (Port) getNewsfeedItem(position).getSourceObject();
            switch (item.getItemId()) {
              case R.id.share_facebook:
                interactor.shareViaFacebook(review);
                return true;
              case R.id.share_twitter:
                interactor.shareViaTwitter(review);
                return true;
              case R.id.share_email:
                interactor.shareViaEmail(review);
                return true;
              case R.id.share_other:
                interactor.shareViaOtherApps(review);
                return true;
              default:
                return false;
            }
          });
          popup.show();
        }
      });
      return holder;
    } else if (viewType == PHOTOS_VIEW_TYPE) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // Photo rows get no listeners here. onBindViewHolder hands the interactor to
      // ViewPagerViewHolder.bind instead.
      View view = inflater.inflate(R.layout.viewholder_item, parent, false);
      return new ViewPagerViewHolder(view);
    } else if (viewType == SHIP_QA_VIEW_TYPE || viewType == PORT_QA_VIEW_TYPE) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // Ship and port Q&A rows share one layout and one holder class, built with the interactor's
      // context. Which fields are filled is decided when the row is bound.
      View view = inflater.inflate(R.layout.newsfeed_ship_qa_item, parent, false);
      return new NewsfeedQuestionAnswerViewHolder(view, interactor.getContext());
    } else if (viewType == AD_VIEW_TYPE) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // Ad rows: the main button opens the ad's URL, and three buttons share it by Facebook,
      // Twitter or email. Each one reads the ad at the current position.
      View view = inflater.inflate(R.layout.newsfeed_ad_item, parent, false);
      final NewsfeedAdViewHolder holder = new NewsfeedAdViewHolder(view);
      holder.binding.adButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          NewsfeedAdItem ad = (NewsfeedAdItem) getNewsfeedItem(position).getTypeObject();
          interactor.openAdUrl(ad);
        }
      });
      holder.binding.shareFacebook.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          NewsfeedAdItem ad = (NewsfeedAdItem) getNewsfeedItem(position).getTypeObject();
          interactor.shareViaFacebook(ad);
        }
      });
      holder.binding.shareTwitter.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          NewsfeedAdItem ad = (NewsfeedAdItem) getNewsfeedItem(position).getTypeObject();
          interactor.shareViaTwitter(ad);
        }
      });
      holder.binding.shareEmail.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          NewsfeedAdItem ad = (NewsfeedAdItem) getNewsfeedItem(position).getTypeObject();
          interactor.shareViaEmail(ad);
        }
      });
      return holder;
    } else if (viewType == COUNTDOWN_VIEW_TYPE) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // The countdown card's share button opens the countdown screen with the countdown item
      // instead of a share menu.
      View view = inflater.inflate(R.layout.newsfeed_cruise_countdown_item, parent, false);
      final NewsfeedCountdownViewHolder holder = new NewsfeedCountdownViewHolder(view);
      holder.binding.shareButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          NewsfeedCruiseCountdownItem item = (NewsfeedCruiseCountdownItem) getNewsfeedItem(position).getTypeObject();
          interactor.startCountdownActivity(item);
        }
      });
      return holder;
    } else if (viewType == COUNTDOWN_VIEW_TYPE) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.newsfeed_cruise_countdown_item, parent, false);
      final NewsfeedCountdownViewHolder holder = new NewsfeedCountdownViewHolder(view);
      holder.binding.shareButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          NewsfeedCruiseCountdownItem item = (NewsfeedCruiseCountdownItem) getNewsfeedItem(position).getTypeObject();
          interactor.startCountdownActivity(item);
        }
      });
      return holder;
    } else {
      // LOADING FOOTER
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // Only LOADING_FOOTER_VIEW_TYPE reaches this branch, since every other code getItemViewType
      // returns is matched above.
      View view = inflater.inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
      final LoadingFooterViewHolder holder = new LoadingFooterViewHolder(view);
      // Retry requests the next page only when online; otherwise it shows the no-network dialog.
      holder.binding.retryButton.setOnClickListener(v -> {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          if (interactor.isOnline()) {
            interactor.requestNextPage();
            // Rebinding the footer after the request lets onBindViewHolder choose again between
            // the error view, the progress bar and hiding.
            notifyItemChanged(position);
          } else {
            interactor.showNoNetworkDialog();
          }
        }
      });
      return holder;
    }
  }

  /**
   * Chooses the binding by view type and casts the holder to the class onCreateViewHolder made for
   * that type, so both methods must handle the same set of types. getItemViewType is recomputed
   * for each branch test.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == FILTER_VIEW_TYPE) {
      NewsfeedFilterViewHolder filterHolder = (NewsfeedFilterViewHolder) holder;
      // Until a name arrives through setFilterName, every header bind asks for it again and shows
      // the default string.
      if (filterName == null) {
        interactor.fetchFilterName();
        filterHolder.bind(R.string.filter);
      } else {
        filterHolder.bind(filterName);
      }
    } else if (getItemViewType(position) == COUNTDOWN_VIEW_TYPE) {
      // The countdown card binds from its own item object.
      NewsfeedCruiseCountdownItem cruiseCountdownItem = (NewsfeedCruiseCountdownItem) getNewsfeedItem(position).getTypeObject();
      NewsfeedCountdownViewHolder h = (NewsfeedCountdownViewHolder) holder;
      h.bind(cruiseCountdownItem);
    } else if (getItemViewType(position) == SHIP_COMMENT_VIEW_TYPE) {
      // Comment rows bind the ChatComment together with their source object, which is a CruiseShip
      // here, a Port or a Cruise in the next two branches.
      ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
      CruiseShip cruiseShip = (CruiseShip) getNewsfeedItem(position).getSourceObject();
      CommentViewHolder h = (CommentViewHolder) holder;
      h.bind(chatComment, cruiseShip);
    } else if (getItemViewType(position) == PORT_COMMENT_VIEW_TYPE) {
      ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
      Port port = (Port) getNewsfeedItem(position).getSourceObject();
      CommentViewHolder h = (CommentViewHolder) holder;
      h.bind(chatComment, port);
    } else if (getItemViewType(position) == ROLL_CALL_COMMENT_VIEW_TYPE) {
      ChatComment chatComment = (ChatComment) getNewsfeedItem(position).getTypeObject();
      Cruise cruise = (Cruise) getNewsfeedItem(position).getSourceObject();
      CommentViewHolder h = (CommentViewHolder) holder;
      h.bind(chatComment, cruise);
    } else if (getItemViewType(position) == SHIP_REVIEW_VIEW_TYPE) {
      Review review = (Review) getNewsfeedItem(position).getTypeObject();
      ReviewViewHolder h = (ReviewViewHolder) holder;
      h.bind(review, true);
    } else if (getItemViewType(position) == VENUE_REVIEW_VIEW_TYPE) {
      // Venue reviews carry the Venue as source and the CruiseShip as secondary source. Their
      // names become tappable spans: the venue span opens the venue screen by id and name, and the
      // ship span opens the ship screen by slug.
      NewsfeedItem item = getNewsfeedItem(position);
      final Venue venue = (Venue) item.getSourceObject();
      final CruiseShip ship = (CruiseShip) item.getSecondarySourceObject();
      ReviewViewHolder h = (ReviewViewHolder) holder;
      h.bindVenueReview(venue.getName(), new SMClickableSpan() {
        @Override
        public void onClick(View widget) {
          interactor.startVenueDetailActivity(venue.getId(), venue.getName());
        }
      }, ship.getName(), new SMClickableSpan() {
        @Override
        public void onClick(View widget) {
          interactor.startShipDetailActivity(ship.getSlug(), ship.getName());
        }
      }, (Review) item.getTypeObject());
    } else if (getItemViewType(position) == PORT_REVIEW_VIEW_TYPE) {
      // Port reviews bind the same way as ship reviews, with true as the second argument.
      Review review = (Review) getNewsfeedItem(position).getTypeObject();
      ReviewViewHolder h = (ReviewViewHolder) holder;
      h.bind(review, true);
    } else if (getItemViewType(position) == SHIP_QA_VIEW_TYPE) {
      // Ship Q&A binds a QuestionAnswerEntity through bind, while port Q&A below binds a Question
      // through bindPortViews on the same holder class.
      QuestionAnswerEntity questionAnswer = (QuestionAnswerEntity) getNewsfeedItem(position).getTypeObject();
      NewsfeedQuestionAnswerViewHolder h = (NewsfeedQuestionAnswerViewHolder) holder;
      h.bind(questionAnswer);
    } else if (getItemViewType(position) == PORT_QA_VIEW_TYPE) {
      NewsfeedQuestionAnswerViewHolder h = (NewsfeedQuestionAnswerViewHolder) holder;
      h.bindPortViews((Question) getNewsfeedItem(position).getTypeObject());
    } else if (getItemViewType(position) == AD_VIEW_TYPE) {
      // The ad card binds from the NewsfeedAdItem held as the item's type object.
      NewsfeedAdItem newsfeedAdItem = (NewsfeedAdItem) getNewsfeedItem(position).getTypeObject();
      NewsfeedAdViewHolder h = (NewsfeedAdViewHolder) holder;
      h.bind(newsfeedAdItem);
    } else if (getItemViewType(position) == PHOTOS_VIEW_TYPE) {
      // Photo rows carry a list of items instead of a single object. The adapter position goes
      // along, matching the position replace(position, index, photoItem) uses to reach this list.
      ArrayList photoPagerItems = getNewsfeedItem(position).getTypeObjects();
      ViewPagerViewHolder h = (ViewPagerViewHolder) holder;
      h.bind(interactor, photoPagerItems, position);
    } else if (getItemViewType(position) == LOADING_FOOTER_VIEW_TYPE) {
      // Offline takes precedence and shows the error view. The progress bar shows only when more
      // can load and isPopulated is true. Otherwise the footer is hidden, for example on an empty
      // feed or when canLoadMore is false.
      LoadingFooterViewHolder h = (LoadingFooterViewHolder) holder;
      if (!interactor.isOnline()) {
        h.showErrorView();
      } else if (interactor.canLoadMore() && isPopulated()) {
        h.showProgressBar();
      } else{
        h.hide();
      }
    }

    // Auto-paging fires when the row five before the end is bound and more can load; with 12 rows,
    // the trigger is position 7. It runs after every branch, header and footer included. When the
    // count is below 5, the threshold is negative, so this bind path never triggers it.
    int endlessScrollThreshold = getItemCount() - 5;
    if (interactor.canLoadMore() && holder.getAdapterPosition() == endlessScrollThreshold) {
      interactor.requestNextPage();
    }
  }

  /**
   * Used by the footer binding. A feed that shows only the countdown card hides the progress bar
   * instead of showing it.
   */
  public boolean isPopulated() {
    // If the newsfeed items list has items, it is populated
    if (newsfeedItems.isEmpty()) {
      return false;
    }

    // Unless the list just has the cruise countdown item, in which case it is not populated
    return newsfeedItems.size() != 1 || !newsfeedItems.get(0).getType().equals("cruise_countdown");
  }

  /**
   * Stores the label and redraws the header at position 0. Without a header, the name is still
   * stored and nothing is redrawn.
   */
  public void setFilterName(String filterName) {
    this.filterName = filterName;
    if (interactor.isFilterable()) {
      notifyItemChanged(0);
    }
  }
}
