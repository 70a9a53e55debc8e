package norrerel.carnival.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every view binding against its layout: each one is inflated the way the app inflates it (into a
 * parent when its layout is a merge) and then measured and laid out on a phone-sized screen, so a
 * layout that lacks an id, has a view of the wrong type or does not lay out fails. Layouts that
 * the code binds with another layout's binding, or inflates without a binding, are checked for
 * what the code looks up in them. A plain Application keeps this from starting the app's services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {

  @Test
  public void everyBindingInflatesItsLayoutAndLaysOut() throws Exception {
    Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
        R.style.AppTheme_NoActionBar);
    LayoutInflater inflater = LayoutInflater.from(context);
    List<String> failures = new ArrayList<>();

    File dir = new File(BindingsInflateTest.class.getClassLoader()
        .getResource("norrerel/carnival/databinding/ToolbarBinding.class").toURI()).getParentFile();
    String[] names = dir.list();
    assertTrue("no compiled bindings in " + dir, names != null && names.length > 0);
    int bound = 0;
    for (String name : names) {
      if (!name.endsWith("Binding.class")) {
        continue;
      }
      Class<?> type = Class.forName("norrerel.carnival.databinding." + name.replace(".class", ""));
      if (!ViewBinding.class.isAssignableFrom(type)) {
        continue;
      }
      bound++;
      try {
        FrameLayout parent = new FrameLayout(context);
        ViewBinding binding;
        try {
          Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
              boolean.class);
          binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
          parent.addView(binding.getRoot());
        } catch (NoSuchMethodException merge) {
          binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
              .invoke(null, inflater, parent);
        }
        layOut(parent);
      } catch (InvocationTargetException e) {
        failures.add(type.getSimpleName() + ": " + trace(e.getCause()));
      } catch (RuntimeException e) {
        failures.add(type.getSimpleName() + ": " + trace(e));
      }
    }
    assertTrue("only " + bound + " bindings found", bound > 150);

    // Layouts bound by a binding of another layout.
    check(failures, "section header with padding", () -> BasicRecyclerViewSectionHeaderBinding.bind(
        inflater.inflate(R.layout.basic_recycler_view_section_header_with_padding, null)));
    check(failures, "excursion booking row", () -> ImageTextTwoSubTextListItemBinding.bind(
        inflater.inflate(R.layout.image_text_two_sub_text_list_item_v3, null)));
    check(failures, "detail photo", () -> PhotosListItemBinding.bind(
        inflater.inflate(R.layout.detail_item_photo_list_item, null)));
    check(failures, "comment author", () -> UserPostHeaderBinding.bind(
        inflater.inflate(R.layout.chat_comment_item, null)));
    // Layouts inflated without a binding: array adapters need a TextView, by root or by id.
    for (int layout : new int[] {R.layout.basic_spinner_item, R.layout.medium_spinner_item}) {
      check(failures, "spinner item", () -> assertTrue(inflater.inflate(layout, null)
          instanceof TextView));
    }
    check(failures, "text item", () -> assertTrue(inflater.inflate(R.layout.basic_textview_item,
        null).findViewById(R.id.text) instanceof TextView));
    check(failures, "ugc dialog", () -> layOut(inflater.inflate(R.layout.ugc_confirm_dialog,
        new FrameLayout(context), true)));

    assertEquals(String.join("\n", failures), 0, failures.size());
  }

  private static void layOut(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1080, 1920);
  }

  private static void check(List<String> failures, String what, Runnable check) {
    try {
      check.run();
    } catch (RuntimeException | AssertionError e) {
      failures.add(what + ": " + trace(e));
    }
  }

  private static String trace(Throwable e) {
    StringWriter out = new StringWriter();
    e.printStackTrace(new PrintWriter(out));
    String[] lines = out.toString().split("\n");
    StringBuilder cause = new StringBuilder(lines[0]);
    for (String line : lines) {
      if (line.startsWith("Caused by")) {
        cause.append(" / ").append(line);
      }
    }
    return cause.toString();
  }
}
