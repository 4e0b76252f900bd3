/*
 * Models one sticker pack as Gson fills it, carries it through Parcels, and decides how it is
 * downloaded. equals and hashCode identify a sticker by one key chosen from channelType:
 * jumpTarget when it is 5, stickerKey otherwise. newDownloader also branches on channelType. It
 * records localPath on the sticker and asks DownloadManager for a single-file downloader keyed by
 * zipPackage or a multi-file downloader keyed by stickerKey. localPath and hasDownload are carried
 * in the Parcel as well.
 */
package com.bralerix.plugin.kika.model.app;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.bralerix.plugin.kika.download.DownloadManager;
import com.bralerix.plugin.kika.download.Downloader;
import com.bralerix.plugin.kika.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸
 */

public class Sticker implements Parcelable {

    public int id;
    @SerializedName("sticker_key")
    public String stickerKey;
    public String name;
    public String icon;
    public String author;
    public String size;
    @SerializedName("zip_package")
    public String zipPackage;
    @SerializedName("hd_image")
    public String hdImage;
    @SerializedName("channel_type")
    public int channelType;
    @SerializedName("is_valid")
    public boolean isValid;
    @SerializedName("is_recommend")
    public boolean isRecommend;
    @SerializedName("is_top")
    public boolean isTop;
    @SerializedName("is_push_new")
    public boolean isPushNew;
    public int priority;
    public String description;
    public String jumpTarget;//当ChannelType==5为此值
    public List<String> previews;
    /**
     * Set by newDownloader to the store directory for channel types 1 to 4, before the downloader
     * is fetched.
     */
    public String localPath;
    public boolean hasDownload;

    @Override
    public String toString() {
        return "Sticker{" +
                "id='" + id + '\'' +
                ", stickerKey='" + stickerKey + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", author=" + author +
                ", size='" + size + '\'' +
                ", zipPackage='" + zipPackage + '\'' +
                ", hdImage='" + hdImage + '\'' +
                ", channelType='" + channelType + '\'' +
                ", isValid='" + isValid + '\'' +
                ", isRecommend='" + isRecommend + '\'' +
                ", isTop='" + isTop + '\'' +
                ", isPushNew='" + isPushNew + '\'' +
                ", priority='" + priority + '\'' +
                ", description='" + description + '\'' +
                ", jumpTarget='" + jumpTarget + '\'' +
                ", previews='" + previews + '\'' +
                ", localPath='" + localPath + '\'' +
                ", hasDownload='" + hasDownload + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.stickerKey);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.author);
        dest.writeString(this.size);
        dest.writeString(this.zipPackage);
        dest.writeString(this.hdImage);
        dest.writeInt(this.channelType);
        // Each boolean goes out as a one-element array, and the Parcel constructor must read it
        // back into an array of length exactly one; that is why it allocates one array per flag.
        dest.writeBooleanArray(new boolean[]{this.isValid});
        dest.writeBooleanArray(new boolean[]{this.isRecommend});
        dest.writeBooleanArray(new boolean[]{this.isTop});
        dest.writeBooleanArray(new boolean[]{this.isPushNew});
        // The order continues priority, description, jumpTarget, previews, localPath, hasDownload,
        // and the constructor must keep the same sequence.
        dest.writeInt(priority);
        dest.writeString(description);
        dest.writeString(jumpTarget);
        dest.writeStringList(previews);
        dest.writeString(localPath);
        dest.writeBooleanArray(new boolean[]{this.hasDownload});
    }

    public Sticker() {
    }

    protected Sticker(Parcel in) {
        this.id = in.readInt();
        this.stickerKey = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.author = in.readString();
        this.size = in.readString();
        this.zipPackage = in.readString();
        this.hdImage = in.readString();
        this.channelType = in.readInt();
        boolean[] isValidArr = new boolean[1];
        in.readBooleanArray(isValidArr);
        this.isValid = isValidArr[0];
        boolean[] isRecommendArr = new boolean[1];
        in.readBooleanArray(isRecommendArr);
        this.isRecommend = isRecommendArr[0];
        boolean[] isTopArr = new boolean[1];
        in.readBooleanArray(isTopArr);
        this.isTop = isTopArr[0];
        boolean[] isPushNew = new boolean[1];
        in.readBooleanArray(isPushNew);
        this.isPushNew = isPushNew[0];
        priority = in.readInt();
        description = in.readString();
        jumpTarget = in.readString();
        // previews is always assigned a fresh ArrayList before reading, so after unparceling it is
        // never null.
        previews = new ArrayList<>();
        in.readStringList(previews);
        localPath = in.readString();
        boolean[] hasDownload = new boolean[1];
        in.readBooleanArray(hasDownload);
        this.hasDownload = hasDownload[0];
    }

    public static final Parcelable.Creator<Sticker> CREATOR = new Parcelable.Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel source) {
            return new Sticker(source);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so this also rejects a null argument.
        if (!(o instanceof Sticker)) {
            return false;
        }
        Sticker sticker = (Sticker) o;
        if (sticker == null) {
            return false;
        }

        boolean isEquals = true;
        // The key is chosen from this sticker's channelType only; the other sticker's channelType
        // is not consulted.
        if (this.channelType == 5) {
            // Unequal unless both keys are empty, or this key is non-empty and equal to the other.
            // For example, jumpTarget "a" vs "a" is equal whatever the stickerKeys are, "a" vs ""
            // is not, and null vs "" is equal because both count as empty.
            if ((!TextUtils.isEmpty(this.jumpTarget) || !TextUtils.isEmpty(sticker.jumpTarget))
                    && (TextUtils.isEmpty(this.jumpTarget) || !this.jumpTarget.equals(sticker.jumpTarget))) {
                isEquals = false;
            }

        } else {
            // Same rule applied to stickerKey for every other channel type, so two stickers with
            // empty keys compare equal.
            if ((!TextUtils.isEmpty(this.stickerKey) || !TextUtils.isEmpty(sticker.stickerKey))
                    && (TextUtils.isEmpty(this.stickerKey) || !this.stickerKey.equals(sticker.stickerKey))) {
                isEquals = false;
            }
        }

        return isEquals;
    }

    /**
     * From the field equals compares: jumpTarget for type 5, stickerKey otherwise; empty gives 0.
     */
    @Override
    public int hashCode() {
        String key = channelType == 5 ? jumpTarget : stickerKey;
        return TextUtils.isEmpty(key) ? 0 : key.hashCode();
    }

    // 根据不同的 ChannelType 类型构建下载器
    public static Downloader newDownloader(@NonNull Context context, @NonNull Sticker entry) {
        // Stays null for any channelType other than 1 to 4, including 5, and localPath is then
        // left unchanged.
        Downloader downloader = null;

        switch (entry.channelType) {
            case 1:
                // Type 1 is a single zip: localPath and the cache file path are both derived from
                // zipPackage, and the downloader is fetched under that same value.
                entry.localPath = FileUtils.getStickerStoreDirPath(context, entry.zipPackage);
                downloader = DownloadManager.getInstance().fetchDownloader(
                        entry.zipPackage,
                        FileUtils.getStickerDownloadCacheFilePath(context.getApplicationContext(), entry.zipPackage));
                break;
            case 2:
            case 3:
            case 4:
                // Types 2, 3 and 4 share one path: files are keyed by stickerKey and cached in a
                // directory rather than a single file, and the previews list is handed to the
                // multi-file downloader.
                entry.localPath = FileUtils.getStickerStoreDirPath(context.getApplicationContext(), entry.stickerKey);
                downloader = DownloadManager.getInstance().fetchMultiFileDownloader(
                        entry.stickerKey,
                        FileUtils.getStickerDownloadCacheDirPath(context.getApplicationContext(), entry.stickerKey),
                        entry.previews);
        }

        return downloader;
    }
}
