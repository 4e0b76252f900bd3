package com.bralerix.plugin;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bralerix.plugin.kika.NavigationActivity;
import com.bralerix.plugin.kika.download.DownloadManager;
import com.bralerix.plugin.kika.download.Downloader;
import com.bralerix.plugin.kika.model.app.Sticker;
import com.bralerix.plugin.kika.request.RequestManager;
import com.bralerix.plugin.kika.sticker.StickerDownloadListener;
import com.bralerix.plugin.kika.sticker.StickerManager;
import com.bralerix.plugin.kika.ui.StickerOnlineDetailActivity;
import com.bralerix.plugin.kika.ui.fragment.CategoryStickerFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    private static Sticker sticker(String key) throws Exception {
        List<Sticker> stickers = RequestManager.getInstance().api().fetchStickerDetail(key).execute().body().data.stickerList;
        return stickers.get(0);
    }

    private static void download(final Sticker sticker) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Downloader downloader = Sticker.newDownloader(context, sticker);
        downloader.putListener(new StickerDownloadListener());
        downloader.getLoadInfo().setDownloadObj(sticker);
        DownloadManager.getInstance().start(downloader);
        TestServer.waitFor("download of " + sticker.name, () -> sticker.hasDownload);
    }

    @Test
    public void aZipPackAndAPreviewPackDownloadWholeAndAreSaved() throws Exception {
        Sticker zipPack = sticker("cat_pack");
        download(zipPack);
        assertTrue(new File(zipPack.localPath, "cat_1.png").isFile());
        assertTrue(new File(zipPack.localPath, "cat_2.png").isFile());

        Sticker previewPack = sticker("dog_pack");
        download(previewPack);
        String[] files = new File(previewPack.localPath).list();
        assertEquals(2, files.length);
        for (String file : files) {
            assertTrue(file.endsWith("preview_1.png") || file.endsWith("preview_2.png"));
            assertEquals(95, new File(previewPack.localPath, file).length());
        }

        List<Sticker> saved = StickerManager.getInstance().loadLocalStickerFromSharedPreferences();
        assertTrue(saved.containsAll(Arrays.asList(zipPack, previewPack)));
    }

    /** The sticker tab's list, once its rows have come. */
    private static View stickerTab(NavigationActivity activity) throws Exception {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(3);
        TestServer.runFor(300);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryStickerFragment) {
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
        final View row = (View) TestServer.withText(list, "Lazy Dog").getParent();
        row.findViewById(R.id.item_action).performClick();
        TestServer.waitFor("pack saved", () -> !StickerManager.getInstance().loadLocalStickerFromSharedPreferences().isEmpty());
        TestServer.waitFor("done icon", () -> row.findViewById(R.id.item_action).isShown());

        NavigationActivity again = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        List<String> texts = TestServer.texts(stickerTab(again));
        assertFalse(texts.contains("Lazy Dog"));
        assertTrue(texts.contains("Happy Cat"));
    }

    @Test
    public void aFailedDownloadGivesTheButtonBack() throws Exception {
        String stickers = new String(java.nio.file.Files.readAllBytes(TestServer.data("stickers.json").toPath()), "UTF-8");
        TestServer.writeData("stickers.json", stickers.replace("files/cat_pack.zip", "files/missing.zip"));
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        View list = stickerTab(activity);
        final View row = (View) TestServer.withText(list, "Happy Cat").getParent();
        row.findViewById(R.id.item_action).performClick();
        TestServer.runFor(100);
        TestServer.waitFor("button back", () -> row.findViewById(R.id.item_action).isShown()
                && !row.findViewById(R.id.text_progress).isShown()
                && DownloadManager.getInstance().getDownloaderPool().isEmpty());
        assertTrue(StickerManager.getInstance().loadLocalStickerFromSharedPreferences().isEmpty());
    }

    @Test
    public void theDetailPageFetchesThePackByKeyAndDownloadsIt() throws Exception {
        StickerOnlineDetailActivity detail = Robolectric.buildActivity(StickerOnlineDetailActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), StickerOnlineDetailActivity.class)
                        .putExtra("key_item", "cat_pack")).setup().get();
        final View root = detail.getWindow().getDecorView();
        TestServer.waitFor("sticker shown", () -> TestServer.texts(root).contains("Happy Cat"));
        detail.findViewById(R.id.btn_download).performClick();
        TestServer.waitFor("pack saved", () -> !StickerManager.getInstance().loadLocalStickerFromSharedPreferences().isEmpty());
        assertEquals("cat_pack", StickerManager.getInstance().loadLocalStickerFromSharedPreferences().get(0).stickerKey);
    }
}
