/*
 * Album entry built in code through its constructor rather than parsed from JSON. It carries a
 * cover image name, an item count and a title, and it is Serializable so it can be handed between
 * components.
 */
package com.ralvevex.app350.models.gallery;

import java.io.Serializable;

public class GalleryAlbum implements Serializable {

    private static final long serialVersionUID = 1184343365738615940L;

    /**
     * Starts at 1 and is never reassigned in this class, so id() returns 1 for every album.
     */
    private int mId = 1;
    private String mImageName;
    private int mItemsCount;
    private String mTitle;

    public GalleryAlbum(String imageName, int itemsCount, String title) {
        mImageName = imageName;
        mItemsCount = itemsCount;
        mTitle = title;
    }

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    public int itemsCount() {
        return mItemsCount;
    }

    public String title() { return mTitle; }

    @Override
    public String toString() {
        // The title is not included.
        return new StringBuilder().append(GalleryAlbum.class.getSimpleName())
                                  .append(", id<").append(mId).append(">")
                                  .append(", imageName<").append(mImageName).append(">")
                                  .append(", itemsCount<").append(mItemsCount).append(">")
                                  .toString();
    }
}
