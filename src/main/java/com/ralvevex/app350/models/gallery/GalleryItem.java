package com.ralvevex.app350.models.gallery;

import com.ralvevex.app350.models.files.ArtygeekFile;

import java.io.Serializable;

/**
 * A gallery picture together with its like state. The image name is wrapped in an ArtygeekFile
 * that has no video. The like flag and count are mutable so that a toggle can be reflected
 * locally.
 */
public class GalleryItem implements Serializable {

    private static final long serialVersionUID = 5172419993227461772L;

    /**
     * Never assigned here, so it stays 0 and toString always prints 0.
     */
    private int mId;
    private ArtygeekFile mFile;
    private boolean mIsLiked;
    private int mLikesCount;

    /**
     * A new item starts as not liked; only the count comes from the caller.
     */
    public GalleryItem(String imageName, int likesCount) {
        mFile = new ArtygeekFile(imageName);
        mLikesCount = likesCount;
    }

    public String imageName() {
        return mFile.imageName();
    }

    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }

    public int likesCount() {
        return mLikesCount;
    }

    @Override
    public String toString() {
        return new StringBuilder().append(GalleryItem.class.getSimpleName())
                                  .append(", mId<").append(mId).append(">")
                                  .append(", mFile<").append(mFile).append(">")
                                  .append(", mIsLiked<").append(mIsLiked).append(">")
                                  .append(", mLikesCount<").append(mLikesCount).append(">")
                                  .toString();
    }
}
