/*
 * Checks the generated data-binding layer. The test runs with the plain Application, so the
 * program's own application class is not started. One test binds activity_main and checks that
 * every generated field, including those of the nested app bar binding, is filled. It then
 * inflates every layout file and binds the ones tagged as bound. The other test puts two bindings
 * that share one book bean on screen, changes the bean, and idles the looper to check that both
 * layouts show the new values.
 */
package com.example.ysu_library.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.example.ysu_library.R;
import com.example.ysu_library.bean.BookDetailBean;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayerTest {

    @Test
    public void mainBindsItsAppBarAndEveryLayoutInflates() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // setContentView from DataBindingUtil both sets the layout and returns its binding, with
        // the included app bar reached through main.appBar.
        ActivityMainBinding main = DataBindingUtil.setContentView(activity, R.layout.activity_main);
        AppBarMainBinding bar = main.appBar;
        for (Object view : new Object[] {main.drawerLayout, main.navView, bar.viewStatus, bar.fab, bar.toolbar,
                bar.flTitleMenu, bar.viewPager, bar.ivTitleLib, bar.ivTitleNet, bar.ivTitleSch}) {
            assertNotNull(view);
        }
        assertEquals(R.id.iv_title_sch, bar.ivTitleSch.getId());

        // every layout of the program inflates; a bound one (root tagged layout/<name>_0) into its binding
        LayoutInflater inflater = activity.getLayoutInflater();
        // The path is relative to the working directory, so this test must run from the module's
        // root.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            // A FrameLayout parent with attachToRoot false lets the root's layout params resolve
            // without attaching the view.
            View view = inflater.inflate(activity.getResources().getIdentifier(name, "layout",
                    activity.getPackageName()), new FrameLayout(activity), false);
            // Bound layouts carry the root tag layout/<name>_0, so for example activity_main gives
            // "layout/activity_main_0". Others only need to inflate. The layout name is the
            // assertion message, so a failure names the file.
            if (("layout/" + name + "_0").equals(view.getTag())) {
                assertNotNull(name, DataBindingUtil.bind(view));
            }
        }
    }

    @Test
    public void boundBookChangesReachTheirTexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        HeaderSlideShapeBinding header = DataBindingUtil.inflate(inflater, R.layout.header_slide_shape, null, false);
        ActivityBookDetailBinding content = DataBindingUtil.inflate(inflater, R.layout.activity_book_detail, null, false);
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(header.getRoot());
        screen.addView(content.getRoot());
        // Both roots sit on the activity's window. The looper is idled after each change, so the
        // bindings' scheduled updates run before the texts are read.
        activity.setContentView(screen);

        BookDetailBean book = new BookDetailBean("Java编程", "TP312", "张三", "清华大学出版社", "馆藏：3", "可借：1", "/b/1");
        header.setBook(book);
        content.setBook(book);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("TP312", header.tvNumber.getText().toString());
        assertEquals("可借：1", header.tvRemainNum.getText().toString());
        assertEquals("张三", content.tvAuthor.getText().toString());
        // No abstract was set, so the text falls back to "暂无信息".
        assertEquals("暂无信息", content.tvBookAbstract.getText().toString());

        // The setters must notify observers. Changing the one shared bean updates the header's
        // publisher text and the content's abstract.
        book.setPublish("人民邮电出版社");
        book.setBookAbstract("一本讲 Java 的书");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("人民邮电出版社", header.tvPublish.getText().toString());
        assertEquals("一本讲 Java 的书", content.tvBookAbstract.getText().toString());
    }
}
