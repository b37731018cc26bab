/*
 * Value object that names a media file by an image name and an optional video name. equals and
 * hashCode both depend on exactly these two names, so instances with equal names act as one key in
 * sets and maps. The copy constructor takes over both references.
 */
package com.ralvevex.app350.models.files;

import com.ralvevex.app350.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ArtygeekFile implements Serializable {

    private static final long serialVersionUID = 543675181758287051L;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("videoName")
    private String mVideoName;

    /**
     * The video name stays null here, so an instance built this way reports isVideo() false.
     */
    public ArtygeekFile(String imageName) {
        mImageName = imageName;
    }

    /**
     * Reads the other instance directly, so a null argument throws NullPointerException.
     */
    public ArtygeekFile(ArtygeekFile another) {
        mImageName = another.mImageName;
        mVideoName = another.mVideoName;
    }

    public String imageName() {
        return mImageName;
    }

    public String videoName() {
        return mVideoName;
    }

    /**
     * Unlike FeedModel.isVideo, only null counts as no video, so an empty video name still returns
     * true.
     */
    public boolean isVideo() {
        return mVideoName != null;
    }

    @Override
    public boolean equals(Object anotherObject) {
        boolean result = true;
        // The same reference returns true at once. The exact class comparison through getClass
        // means a subclass instance never equals a base instance.
        if (this != anotherObject) {
            if (anotherObject == null || getClass() != anotherObject.getClass()) {
                result = false;
            } else {
                ArtygeekFile another = (ArtygeekFile)anotherObject;
                // Both names must match; a difference in either one makes the result false.
                if (!Utils.equalsObjects(mImageName, another.mImageName) || !Utils.equalsObjects(mVideoName, another.mVideoName)) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode accepts null elements, so an absent video name hashes without error, and
        // equal names give equal hashes, as equals requires.
        return Arrays.hashCode(new Object[]{mImageName, mVideoName});
    }

    @Override
    public String toString() {
        return new StringBuilder().append(ArtygeekFile.class.getSimpleName())
                .append("imageName<").append(mImageName).append(">")
                .append(", videoName<").append(mVideoName).append(">")
                .toString();
    }
}
