/*
 * Works out which State the plugin is in with respect to a supported keyboard app. It takes the
 * first installed package from the keyboard list, skipping the petal package, then checks that
 * package's version against ImeVersionConfig and then whether it is activated. When no list has
 * been set, getState builds a default list, chosen by AppUtils.isForIkey(), and keeps it for later
 * calls.
 */
package com.bralerix.plugin.managers;

import android.content.Context;

import com.bralerix.plugin.configs.ImeVersionConfig;
import com.bralerix.plugin.models.KeyboardInfo;
import com.bralerix.plugin.state.EmojiReadyState;
import com.bralerix.plugin.state.InactiveState;
import com.bralerix.plugin.state.LowVersionState;
import com.bralerix.plugin.state.NotInstalledState;
import com.bralerix.plugin.state.State;
import com.bralerix.plugin.utils.AppUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImeStateManager {
    private static ImeStateManager sInstance = null;
    /**
     * Shared by both methods; stays null until set or until getState fills in the default list.
     */
    private List<KeyboardInfo> keyboardInfos;

    public static synchronized ImeStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImeStateManager();
        }
        return sInstance;
    }

    private ImeStateManager() {

    }

    public void setKeyboardInfos(List<KeyboardInfo> keyboardInfos) {
        this.keyboardInfos = keyboardInfos;
        if (this.keyboardInfos != null) {
            // Sorts the caller's list in place by KeyboardInfo's natural ordering, and that order
            // decides which installed package getState picks.
            Collections.sort(this.keyboardInfos);
        }
    }

    public State getState(Context context) {
        // Runs only for a null or empty list; in either branch the default list ends up with
        // exactly one entry, which persists.
        if (null == keyboardInfos || keyboardInfos.size() == 0) {
            if (!AppUtils.isForIkey()) {
                keyboardInfos = new LinkedList<>();
                KeyboardInfo c1 = new KeyboardInfo();
                c1.priority = 10;
                c1.packageName = "com.qisiemoji.inputmethod";
                KeyboardInfo c2 = new KeyboardInfo();
                c2.priority = 12;
                c2.packageName = "com.emoji.coolkeyboard";
                KeyboardInfo c3 = new KeyboardInfo();
                c3.priority = 14;
                c3.packageName = "com.ikeyboard.theme.petal";
                keyboardInfos.add(c1);
            } else {
                keyboardInfos = new LinkedList<>();
                KeyboardInfo c1 = new KeyboardInfo();
                c1.priority = 10;
                c1.packageName = "com.emoji.ikeyboard";
                keyboardInfos.add(c1);
            }
        }

        String supportedPackageName = null;
        for (KeyboardInfo info : keyboardInfos) {
            // The first match in list order wins; com.ikeyboard.theme.petal is never chosen, even
            // when installed.
            if (AppUtils.isPackageInstalled(context, info.packageName) && !info.packageName.equals("com.ikeyboard.theme.petal")) {
                supportedPackageName = info.packageName;
                break;
            }
        }

        State state;
        if (supportedPackageName == null) {
            // Reports the first listed package as the one to install; for example, with the
            // non-Ikey default and nothing installed, the result is
            // NotInstalledState("com.qisiemoji.inputmethod").
            state = new NotInstalledState(keyboardInfos.get(0).packageName);
        } else {
            int currentVersion = AppUtils.getPackageVersion(context, supportedPackageName);
            int expectedVersion = ImeVersionConfig.getSupportVersion(supportedPackageName);
            // Example: an installed version of 5 against a required 7 gives LowVersionState, while
            // equal versions pass on to the activation check.
            if (currentVersion < expectedVersion) {
                state = new LowVersionState(supportedPackageName);
            } else {
                // Activation is checked only once the version is high enough, so a low-version
                // package is reported as low-version even if it is active.
                boolean isActivated = AppUtils.isImeActivated(context, supportedPackageName);
                state = isActivated ? new EmojiReadyState(supportedPackageName) :
                        new InactiveState(supportedPackageName);
            }
        }
        return state;
    }

}
