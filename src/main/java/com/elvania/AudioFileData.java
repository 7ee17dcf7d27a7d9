/*
 * Holds one queued audio clip: the asset name stem, which BaseActivity prefixes with a language
 * letter and suffixes with ".wav", and the delay in milliseconds after the previous clip finishes
 * before this one is played; the first clip's delay is not used.
 */
package com.elvania;

public class AudioFileData {
    private String filename;

    private long pauseTime;

    public AudioFileData(String filename, long pauseTime) {
        this.filename = filename;
        this.pauseTime = pauseTime;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }
}
