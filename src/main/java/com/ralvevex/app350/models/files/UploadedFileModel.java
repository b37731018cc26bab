/*
 * Server reply for an uploaded file, giving its stored name and a thumbnail name; both are
 * read-only once Gson fills them.
 */
package com.ralvevex.app350.models.files;

import com.google.gson.annotations.SerializedName;

public class UploadedFileModel {

    @SerializedName("fileName")
    private String mFileName;

    @SerializedName("thumbnail")
    private String mThumbnail;

    public String fileName() { return mFileName; }

    public String thumbnail() { return mThumbnail; }
}
