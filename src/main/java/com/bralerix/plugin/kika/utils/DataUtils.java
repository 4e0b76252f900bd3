/*
 * Turns the home page sections described by LayoutItem into a flat list of LayoutItemEntry rows
 * for display, and hides items the device already has. formatHomeLayoutData walks the sections in
 * order. Depending on each section's type, it filters items through hasDownloaded, caps them at
 * the section's prefer count, may add a title row, and then emits either one entry per item or one
 * entry for the whole section. hasDownloaded decides for each item: an item with a package name
 * counts as present when the package manager knows that package, and one without counts as present
 * when its key matches a sticker stored locally by StickerManager. No state is shared, so each
 * call queries the package manager and the stored sticker list afresh.
 */
package com.bralerix.plugin.kika.utils;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.bralerix.plugin.kika.constants.AppConstant;
import com.bralerix.plugin.kika.constants.AppConstant.LayoutCategory;
import com.bralerix.plugin.kika.constants.AppConstant.LayoutType;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.model.app.LayoutItem;
import com.bralerix.plugin.kika.model.app.Sticker;
import com.bralerix.plugin.kika.sticker.StickerManager;
import com.bralerix.plugin.managers.App;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {
    /**
     * Returns null for a null input and otherwise a new list, which may be empty. Section order is
     * kept, and a section whose type matches no case is dropped because the switch has no default.
     * A filtered section that ends up with nothing to show adds no rows at all, not even its
     * title.
     */
    public static List<LayoutItemEntry> formatHomeLayoutData(List<LayoutItem> dataList) {
        if (dataList == null) {
            return null;
        }
        List<LayoutItemEntry> finallyList = new ArrayList<>();
        for (LayoutItem layoutitem : dataList) {
            switch (layoutitem.type) {
                case LayoutCategory.CATEGORY_SLIDER : {
                    // Slider sections keep only items that are not yet installed or stored, then
                    // show at most prefer of them. For example, 6 items with 2 already downloaded
                    // and prefer 3 leave 4 candidates, which are capped to 3.
                    List<Item> sliderList = new ArrayList<>();
                    for (Item item : layoutitem.items) {
                        if (!hasDownloaded(item)) {
                            sliderList.add(item);
                        }
                    }
                    int sliderSize = sliderList.size();
                    if (sliderSize <= 0) {
                        break;
                    }
                    // A prefer of 0 means no limit. A value above the filtered size is clamped
                    // just below, and a negative value makes the section drop out at the next
                    // check.
                    int sliderShowCount = layoutitem.prefer == 0 ? sliderSize : layoutitem.prefer;

                    if (sliderShowCount > sliderSize) {
                        sliderShowCount = sliderSize;
                    }

                    if (sliderShowCount <= 0) {
                        break;
                    }

                    List<Item> sliderShowList = new ArrayList<>();

                    for (int i = 0; i < sliderShowCount; ++i) {
                        Item item = sliderList.get(i);
                        sliderShowList.add(item);
                    }

                    if (sliderShowList.size() <= 0) {
                        break;
                    }

                    // Overwrites the caller's LayoutItem items with the trimmed list, so the input
                    // is changed and the single slider entry carries only the shown items.
                    layoutitem.items = sliderShowList;

                    // The whole slider section becomes one entry, whereas the grid and line
                    // sections below emit one entry per shown item.
                    finallyList.add(LayoutItemEntry.createItem(LayoutType.TYPE_SLIDER, layoutitem));
                    break;

                }
                // Banner and list sections are passed through unfiltered; they only need a non-empty items
                // list. Installed items are not removed.
                case LayoutCategory.CATEGORY_BANNER : {
                    if (layoutitem.items != null && layoutitem.items.size() > 0) {
                        finallyList.add(LayoutItemEntry.createItem(LayoutType.TYPE_BANNER, layoutitem));
                    }
                    break;
                }
                case LayoutCategory.CATEGORY_2X1 : {
                    // Filtering and capping work as for the slider, but each shown item becomes
                    // its own TYPE_LINEAR entry holding a one-element list.
                    List<Item> lineList = new ArrayList<>();
                    for (Item item : layoutitem.items) {
                        if (!hasDownloaded(item)) {
                            lineList.add(item);
                        }
                    }
                    int lineSize = lineList.size();
                    if (lineSize <= 0) {
                        break;
                    }

                    int lineShowCount = layoutitem.prefer == 0 ? lineSize : layoutitem.prefer;

                    if (lineShowCount > lineSize) {
                        lineShowCount = lineSize;
                    }

                    if (lineShowCount <= 0) {
                        break;
                    }

                    // The title is added only after the count checks, so a section whose items are
                    // all downloaded leaves no heading without rows.
                    if (!TextUtils.isEmpty(layoutitem.title)) {
                        finallyList.add(LayoutItemEntry.createTitle(layoutitem));
                    }

                    for (int i = 0; i < lineShowCount; ++i) {
                        List<Item> lineShowList = new ArrayList<>();
                        lineShowList.add(lineList.get(i));

                        finallyList.add(LayoutItemEntry.createItem(LayoutType.TYPE_LINEAR, lineShowList));
                    }
                    break;
                }
                case LayoutCategory.CATEGORY_1X1 : {
                    // The count is filtered and capped like the others, then rounded down to an
                    // even number. For example, 5 items with prefer 0 give 4 rows, and a single
                    // remaining item gives 0, which drops the section.
                    List<Item> doubleList = new ArrayList<>();
                    for (Item item : layoutitem.items) {
                        if (!hasDownloaded(item)) {
                            doubleList.add(item);
                        }
                    }
                    int doubleSize = doubleList.size();
                    if (doubleSize <= 0) {
                        break;
                    }
                    int doubleShowCount = layoutitem.prefer == 0 ? doubleSize : layoutitem.prefer;

                    if (doubleShowCount > doubleSize) {
                        doubleShowCount = doubleSize;
                    }

                    if (doubleShowCount % 2 != 0) {
                        doubleShowCount--;
                    }

                    if (doubleShowCount <= 0) {
                        break;
                    }

                    if (!TextUtils.isEmpty(layoutitem.title)) {
                        finallyList.add(LayoutItemEntry.createTitle(layoutitem));
                    }

                    for (int i = 0; i < doubleShowCount; ++i) {
                        List<Item> doubleShowList = new ArrayList<>();
                        Item item = doubleList.get(i);
                        doubleShowList.add(item);

                        // An item whose key equals HOME_ITEM_KEY_AD takes its grid slot as a small
                        // ad entry instead of a double item, so it still counts toward the even
                        // total.
                        if (AppConstant.HOME_ITEM_KEY_AD.equals(item.key)) {
                            finallyList.add(LayoutItemEntry.createItem(LayoutType.TYPE_AD_SMALL, doubleShowList));
                        } else {
                            finallyList.add(LayoutItemEntry.createItem(LayoutType.TYPE_DOUBLE_ITEM, doubleShowList));
                        }
                    }

                    break;
                }
                case LayoutCategory.CATEGORY_2X2 : {
                    // Filtering and capping work the same way here, with one TYPE_SINGLE entry per
                    // shown item and no even rounding.
                    List<Item> singleList = new ArrayList<>();
                    for (Item item : layoutitem.items) {
                        if (!hasDownloaded(item)) {
                            singleList.add(item);
                        }
                    }
                    int singleSize = singleList.size();
                    if (singleSize <= 0) {
                        break;
                    }

                    int singleShowCount = layoutitem.prefer == 0 ? singleSize : layoutitem.prefer;
                    if (singleShowCount > singleSize) {
                        singleShowCount = singleSize;
                    }

                    if (singleShowCount <= 0) {
                        break;
                    }

                    if (!TextUtils.isEmpty(layoutitem.title)) {
                        finallyList.add(LayoutItemEntry.createTitle(layoutitem));
                    }

                    for (int i = 0; i < singleShowCount; ++i) {
                        List<Item> singleShowList = new ArrayList<>();
                        singleShowList.add(singleList.get(i));

                        finallyList.add(LayoutItemEntry.createItem(LayoutType.TYPE_SINGLE, singleShowList));
                    }

                    break;
                }
                case LayoutCategory.CATEGORY_LIST : {
                    if (layoutitem.items != null && layoutitem.items.size() > 0) {
                        finallyList.add(LayoutItemEntry.createItem(LayoutType.TYPE_LIST, layoutitem));
                    }
                    break;
                }
                // Same as CATEGORY_2X1 but never emits a title.
                case LayoutCategory.CATEGORY_2X1_NO_TITLE : {
                    List<Item> lineList = new ArrayList<>();
                    for (Item item : layoutitem.items) {
                        if (!hasDownloaded(item)) {
                            lineList.add(item);
                        }
                    }
                    int lineSize = lineList.size();
                    if (lineSize <= 0) {
                        break;
                    }

                    int lineShowCount = layoutitem.prefer == 0 ? lineSize : layoutitem.prefer;

                    if (lineShowCount > lineSize) {
                        lineShowCount = lineSize;
                    }

                    if (lineShowCount <= 0) {
                        break;
                    }

                    for (int i = 0; i < lineShowCount; ++i) {
                        List<Item> lineShowList = new ArrayList<>();
                        lineShowList.add(lineList.get(i));

                        finallyList.add(LayoutItemEntry.createItem(LayoutType.TYPE_LINEAR, lineShowList));
                    }
                    break;
                }
                // Same as CATEGORY_1X1, including the even rounding and AD handling, but without a
                // title.
                case LayoutCategory.CATEGORY_1X1_NO_TITLE : {
                    List<Item> doubleList = new ArrayList<>();
                    for (Item item : layoutitem.items) {
                        if (!hasDownloaded(item)) {
                            doubleList.add(item);
                        }
                    }
                    int doubleSize = doubleList.size();
                    if (doubleSize <= 0) {
                        break;
                    }
                    int doubleShowCount = layoutitem.prefer == 0 ? doubleSize : layoutitem.prefer;

                    if (doubleShowCount > doubleSize) {
                        doubleShowCount = doubleSize;
                    }

                    if (doubleShowCount % 2 != 0) {
                        doubleShowCount--;
                    }

                    if (doubleShowCount <= 0) {
                        break;
                    }

                    for (int i = 0; i < doubleShowCount; ++i) {
                        List<Item> doubleShowList = new ArrayList<>();
                        Item item = doubleList.get(i);
                        doubleShowList.add(item);

                        if (AppConstant.HOME_ITEM_KEY_AD.equals(item.key)) {
                            finallyList.add(LayoutItemEntry.createItem(LayoutType.TYPE_AD_SMALL, doubleShowList));
                        } else {
                            finallyList.add(LayoutItemEntry.createItem(LayoutType.TYPE_DOUBLE_ITEM, doubleShowList));
                        }
                    }

                    break;
                }
                // Same as CATEGORY_2X2 but without a title.
                case LayoutCategory.CATEGORY_2X2_NO_TITLE : {
                    List<Item> singleList = new ArrayList<>();
                    for (Item item : layoutitem.items) {
                        if (!hasDownloaded(item)) {
                            singleList.add(item);
                        }
                    }
                    int singleSize = singleList.size();
                    if (singleSize <= 0) {
                        break;
                    }

                    int singleShowCount = layoutitem.prefer == 0 ? singleSize : layoutitem.prefer;
                    if (singleShowCount > singleSize) {
                        singleShowCount = singleSize;
                    }

                    if (singleShowCount <= 0) {
                        break;
                    }

                    for (int i = 0; i < singleShowCount; ++i) {
                        List<Item> singleShowList = new ArrayList<>();
                        singleShowList.add(singleList.get(i));

                        finallyList.add(LayoutItemEntry.createItem(LayoutType.TYPE_SINGLE, singleShowList));
                    }

                    break;
                }
                // Ad sections are added as one big ad entry without looking at their items, so
                // even an empty items list yields a row.
                case LayoutCategory.CATEGORY_AD :
                case LayoutCategory.CATEGORY_AD_2X2 : {
                    finallyList.add(LayoutItemEntry.createItem(LayoutType.TYPE_AD_BIG, layoutitem));
                    break;
                }
            }
        }
        return finallyList;
    }

    /**
     * A null item counts as not downloaded. A non-empty pkgName takes precedence: the item is then
     * judged only by installation, and its key is ignored.
     */
    public static boolean hasDownloaded(Item item) {
        if (item == null) {
            return false;
        }

        if (TextUtils.isEmpty(item.pkgName)) {
            return hasStickerDownloaded(item.key);
        }

        return hasDownloaded(item.pkgName);
    }

    public static boolean hasDownloaded(String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            PackageInfo packageInfo = null;
            // getPackageInfo throws when the package is not installed. The catch swallows that and
            // any other exception, which leaves packageInfo null so the answer is false. Flags 0
            // requests no extra package details.
            try {
                packageInfo = App.getContext().getPackageManager()
                        .getPackageInfo(pkgName, 0);
            } catch (Exception e) {

            }
            return packageInfo != null;
        } else {
            return false;
        }
    }

    /**
     * An empty key returns false without loading anything. Otherwise the stored sticker list is
     * read through StickerManager on every call, so the home formatter reloads it once for each
     * item that lacks a package name. A match needs exact string equality with stickerKey.
     */
    public static boolean hasStickerDownloaded(String key) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            List<Sticker> localStickerList = StickerManager.getInstance().loadLocalStickerFromSharedPreferences();
            if (localStickerList.size() == 0) {
                return false;
            }
            for (Sticker localSticker : localStickerList) {
                if (key.equals(localSticker.stickerKey)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
