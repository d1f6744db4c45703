package com.live.honey.bean.drama;

/**
 * 一集：url and subtitle are appended to the play data hosts; a locked episode must be unlocked first.
 */
public class DramaEpisodeData {
    public int episode;
    public String url;
    public String subtitle;
    public boolean lock;

    public boolean isLock() {
        return lock;
    }
}
