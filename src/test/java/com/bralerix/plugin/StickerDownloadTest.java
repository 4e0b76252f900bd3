/*
 * Covers sticker packs from list to disk, using NavigationActivity's sticker tab and the sticker
 * detail screen, both served from the local test server's stickers.json. A tap on a row's action
 * or on the detail's download button starts a download. Its result is read back from
 * StickerManager's saved list and the pack's folder. saved and stickerTab are the shared waits:
 * one for a pack to be saved, one for the tab's rows. Two tests check StickersOnlineAdapter and
 * Sticker equality without any activity.
 */
package com.bralerix.plugin;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bralerix.plugin.kika.NavigationActivity;
import com.bralerix.plugin.kika.download.DownloadManager;
import com.bralerix.plugin.kika.model.app.Sticker;
import com.bralerix.plugin.kika.sticker.StickerManager;
import com.bralerix.plugin.kika.ui.StickerOnlineDetailActivity;
import com.bralerix.plugin.kika.ui.adapter.StickersOnlineAdapter;
import com.bralerix.plugin.kika.ui.fragment.CategoryStickerFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerDownloadTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void restore() throws Exception {
        TestServer.restoreData("stickers.json");
    }

    /** The one saved sticker, once its pack has downloaded. */
    private static Sticker saved() throws Exception {
        // Waits until the saved list is non-empty, then requires exactly one pack, so a test that
        // saved two would fail here.
        TestServer.waitFor("pack saved", () -> !StickerManager.getInstance().loadLocalStickerFromSharedPreferences().isEmpty());
        List<Sticker> saved = StickerManager.getInstance().loadLocalStickerFromSharedPreferences();
        assertEquals(1, saved.size());
        return saved.get(0);
    }

    /** The sticker tab's list, once its rows have come. */
    private static View stickerTab(NavigationActivity activity) throws Exception {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(3);
        // Page 3 is the sticker tab; 300 ms lets its fragments be created before the scan.
        TestServer.runFor(300);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryStickerFragment) {
                // The list lives in the first child fragment. "Store Pack" showing means the
                // server's rows have arrived.
                final View list = fragment.getChildFragmentManager().getFragments().get(0).getView();
                TestServer.waitFor("sticker rows", () -> TestServer.texts(list).contains("Store Pack"));
                return list;
            }
        }
        throw new AssertionError("no sticker tab");
    }

    @Test
    public void aPackDownloadedFromTheTabLeavesTheList() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        View list = stickerTab(activity);
        // The row is the text view's parent, so its item_action belongs to that pack only.
        final View row = (View) TestServer.withText(list, "Lazy Dog").getParent();
        final ImageView action = (ImageView) row.findViewById(R.id.item_action);
        action.performClick();
        // A preview pack: each preview is copied whole.
        Sticker previewPack = saved();
        assertEquals("dog_pack", previewPack.stickerKey);
        String[] files = new File(previewPack.localPath).list();
        assertEquals(2, files.length);
        for (String file : files) {
            assertTrue(file.endsWith("preview_1.png") || file.endsWith("preview_2.png"));
            // Exactly two files, both preview images of 95 bytes each; the pack folder holds
            // nothing else.
            assertEquals(95, new File(previewPack.localPath, file).length());
        }
        // When the download is done, the action icon must switch to the sticker_downloadfinish
        // drawable.
        TestServer.waitFor("done icon", () -> action.isShown()
                && shadowOf(action.getDrawable()).getCreatedFromResId() == R.drawable.sticker_downloadfinish);

        // A fresh activity must leave the downloaded pack out of the tab while still listing Happy
        // Cat.
        NavigationActivity again = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        List<String> texts = TestServer.texts(stickerTab(again));
        assertFalse(texts.contains("Lazy Dog"));
        assertTrue(texts.contains("Happy Cat"));
    }

    @Test
    public void aStorePacksButtonOpensItsStorePage() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        View row = (View) TestServer.withText(stickerTab(activity), "Store Pack").getParent();
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        row.findViewById(R.id.item_action).performClick();
        assertEquals("market://details?id=com.sticker.store", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(DownloadManager.getInstance().getDownloaderPool().isEmpty());
    }

    @Test
    public void aFailedDownloadGivesTheButtonBack() throws Exception {
        String stickers = new String(java.nio.file.Files.readAllBytes(TestServer.data("stickers.json").toPath()), "UTF-8");
        // Pointing cat_pack's file at missing.zip makes its download fail; the after-hook restores
        // stickers.json.
        TestServer.writeData("stickers.json", stickers.replace("files/cat_pack.zip", "files/missing.zip"));
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        View list = stickerTab(activity);
        final View row = (View) TestServer.withText(list, "Happy Cat").getParent();
        row.findViewById(R.id.item_action).performClick();
        TestServer.runFor(100);
        // After the failure the button is shown again, the progress text is hidden, the pool is
        // empty, and no pack is saved.
        TestServer.waitFor("button back", () -> row.findViewById(R.id.item_action).isShown()
                && !row.findViewById(R.id.text_progress).isShown()
                && DownloadManager.getInstance().getDownloaderPool().isEmpty());
        assertTrue(StickerManager.getInstance().loadLocalStickerFromSharedPreferences().isEmpty());
    }

    @Test
    public void theStickerListReportsItsChangesBelowTheSlider() {
        StickersOnlineAdapter adapter = new StickersOnlineAdapter();
        final List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.add("removed " + positionStart + "+" + itemCount);
            }
        });
        // Only two changes are recorded, so setOnlineData reports through neither callback. The
        // appended sticker lands at 3, after row 0 and the two online rows at 1 and 2. clear then
        // removes those three rows starting at 1.
        adapter.setOnlineData(Arrays.asList(new Sticker(), new Sticker()));
        adapter.addAll(Collections.singletonList(new Sticker()));
        adapter.clear();
        assertEquals(Arrays.asList("inserted 3+1", "removed 1+3"), changes);
    }

    @Test
    public void packsWithTheSameKeyAreOneInAHashSet() {
        Sticker listed = new Sticker();
        listed.stickerKey = "cat_pack";
        Sticker saved = new Sticker();
        saved.stickerKey = "cat_pack";
        saved.hasDownload = true;
        // The set ends up with one element, so two Stickers with the same stickerKey count as
        // equal whatever their hasDownload is.
        assertEquals(1, new HashSet<>(Arrays.asList(listed, saved)).size());
    }

    @Test
    public void theDetailPageFetchesThePackByKeyAndDownloadsIt() throws Exception {
        // The detail screen gets only the key through key_item and fetches the pack itself; Happy
        // Cat showing means that fetch is done.
        StickerOnlineDetailActivity detail = Robolectric.buildActivity(StickerOnlineDetailActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), StickerOnlineDetailActivity.class)
                        .putExtra("key_item", "cat_pack")).setup().get();
        final View root = detail.getWindow().getDecorView();
        TestServer.waitFor("sticker shown", () -> TestServer.texts(root).contains("Happy Cat"));
        detail.findViewById(R.id.btn_download).performClick();
        // A zip pack: its files are extracted.
        Sticker zipPack = saved();
        assertEquals("cat_pack", zipPack.stickerKey);
        assertTrue(new File(zipPack.localPath, "cat_1.png").isFile());
        assertTrue(new File(zipPack.localPath, "cat_2.png").isFile());
    }
}
