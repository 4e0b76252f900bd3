/*
 * Tests NavigationActivity's tabbed online pages against the local test server's answers, such as
 * home.json, along with the category, designers and theme detail screens. openTab is the entry
 * point for the tab tests: it builds the activity, moves the pager to a page and digs that page's
 * list out of the fragment tree. It keeps the activity in a field for menu clicks and strings.
 * Tests wait on the list's texts or adapter, tap rows, and read the started intents through the
 * application's shadow. Tests that rewrite home.json rely on the after-hook to put it back.
 */
package com.bralerix.plugin;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralerix.plugin.kika.NavigationActivity;
import com.bralerix.plugin.kika.constants.AppConstant.LayoutType;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.ui.CategoryThemesActivity;
import com.bralerix.plugin.kika.ui.DesignersActivity;
import com.bralerix.plugin.kika.ui.StickerOnlineDetailActivity;
import com.bralerix.plugin.kika.ui.ThemeDetailActivity;
import com.bralerix.plugin.kika.ui.adapter.LayoutListAdapter;
import com.bralerix.plugin.kika.ui.fragment.BaseCategoryFragment;
import com.bralerix.plugin.kika.ui.fragment.CategoryHomeFragment;
import com.bralerix.plugin.kika.widget.UltimateRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlinePagesTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void restore() throws Exception {
        TestServer.restoreData("home.json");
    }

    /**
     * Set by each openTab call; a test that opens several tabs keeps only the last activity here.
     */
    private NavigationActivity activity;

    /** Opens the tabs on the given page and returns that page's list. */
    private UltimateRecyclerView openTab(int position) throws Exception {
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(position);
        // 300 ms lets the pager create the chosen page's fragments before the fragment manager is
        // scanned.
        TestServer.runFor(300);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // On page 0 the home fragment's own view is the list. The other pages are category
            // fragments that hold their list in their first child fragment.
            if (position == 0 && fragment instanceof CategoryHomeFragment) {
                return (UltimateRecyclerView) fragment.getView();
            }
            if (fragment instanceof BaseCategoryFragment && fragment.getView() != null
                    && fragment.getClass() == categoryClass(position)) {
                return (UltimateRecyclerView) fragment.getChildFragmentManager().getFragments().get(0).getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static Class<?> categoryClass(int position) {
        // Index 0 is null because page 0 is handled by the home check. Positions 1 to 4 map to
        // theme, emoji, sticker and sound; a position above 4 throws IndexOutOfBoundsException.
        return Arrays.<Class<?>>asList(null, com.bralerix.plugin.kika.ui.fragment.CategoryThemeFragment.class,
                com.bralerix.plugin.kika.ui.fragment.CategoryEmojiFragment.class,
                com.bralerix.plugin.kika.ui.fragment.CategoryStickerFragment.class,
                com.bralerix.plugin.kika.ui.fragment.CategorySoundFragment.class).get(position);
    }

    private static Intent nextStarted() {
        // Each call takes one intent off Robolectric's started-activity queue and returns null
        // once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeTabTurnsTheSectionsIntoRows() throws Exception {
        final UltimateRecyclerView list = openTab(0);
        final RecyclerView.Adapter adapter = list.getRecyclerView().getAdapter();
        // Waits for the first rows, then records every row's view type in adapter order.
        TestServer.waitFor("rows", () -> adapter.getItemCount() > 0);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        // Expected row types in adapter order. A change in how sections become rows, or in the
        // home.json fixture, shows up here.
        assertEquals(Arrays.asList(LayoutType.TYPE_SLIDER, LayoutType.TYPE_TITLE, LayoutType.TYPE_LINEAR,
                LayoutType.TYPE_TITLE, LayoutType.TYPE_DOUBLE_ITEM, LayoutType.TYPE_DOUBLE_ITEM,
                LayoutType.TYPE_BANNER, LayoutType.TYPE_AD_BIG), types);
        assertTrue(TestServer.texts(list).containsAll(Arrays.asList("Hot stickers", "Happy Cat", "Popular themes")));
    }

    @Test
    public void theRefreshItemAsksTheServerAgainAndShowsTheNewAnswer() throws Exception {
        final UltimateRecyclerView list = openTab(0);
        TestServer.waitFor("rows", () -> TestServer.texts(list).contains("Hot stickers"));
        // The fixture is read as UTF-8 and only one section title is swapped, so the refreshed
        // answer differs from the first in that one text.
        String home = new String(java.nio.file.Files.readAllBytes(TestServer.data("home.json").toPath()), "UTF-8");
        TestServer.writeData("home.json", home.replace("Hot stickers", "Fresh picks"));
        // clickMenuItem returns true only when the refresh item was handled. The list must then
        // show the new title and drop the old one.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_refresh));
        TestServer.waitFor("new answer", () -> TestServer.texts(list).contains("Fresh picks"));
        assertTrue(!TestServer.texts(list).contains("Hot stickers"));
    }

    @Test
    public void theThemeTabShowsTheThemePagesSections() throws Exception {
        final UltimateRecyclerView list = openTab(1);
        TestServer.waitFor("theme sections", () -> TestServer.texts(list).containsAll(Arrays.asList("Cute", "Neon Night", "Pink Love")));
    }

    @Test
    public void anErrorAnswerShowsItsMessageAndTheRetryAsksAgain() throws Exception {
        // An errorCode other than 0 with an errorMsg must put that message in the list. After
        // home.json is restored, tapping the message retries the request.
        TestServer.writeData("home.json", "{\"errorCode\": 3, \"errorMsg\": \"Down for maintenance\"}");
        final UltimateRecyclerView list = openTab(0);
        TestServer.waitFor("error message", () -> TestServer.withText(list, "Down for maintenance") != null);

        TestServer.restoreData("home.json");
        TestServer.withText(list, "Down for maintenance").performClick();
        TestServer.waitFor("rows after retry", () -> TestServer.texts(list).contains("Hot stickers"));
    }

    @Test
    public void aServerErrorAndAnEmptyAnswerShowTheirMessages() throws Exception {
        // Unparsable data shows as the "Internal Server Error" text. Tapping it retries, and an
        // answer with an empty layout_list then shows the empty_data string.
        TestServer.writeData("home.json", "{broken");
        final UltimateRecyclerView list = openTab(0);
        TestServer.waitFor("server error", () -> TestServer.withText(list, "Internal Server Error") != null);

        TestServer.writeData("home.json", "{\"errorCode\": 0, \"data\": {\"layout_list\": []}}");
        TestServer.withText(list, "Internal Server Error").performClick();
        final String empty = activity.getString(R.string.empty_data);
        TestServer.waitFor("empty message", () -> TestServer.withText(list, empty) != null);
    }

    @Test
    public void emojiAndSoundTapsOpenTheStorePage() throws Exception {
        // Each row holds a tab position, the item name on that tab, and the store URL its tap must
        // open in com.android.vending.
        String[][] tabs = {{"2", "Twin Emoji", "https://play.example/store/apps/details?id=com.emoji.twin"},
                {"4", "Typewriter", "https://play.example/store/apps/details?id=com.sound.typewriter"}};
        for (String[] tab : tabs) {
            final UltimateRecyclerView list = openTab(Integer.parseInt(tab[0]));
            TestServer.waitFor(tab[1], () -> TestServer.withText(list, tab[1]) != null);
            // Empties the start queue, so the intent read after the tap is the tap's own.
            while (nextStarted() != null) {
            }
            TestServer.click(TestServer.withText(list, tab[1]));
            Intent intent = nextStarted();
            assertEquals(tab[2], intent.getDataString());
            assertEquals("com.android.vending", intent.getComponent().getPackageName());
        }
    }

    /**
     * Builds an Item by setting its public fields directly; null marks a link field the case does
     * not use.
     */
    private static Item item(String name, String url, String key, String pkgName, String downloadUrl) {
        Item item = new Item();
        item.name = name;
        item.url = url;
        item.key = key;
        item.pkgName = pkgName;
        item.downloadUrl = downloadUrl;
        return item;
    }

    @Test
    public void eachKindOfLinkOpensItsScreen() throws Exception {
        final UltimateRecyclerView list = openTab(0);
        final LayoutListAdapter adapter = (LayoutListAdapter) list.getRecyclerView().getAdapter();
        // Waiting for the server's rows first means the list set next replaces them, rather than
        // being overwritten by a late answer.
        TestServer.waitFor("rows", () -> adapter.getItemCount() > 0);
        Item[] items = {
                item("Cute", "app://plugin/categories", "cute", null, null),
                item("Neon Night", "app://plugin/themes", null, "com.ikeyboard.theme.neon", null),
                item("Happy Cat", "app://plugin/resource/sticker", "cat_pack", null, null),
                item("Blog", "http://www.example.com/blog", null, null, null),
                item("Pink Love", "https://play.example/pink", null, "com.ikeyboard.theme.pink", "https://play.example/details?id=pink")};
        List<LayoutItemEntry> entries = new ArrayList<>();
        for (Item item : items) {
            // One TYPE_LINEAR row per item, so every kind of link is tapped from the same row
            // layout.
            entries.add(LayoutItemEntry.createItem(LayoutType.TYPE_LINEAR, Collections.singletonList(item)));
        }
        adapter.setList(entries);
        TestServer.runFor(300);
        while (nextStarted() != null) {
        }
        List<Intent> started = new ArrayList<>();
        for (Item item : items) {
            TestServer.click(TestServer.withText(list, item.name));
            started.add(nextStarted());
        }
        assertEquals(CategoryThemesActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals("cute", started.get(0).getStringExtra("key"));
        assertEquals(ThemeDetailActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals(StickerOnlineDetailActivity.class.getName(), started.get(2).getComponent().getClassName());
        assertEquals("cat_pack", started.get(2).getStringExtra("key_item"));
        // A plain http URL goes out as an implicit intent with no component. An item with a
        // package and a download URL opens the store with downloadUrl, not url, as its data.
        assertEquals("http://www.example.com/blog", started.get(3).getDataString());
        assertEquals(null, started.get(3).getComponent());
        assertEquals("com.android.vending", started.get(4).getComponent().getPackageName());
        assertEquals("https://play.example/details?id=pink", started.get(4).getDataString());
    }

    @Test
    public void categoryAndDesignersPagesShowTheServersItems() throws Exception {
        // These screens load their lists from the server on their own. The category screen is
        // opened for key "cute" and must list Neon Night and Pink Love.
        CategoryThemesActivity category = Robolectric.buildActivity(CategoryThemesActivity.class,
                CategoryThemesActivity.newIntent(RuntimeEnvironment.getApplication(), "cute", "Cute")).setup().get();
        final View categoryList = category.findViewById(R.id.recycler_view);
        TestServer.waitFor("category themes", () -> TestServer.texts(categoryList).containsAll(Arrays.asList("Neon Night", "Pink Love")));

        DesignersActivity designers = Robolectric.buildActivity(DesignersActivity.class).setup().get();
        final View designerList = designers.findViewById(R.id.recycler_view);
        TestServer.waitFor("designers", () -> TestServer.texts(designerList).containsAll(Arrays.asList("Studio Mira", "Ocean Blue")));
    }

    @Test
    public void themeDetailShowsTheItemAndItsButtonOpensTheDownloadUrl() throws Exception {
        Item item = item("Neon Night", "app://plugin/themes", null, "com.ikeyboard.theme.neon", "https://play.example/details?id=neon");
        item.description = "Glowing keys";
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                ThemeDetailActivity.newIntent(RuntimeEnvironment.getApplication(), item)).setup().get();
        // No wait is needed here, because the detail screen shows the name and description
        // straight from the Item in its intent.
        List<String> texts = TestServer.texts(detail.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("Neon Night", "Glowing keys")));
        detail.findViewById(R.id.btn_download).performClick();
        // The download button opens the item's downloadUrl, not its url.
        assertEquals("https://play.example/details?id=neon", nextStarted().getDataString());
    }
}
