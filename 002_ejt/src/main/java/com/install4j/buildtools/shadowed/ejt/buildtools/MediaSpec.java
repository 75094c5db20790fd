package com.install4j.buildtools.shadowed.ejt.buildtools;

import org.jetbrains.annotations.NotNull;

/** The media file to download for an installation: its file name and its archive type. */
public class MediaSpec {
    public enum MediaType {
        ZIP, TGZ
    }

    private final String mediaName;
    private final MediaType mediaType;

    public MediaSpec(@NotNull String mediaName, @NotNull MediaType mediaType) {
        this.mediaName = mediaName;
        this.mediaType = mediaType;
    }

    @NotNull
    public String getMediaName() {
        return mediaName;
    }

    @NotNull
    public MediaType getMediaType() {
        return mediaType;
    }
}
