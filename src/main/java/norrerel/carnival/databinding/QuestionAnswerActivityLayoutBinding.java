/*
 * Gives typed references to the question_answer_activity_layout views. Under a CoordinatorLayout
 * root these are a toolbar, a search row with a filter button, a RecyclerView, the app's own
 * SwipeRefreshLayout, an empty-state panel, a progress bar and an add button. inflate builds the
 * tree and hands it to bind, which casts the root and resolves twelve ids in alphabetical order.
 * It constructs the binding only when all are present; otherwise it throws a NullPointerException
 * carrying the resource name of the first absent id.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.getbase.floatingactionbutton.AddFloatingActionButton;

import norrerel.carnival.R;
import norrerel.carnival.utils.SwipeRefreshLayout;

public final class QuestionAnswerActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Button emptyStateAskQuestionButton;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final RelativeLayout emptyStateView;

  @NonNull
  public final AddFloatingActionButton fabAdd;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout questionsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final SearchView searchView;

  /**
   * Declared as the app's own SwipeRefreshLayout class, so the view at this id in the layout must
   * be that class or bind fails with ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Written with its full name, so it is the AppCompat toolbar class; a view at the toolbar id
   * must be of that class.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  private QuestionAnswerActivityLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull Button emptyStateAskQuestionButton, @NonNull TextView emptyStateText,
      @NonNull RelativeLayout emptyStateView, @NonNull AddFloatingActionButton fabAdd,
      @NonNull ImageButton filterButton, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout questionsLayout, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout searchLayout, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull androidx.appcompat.widget.Toolbar toolbar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyStateAskQuestionButton = emptyStateAskQuestionButton;
    this.emptyStateText = emptyStateText;
    this.emptyStateView = emptyStateView;
    this.fabAdd = fabAdd;
    this.filterButton = filterButton;
    this.progressBar = progressBar;
    this.questionsLayout = questionsLayout;
    this.recyclerView = recyclerView;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionAnswerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionAnswerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent, when given, only shapes the root's layout params,
    // and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.question_answer_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionAnswerActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another class throws ClassCastException
      // before any id is checked; this same reference becomes both the coordinatorLayout field and
      // the root.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.empty_state_ask_question_button;
      Button emptyStateAskQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateAskQuestionButton == null) {
        break missingId;
      }

      id = R.id.empty_state_text;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      RelativeLayout emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.fab_add;
      // AddFloatingActionButton comes from the com.getbase floating action button library, so a
      // view of another button class at fab_add fails the implied cast.
      AddFloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.filter_button;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.questions_layout;
      RelativeLayout questionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionsLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      // The inferred type here is the AppCompat SearchView, not android.widget.SearchView, so the
      // layout must use the AppCompat widget at this id.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // If both swipe_refresh_layout and toolbar were absent, the message names
      // swipe_refresh_layout, since lookups stop at the first failure.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same reference as coordinatorLayout, so
      // rootView and coordinatorLayout are always identical.
      return new QuestionAnswerActivityLayoutBinding((CoordinatorLayout) rootView, coordinatorLayout,
          emptyStateAskQuestionButton, emptyStateText, emptyStateView, fabAdd, filterButton,
          progressBar, questionsLayout, recyclerView, searchLayout, searchView, swipeRefreshLayout,
          toolbar);
    }
    // Reached only by a break; id then holds the first missing id, which getResourceName turns
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
