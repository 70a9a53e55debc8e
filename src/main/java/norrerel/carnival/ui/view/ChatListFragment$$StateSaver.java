package norrerel.carnival.ui.view;

/**
 * A class to save and restore the state of the fields marked with {@link com.evernote.android.state.State} annotation of object
 * {@link norrerel.carnival.ui.view.ChatListFragment}.
 */
public class ChatListFragment$$StateSaver<T extends norrerel.carnival.ui.view.ChatListFragment> extends norrerel.carnival.ui.view.base.BaseFragment$$StateSaver<T>
{
  private static final java.util.HashMap<java.lang.String, com.evernote.android.state.Bundler<?>> BUNDLERS = new java.util.HashMap<>();
  private static final com.evernote.android.state.InjectionHelper HELPER = new com.evernote.android.state.InjectionHelper("norrerel.carnival.ui.view.ChatListFragment$$StateSaver", BUNDLERS);

  /**
   * The superclass state is saved and restored first. The key "savedLayoutManager" must be the
   * same in save and restore, or the scroll position is lost after recreation.
   */
  @Override
  public void save(T target, android.os.Bundle state)
  {
    super.save(target, state);
    HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
  }

  @Override
  public void restore(T target, android.os.Bundle state)
  {
    super.restore(target, state);
    target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager");
  }
}
